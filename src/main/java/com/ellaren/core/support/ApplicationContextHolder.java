/*
 * Static helpers over the Spring context that hutool's SpringUtil holds: they fetch every bean of
 * a type, either keyed by bean name or as a list, and check whether a bean name exists.
 */
package com.ellaren.core.support;

import cn.hutool.extra.spring.SpringUtil;

import com.ellaren.core.utils.BeanCopyUtils;

import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * spring容器上下文
 *
 */
@Component
public class ApplicationContextHolder extends SpringUtil{
	
    public static ApplicationContext getApplicationContext() {
		return  SpringUtil.getApplicationContext();
	}

    /**
     * Spring's getBeansOfType includes beans of subtypes, and the map is empty when none match.
     */
    public static <T> Map<String, T> getBeanMap(Class<T> requiredType) {
        return getApplicationContext().getBeansOfType(requiredType);
    }

    public static <T> List<T> getBeanList(Class<T> requiredType) {
        return BeanCopyUtils.map2List(getBeanMap(requiredType));
    }

    public static boolean containsBean(String name) {
        return getApplicationContext().containsBean(name);
    }

}
