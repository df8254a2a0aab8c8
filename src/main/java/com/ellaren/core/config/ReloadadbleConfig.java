/*
 * Registers the application's MessageSource as a ReloadadbleResource for internationalized
 * messages.
 */
package com.ellaren.core.config;

import com.ellaren.core.support.ReloadadbleResource;

import java.io.IOException;

import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 国际化配置
 */
@Configuration
public class ReloadadbleConfig {
    /**
     * 国际化配置
     *
     * @return messageSource
     * @throws IOException IOException
     */
    @Bean
    public MessageSource messageSource() throws IOException {
        ReloadadbleResource reloadadbleResource = new ReloadadbleResource();
        // Resources are loaded before the settings below; an IOException here propagates and fails
        // bean creation.
        reloadadbleResource.initResources();
        // A missing code resolves to the code text itself instead of throwing.
        reloadadbleResource.setUseCodeAsDefaultMessage(true);
        reloadadbleResource.setDefaultEncoding("UTF-8");
        return reloadadbleResource;
    }
}
