package com.ellaren.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字典注解
 * 给添加字段添加字典值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DicAddFieldSerialize {
    /**
     * 字典类型
     *
     * @return
     */
    String value();

    /**
     * 其他字典类型
     * @return
     */
    String[] otherValues() default {};


    /**
     * 添加字段的后缀
     *
     * @return
     */
    String fieldNameSuffix() default "DicValue";

    /**
     * 默认值
     *
     * @return
     */
    String defaultValue() default "";

    /**
     * 当当前值和dictType为List时，使用split分割
     *
     * @return
     */
    String split() default "";
    /**
     * 当当前值和dictType为List时，使用join连接
     *
     * @return
     */
    String join() default ",";
}
