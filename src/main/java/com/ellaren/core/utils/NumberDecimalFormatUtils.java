/*
 * Rounds the numeric fields marked with NumberDecimalFormat on an object, in place, through
 * reflection. format and formatList collect the annotated fields of the given class once.
 * handleSource then visits each field of each object: Number values are rounded and written back,
 * and List values recurse into formatList. A decimalNum passed by the caller overrides each
 * field's own annotated scale, including inside nested lists.
 */
package com.ellaren.core.utils;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ReflectUtil;

import com.ellaren.core.annotation.NumberDecimalFormat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 保留数据 工具
 *
 */
public class NumberDecimalFormatUtils {

    private static final Logger log = LoggerFactory.getLogger(NumberDecimalFormatUtils.class);

    /**
     * The source must be an instance of clazz, because the field list comes from clazz while the
     * values are read from source.
     */
    public static <T> void format(T source, Class<?> clazz, Integer decimalNum) {
        if (ToolUtil.isOneEmpty(source)) {
            return;
        }
        List<Field> fields = getFieldsByAnnotation(clazz, NumberDecimalFormat.class);
        if (ToolUtil.isEmpty(fields)) {
            return;
        }
        handleSource(source, fields, decimalNum);
    }

    private static <T> void handleSource(T source, List<Field> fields, Integer decimalNum) {
        for (Field field : fields) {
            Object fieldValue = ReflectUtil.getFieldValue(source, field);
            if (ToolUtil.isEmpty(fieldValue)) {
                continue;
            }
            // 如果是集合
            if (fieldValue instanceof List) {
                // Fields are looked up from the first element's class only, so every element is
                // treated as that class.
                formatList((List<?>) fieldValue, ((List<?>) fieldValue).get(0).getClass(), decimalNum);
                continue;
            }
            if (!(fieldValue instanceof Number)) {
                // 其他类型 忽略
                continue;
            }
            // 处理 Number类型
            NumberDecimalFormat annotation = field.getAnnotation(NumberDecimalFormat.class);
            if (ToolUtil.isEmpty(annotation)) {
                continue;
            }
            // 未指定位数时使用当前字段注解的位数
            Integer scale = ToolUtil.defaultIfNull(decimalNum, annotation.value());
            if (ToolUtil.isNotEmpty(scale)) {
                try {
                    // The number is rounded through its string form, so 3.14159 with scale 2 and
                    // HALF_UP becomes 3.14. It is then converted back to the field's declared
                    // type, and a null conversion leaves the field as it was.
                    fieldValue = NumberUtil.round(ToolUtil.toStr(fieldValue), scale, annotation.roundingMode());
                    fieldValue = Convert.convertQuietly(field.getType(), fieldValue);
                    if (ToolUtil.isNotEmpty(fieldValue)) {
                        ReflectUtil.setFieldValue(source, field, fieldValue);
                    }
                } catch (Exception e) {
                    // A failing field is logged and skipped, so the remaining fields are still
                    // processed.
                    log.info("NumberDecimalFormatUtil转换异常：{}", e.getMessage());
                }
            }
        }
    }

    public static <T> void formatList(List<T> sourceList, Class<?> clazz, Integer decimalNum) {
        if (ToolUtil.isOneEmpty(sourceList, clazz)) {
            return;
        }
        List<Field> fields = getFieldsByAnnotation(clazz, NumberDecimalFormat.class);
        if (ToolUtil.isEmpty(fields)) {
            return;
        }
        for (T source : sourceList) {
            handleSource(source, fields, decimalNum);
        }
    }

    @SafeVarargs
    private static List<Field> getFieldsByAnnotation(Class<?> clazz, Class<? extends Annotation>... annotationTypes) {
        Field[] fields = ReflectUtil.getFields(clazz);
        if (ToolUtil.isEmpty(fields)) {
            // Callers treat this null like an empty list and return early.
            return null;
        }
        return Arrays.stream(fields).filter(o -> {
            for (Class<? extends Annotation> annotationType : annotationTypes) {
                if (AnnotationUtil.hasAnnotation(o, annotationType)) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());
    }


}
