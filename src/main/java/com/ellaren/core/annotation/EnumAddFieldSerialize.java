package com.ellaren.core.annotation;

import com.ellaren.core.enums.BaseEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 枚举注解
 *
 * 添加字段为枚举名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EnumAddFieldSerialize {
    /**
     * 枚举名称
     *
     * @return
     */
    Class<? extends BaseEnum> value();

    /**
     * 其他枚举名称
     * @return
     */
    Class<? extends BaseEnum>[] otherValues() default {};


    /**
     * 添加字段的后缀
     *
     * @return
     */
    String fieldNameSuffix() default "Value";

    /**
     * 默认值
     *
     * @return
     */
    String defaultValue() default "";

}
