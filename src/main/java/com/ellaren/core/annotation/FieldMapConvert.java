/*
 * Marks a field with the Map key it corresponds to, plus alternative keys, for beans that extend
 * Map.
 */
package com.ellaren.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段与Map键的映射，一般使用在bean继承Map的时候
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMapConvert {
    /**
     * Primary Map key for the annotated field.
     */
    String value();
    /**
     * 别名
     *
     * @return
     */
    String[] alias() default {};
}
