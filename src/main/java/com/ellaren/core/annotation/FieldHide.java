package com.ellaren.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段隐藏注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface FieldHide {
    /**
     * 保留前面多少位
     *
     * @return
     */
    int value();

    /**
     * 结束为剔除
     *
     * @return
     */
    int endExclude() default 0;

    /**
     * 当前字符串包含这些字符的时候才隐藏
     *
     * @return
     */
    char searchChar() default ' ';
}
