/*
 * Gives static factory shortcuts for common collections, with type arguments inferred at the call
 * site, plus a reflective constructor call through hutool that yields null instead of throwing
 * when a class cannot be instantiated.
 */
package com.ellaren.core.utils;

import cn.hutool.core.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeSet;

/**
 * <p>
 * 描述：实例创建工具类
 * </p>
 */
public final class InstanceUtil {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }

    public static <E> ArrayList<E> newArrayList(int initialCapacity) {
        return new ArrayList<>(initialCapacity);
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    /**
     * The capacity is only a sizing hint for the bucket table, not an entry limit; the map still
     * grows once the 0.75 load factor is passed.
     */
    public static <K, V> HashMap<K, V> newHashMap(int initialCapacity) {
        return new HashMap<>(initialCapacity);
    }

    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
        return new LinkedHashMap<>();
    }

    /**
     * No Comparator is given, so elements must be mutually comparable by natural ordering.
     */
    public static <E> TreeSet<E> newTreeSet() {
        return new TreeSet<>();
    }

    /**
     * 创建实例，无法创建时返回null
     */
    public static <T> T newInstance(Class<T> clazz) {
        return ReflectUtil.newInstanceIfPossible(clazz);
    }

    private InstanceUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
