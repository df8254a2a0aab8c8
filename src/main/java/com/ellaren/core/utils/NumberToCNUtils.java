/*
 * Converts a number, decimals included, to Chinese uppercase money wording by delegating to
 * Hutool's Convert.digitToChinese, and the class cannot be instantiated.
 */
package com.ellaren.core.utils;

import cn.hutool.core.convert.Convert;

public final class NumberToCNUtils {

    /**
     * 数字(支持小数)转大写
     *
     * @param n (支持小数)
     * @return
     */
    public static String number2CNMontrayUnit(Number n) {
        return Convert.digitToChinese(n);
    }

    private NumberToCNUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


}
