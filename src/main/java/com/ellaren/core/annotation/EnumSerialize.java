package com.ellaren.core.annotation;

import com.ellaren.core.enums.BaseEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 枚举注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EnumSerialize {
    /**
     * 枚举映射
     *
     * @return
     */
    Class<? extends BaseEnum> value();

    /**
     * 默认是获取name，使用此选项后将使用code获取name
     *
     * @return
     */
    boolean isCode() default false;
}
