/*
 * Runtime field annotation giving how many decimal places to keep, four by default, and how to
 * round the rest.
 */
package com.ellaren.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.RoundingMode;

/**
 * 小数格式化
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NumberDecimalFormat {

    /**
     * 保留小数
     *
     * @return
     */
    int value() default 4;

    /**
     * Rounding for the dropped digits; with HALF_UP and four places, 1.23455 rounds to 1.2346.
     */
    RoundingMode roundingMode() default RoundingMode.HALF_UP;
}
