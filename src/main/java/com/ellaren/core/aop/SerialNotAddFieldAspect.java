/*
 * After a method annotated with SerialNotAddField returns normally, flags any PageDTO in the
 * returned Result so serialization adds no extra fields. The pointcut selects the methods, after
 * inspects the Result's ext, and setSerialNotAddField flags each PageDTO found, either as ext
 * itself or as an element of a List ext.
 */
package com.ellaren.core.aop;

import com.ellaren.core.entity.PageDTO;
import com.ellaren.core.entity.Result;
import com.ellaren.core.utils.ToolUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 标记返回结果序列化时不添加字段的aop
 */
@Aspect
@Component
public class SerialNotAddFieldAspect {
    private static final Logger log = LoggerFactory.getLogger(SerialNotAddFieldAspect.class);

    @Pointcut("@annotation(com.ellaren.core.annotation.SerialNotAddField)")
    public void aspect() {
    }

    @AfterReturning(returning = "rvt", pointcut = "aspect()")
    public void after(JoinPoint joinPoint, Object rvt) {
        try {
            // Other return types, including null, are left untouched.
            if (!(rvt instanceof Result)) {
                return;
            }
            Result<?> result = (Result<?>) rvt;

            // Only successful results with a non-empty ext are flagged.
            if (result.isSuccess() && ToolUtil.isNotEmpty(result.getExt())) {
                Object ext = result.getExt();
                if (ext instanceof List) {
                    List list = (List) ext;
                    for (Object o : list) {
                        setSerialNotAddField(o);
                    }
                } else {
                    setSerialNotAddField(ext);
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller still gets its return value.
            log.info("后置通知异常：", e);
        }
    }

    private void setSerialNotAddField(Object o) {
        // Elements that are not PageDTO are skipped silently.
        if (o instanceof PageDTO) {
            PageDTO pageDTO = (PageDTO) o;
            pageDTO.setSerialNotAddField(true);
        }
    }
}
