/*
 * Extends hutool's ObjectUtil with conversion shortcuts and two stream helpers. One groups a list
 * by a key in first-seen order; the other pulls one value per element into an array typed by
 * content.
 */
package com.ellaren.core.utils;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;

import java.lang.reflect.Array;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * <p>
 * 描述：通用工具类，扩展hutool的ObjectUtil
 * </p>
 */
public final class ToolUtil extends ObjectUtil {

    /**
     * 任意一个参数为空即返回true
     */
    public static boolean isOneEmpty(Object... os) {
        return hasEmpty(os);
    }

    public static String toStr(Object obj) {
        return Convert.toStr(obj);
    }

    /**
     * 转换为Integer，无法转换时返回null
     */
    public static Integer toInteger(Object obj) {
        return Convert.toInt(obj);
    }

    /**
     * 按指定字段分组，保持首次出现的顺序
     */
    public static <T, R> Map<R, List<T>> streamGroupLinked(List<T> list, Function<T, R> fun) {
        // LinkedHashMap as the map factory keeps keys in first-occurrence order. A null key
        // returned by fun makes groupingBy throw NullPointerException.
        return list.stream().collect(Collectors.groupingBy(fun, LinkedHashMap::new, Collectors.toList()));
    }

    /**
     * 取集合元素的指定字段组成数组，全部为数字时数组类型为Number[]
     */
    @SuppressWarnings("unchecked")
    public static <T, R> R[] listToArrays(List<T> list, Function<T, R> fun) {
        List<R> values = list.stream().map(fun).collect(Collectors.toList());
        // Null counts as numeric here, so [1, null, 2.5] gives a Number[], while a single String
        // gives Object[]; an empty list also gives Number[] because allMatch on an empty stream is
        // true.
        boolean numbers = values.stream().allMatch(value -> value == null || value instanceof Number);
        // The array is created at exactly the list's size, so toArray fills it in place rather
        // than allocating another.
        return values.toArray((R[]) Array.newInstance(numbers ? Number.class : Object.class, values.size()));
    }

    private ToolUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
