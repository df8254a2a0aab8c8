/*
 * Intercepts each method annotated with BeanValid and runs the injected Spring validator on its
 * Validators arguments, including items inside List arguments, before the call proceeds. The
 * around advice walks the arguments, hands each candidate to valid and counts the checked
 * arguments. valid throws ValidatorException with a constraint message as soon as it finds a
 * violation. The call runs only if at least one argument was checked and nothing failed.
 */
package com.ellaren.core.validate;

import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.exception.ValidatorException;
import com.ellaren.core.utils.ToolUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Aspect
@Component
public class AutoValidAop {

    private static final Logger log = LoggerFactory.getLogger(AutoValidAop.class);

    @Autowired
    private LocalValidatorFactoryBean localValidatorFactoryBean;

    @Pointcut("@annotation(beanValid)")
    public void beanValid(BeanValid beanValid) {

    }

    /**
    *@Description:          表单验证统一处理
    */
    @Around("beanValid(beanValid)")
    public Object validate(ProceedingJoinPoint point, BeanValid beanValid) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        Object target = point.getTarget();
        String methodName = methodSignature.getName();
        if (ToolUtil.isNotEmpty(beanValid)) {
            Object[] args = point.getArgs();
            // A method with no arguments has nothing to validate, so the call is rejected
            // outright.
            if (ToolUtil.isEmpty(args)){
                throw new ValidatorException(RespStatus.PARAMS_VALID_ERROR);
            }
            int validCount = 0;
            for (Object object: args){
                // Null arguments are skipped and do not count toward validCount.
                if (ToolUtil.isEmpty(object)){
                    continue;
                }
                if (object instanceof Validators){
                    valid(beanValid, object, target, methodName);
                    validCount ++;
                }else if (object instanceof List){
                    List<?> params = (List<?>)object;
                    if (ToolUtil.isEmpty(params)) {
                        throw new ValidatorException(RespStatus.PARAMS_VALID_ERROR);
                    }
                    for (Object itm : params) {
                        if (itm instanceof Validators){
                            valid(beanValid, itm, target, methodName);
                        }
                    }
                    validCount ++;
                }
            }
            // Rejects calls where no argument was a Validators or a List, for example a method
            // that takes only a String.
            if (validCount == 0){
                throw new ValidatorException(RespStatus.PARAMS_VALID_ERROR);
            }
        }
        return point.proceed();
    }

    private void valid(BeanValid beanValid, Object object, Object target, String methodName) throws ValidatorException {
        Set<ConstraintViolation<Object>> validators = null;
        // With no groups given, the Default group is checked. Otherwise only the listed groups are
        // checked.
        if (ToolUtil.isNotEmpty(beanValid.groups())){
            validators = localValidatorFactoryBean.validate(object, beanValid.groups());
        }else {
            validators = localValidatorFactoryBean.validate(object);
        }
        if (ToolUtil.isNotEmpty(validators)){
            // Only the first violation in the set's iteration order is logged and thrown, so the
            // reported message can vary when several constraints fail.
            for (ConstraintViolation<Object> constraintViolation : validators) {
                String classPath = target.getClass().getTypeName();
                log.warn("表单验证未通过：{} {}.{}()", constraintViolation.getMessage(), classPath, methodName);
                throw new ValidatorException(RespStatus.PARAMS_VALID_ERROR.getCode(), constraintViolation.getMessage());
            }
        }
    }
}
