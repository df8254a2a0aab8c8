package com.ellaren.core.utils;

import java.util.Optional;
import java.util.function.Function;

public final class OptionalUtils {


    /**
     * Optional 支持JDK8
     *
     * @param t   原值
     * @param <T> 原类型
     * @return Optional
     */
    public static <T> Optional<T> ofNullable(T t) {
        return Optional.ofNullable(t);
    }


    /**
     * 非空判断
     *
     * @param t      原值
     * @param mapper 映射值Function
     * @param <T>    原类型
     * @return Optional
     */
    public static <T, K> Optional<K> ofNullable(T t, Function<T, K> mapper) {
        // mapper runs only for a non-null t. A null mapper result gives an empty Optional.
        return ofNullable(t).map(mapper);
    }

    /**
     * 非空判断
     *
     * @param t          原值
     * @param mapper     映射值Function
     * @param other      other默认值
     * @param <T>        原类型
     * @param <K>        映射值类型
     * @return
     */
    public static <T, K> K ofNullableDefaultVal(T t, Function<T, K> mapper, K other) {
        // Returns other when t is null or mapper returns null. other is evaluated by the caller
        // even when unused.
        return ofNullable(t).map(mapper).orElse(other);
    }

    /**
     * 非空判断且取值
     *
     * @param t      原值
     * @param mapper 映射值Function
     * @param <T>    原类型
     * @param <K>    映射值类型
     * @return
     */
    public static <T, K> K ofNullableVal(T t, Function<T, K> mapper) {
        // get() throws NoSuchElementException when t or the mapped value is null.
        return ofNullable(t).map(mapper).get();
    }

    /**
     * 非空判断且取值
     *
     * @param optional 原值
     * @param mapper   映射值Function
     * @param <T>      原类型
     * @param <K>      映射值类型
     * @return
     */
    public static <T, K> K ofNullableVal(Optional<T> optional, Function<T, K> mapper) {
        // optional must not be null. An empty optional or a null mapped value makes get() throw.
        return optional.map(mapper).get();
    }

    private OptionalUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
