package com.ellaren.core.annotation;

import com.ellaren.core.enums.BaseStringEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 枚举注解
 * 添加字段为枚举名称，适用于code是String的枚举
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EnumStringAddFieldSerialize {
    /**
     * 枚举名称
     *
     * @return
     */
    Class<? extends BaseStringEnum> value();

    /**
     * 其他枚举名称
     * @return
     */
    Class<? extends BaseStringEnum>[] otherValues() default {};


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
