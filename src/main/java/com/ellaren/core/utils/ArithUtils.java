/*
 * Gives subtraction, multiplication and division of any Number types as BigDecimal results by
 * delegating to hutool's NumberUtil. The private constructor throws, so no instance can exist,
 * even one made through reflection.
 */
package com.ellaren.core.utils;

import cn.hutool.core.util.NumberUtil;

import java.math.BigDecimal;

/**
 * <p>
 * 描述：精确的加减乘除运算
 * </p>
 */
public final class ArithUtils {

    public static BigDecimal sub(Number v1, Number v2) {
        return NumberUtil.sub(v1, v2);
    }

    public static BigDecimal mul(Number v1, Number v2) {
        return NumberUtil.mul(v1, v2);
    }

    public static BigDecimal div(Number v1, Number v2) {
        return NumberUtil.div(v1, v2);
    }

    private ArithUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
