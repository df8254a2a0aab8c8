package com.ellaren.core.annotation;

import eu.bitwalker.useragentutils.DeviceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义手机端的点映射
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MobileMapping {
    /**
     * 映射地址
     *
     * @return
     */
    String value() default "";

    /**
     * 设备类型
     *
     * @return
     */
    DeviceType[] deviceType() default {DeviceType.MOBILE, DeviceType.TABLET};
}
