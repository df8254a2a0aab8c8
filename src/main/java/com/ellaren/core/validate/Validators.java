package com.ellaren.core.validate;

import java.io.Serializable;

/**
 * 请求参数校验注解使用： {@link AutoValidAop#validate(org.aspectj.lang.ProceedingJoinPoint, BeanValid)}
 */
public interface Validators extends Serializable {
}
