/*
 * A configuration class that a test can load into a context, with a main method that runs the same
 * setup by hand. Main prints, as JSON, the ok result under Chinese and then US English, followed
 * by the no-data result.
 */
package com.ellaren.core.example;

import com.alibaba.fastjson.JSON;
import com.ellaren.core.utils.ResultUtils;

import java.util.Locale;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

/**
 * Does the host's part as a Spring Boot application would: scans com.ellaren.core with AspectJ
 * proxies on and a LocalValidatorFactoryBean, then prints a few results of the library.
 */
@Configuration
@ComponentScan("com.ellaren.core")
@EnableAspectJAutoProxy
public class Example {

    /**
     * Provides the javax.validation validator that the library's validation aspect takes from the
     * context.
     */
    @Bean
    public LocalValidatorFactoryBean localValidatorFactoryBean() {
        return new LocalValidatorFactoryBean();
    }

    public static void main(String[] args) {
        // Try-with-resources closes the context, shutting its beans down when main ends.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
            // Each result resolves its message for the locale set just before it.
            LocaleContextHolder.setLocale(Locale.CHINA);
            System.out.println(JSON.toJSONString(ResultUtils.ok("hello")));
            LocaleContextHolder.setLocale(Locale.US);
            System.out.println(JSON.toJSONString(ResultUtils.ok("hello")));
            System.out.println(JSON.toJSONString(ResultUtils.noData()));
        }
    }
}
