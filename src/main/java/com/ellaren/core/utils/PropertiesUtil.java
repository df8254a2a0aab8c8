/*
 * Reads configuration values in two ways. getPropertyYml and getInt go through the Spring
 * Environment held by ApplicationContextHolder, while getCommonYml loads application.yml straight
 * from the classpath. The Environment route needs the application context to be started first.
 */
package com.ellaren.core.utils;

import com.ellaren.core.support.ApplicationContextHolder;

import java.util.Properties;

import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public final class PropertiesUtil {

    private static String PROPERTY_NAME = "application.yml";


    /**
     * 读取yml属性
     *
     * @param key key
     * @return
     */
    public static String getPropertyYml(String key) {
        return getPropertyYml(key, null);
    }

    /**
     * 读取yml属性
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return
     */
    public static String getPropertyYml(String key, String defaultValue) {
        return getPropertyYml(key, String.class, defaultValue);
    }


    /**
     * 读取yml属性
     *
     * @param key          key
     * @param targetType   类型
     * @param defaultValue 默认值
     * @return
     */
    public static <T> T getPropertyYml(String key, Class<T> targetType, T defaultValue) {
        Environment env = ApplicationContextHolder.getApplicationContext().getEnvironment();
        // The Environment converts the text to targetType and returns defaultValue when the key is
        // absent.
        return env.getProperty(key, targetType, defaultValue);
    }

    public static Integer getInt(String key, int defaultValue) {
        // A value that converts to empty, as for a missing key, falls back to defaultValue.
        Integer value = ToolUtil.toInteger(getPropertyYml(key));
        if (ToolUtil.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * 获取yml文件自定义属性值
     *
     * @param key
     * @return
     */
    public static Object getCommonYml(Object key) {
        Resource resource = new ClassPathResource(PROPERTY_NAME);
        //获取并加载yml配置文件
        YamlPropertiesFactoryBean yamlFactory = new YamlPropertiesFactoryBean();
        Properties properties = null;
        try {
            yamlFactory.setResources(resource);
            //返回配置文件的对象
            properties = yamlFactory.getObject();
        } catch (Exception e) {
            e.printStackTrace();
            // On a load failure the stack trace is printed and null is returned, the same result
            // as a missing key.
            return null;
        }
        // Only the classpath file is read, so profile files and outside sources are ignored.
        // Nested YAML keys are flattened to dotted names such as server.port, and a missing key
        // returns null.
        return properties.get(key);
    }

    private PropertiesUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


}
