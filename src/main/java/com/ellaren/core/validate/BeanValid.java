package com.ellaren.core.validate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: Bean验证触发注解  AutoValidAop监听
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BeanValid {

    /**
     *校验分组，为空时使用默认分组
     */
    Class<?>[] groups() default {};

}
