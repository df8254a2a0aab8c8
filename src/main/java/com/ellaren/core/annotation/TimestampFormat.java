package com.ellaren.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 时间格式化字符
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface TimestampFormat {
    /**
     * 日期格式，默认"yyyy-MM-dd HH:mm:ss"
     *
     * @return
     */
    String value() default "yyyy-MM-dd HH:mm:ss";

    /**
     * 以秒为单位
     *
     * @return
     */
    boolean unit() default false;
}
