/*
 * Runtime annotation on fields or types that carries a number pattern for money values.
 */
package com.ellaren.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 金额的格式化
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface MoneyFormat {
    // In DecimalFormat syntax this default groups thousands with commas and shows at most two
    // fraction digits, so 1234.5 gives 1,234.5.
    String pattern() default ",###.##";
}
