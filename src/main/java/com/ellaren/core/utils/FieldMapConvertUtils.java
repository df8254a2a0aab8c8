/*
 * Creates an instance of a target class and fills each of its fields marked with FieldMapConvert
 * from a source object, reading the source by the name in the annotation's value and then by each
 * alias. convert handles one source and convertList many; both look up the annotated fields once
 * and pass them to handleSource for each new instance. A field keeps its default when no name
 * yields a non-empty value that converts to its type.
 */
package com.ellaren.core.utils;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;

import com.ellaren.core.annotation.FieldMapConvert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <p>
 * 描述：属性的映射转换
 * </p>
 */
public class FieldMapConvertUtils {
    /**
     * 将source 按照target 属性对应 字段名称进行处理
     *
     * @param source 源对象
     * @param clazz  目标类
     * @return 目标对象
     */
    public static <T, R> R convert(T source, Class<R> clazz) {
        // Returns null for an empty source or class, a class without annotated fields, or an
        // instance InstanceUtil cannot create.
        if (ToolUtil.isOneEmpty(source, clazz)) {
            return null;
        }
        // 获取目标类注解属性字段的 字段名称
        List<Field> fields = getFieldsByAnnotation(clazz, FieldMapConvert.class);
        if (ToolUtil.isEmpty(fields)) {
            return null;
        }
        R r = InstanceUtil.newInstance(clazz);
        if (ToolUtil.isEmpty(r)) {
            return null;
        }
        handleSource(source, fields, r);
        return r;
    }

    private static <T, R> void handleSource(T source, List<Field> fields, R r) {
        for (Field field : fields) {
            FieldMapConvert annotation = field.getAnnotation(FieldMapConvert.class);
            if (ToolUtil.isEmpty(annotation)) {
                continue;
            }

            // 是否需要按别名继续查找
            boolean needAlias = true;
            // 可以转换的字段名称
            String fieldName = annotation.value();
            // Aliases are tried only when this primary name is empty, gives an empty value, or its
            // value fails to convert.
            if (ToolUtil.isNotEmpty(fieldName)) {
                // Reads the source field or Map key by name; a name that does not exist on the
                // source gives an empty value, and the aliases are then tried.
                Object fieldValue = BeanUtil.getFieldValue(source, fieldName);
                if (ToolUtil.isNotEmpty(fieldValue)) {
                    // 属性类型根据目标成员变量类型转换
                    fieldValue = Convert.convertQuietly(field.getType(), fieldValue);
                    // convertQuietly yields null instead of throwing when conversion fails, so a
                    // failed conversion counts as no value.
                    if (ToolUtil.isNotEmpty(fieldValue)) {
                        ReflectUtil.setFieldValue(r, field, fieldValue);
                        needAlias = false;
                    }
                }
            }
            // 即使对象 没有属性value 对应的属性 ，也可以转换多个字段别名对象
            if (needAlias && ToolUtil.isNotEmpty(annotation.alias())) {
                // 可以转换的字段名称
                String[] alias = annotation.alias();
                // Aliases are read in declared order and the first usable one wins; e.g. value
                // "userName" with aliases {"name", "nick"}, where userName is null and name is
                // "Tom", sets the field to "Tom" without reading nick.
                for (String aliasName : alias) {
                    Object fieldValue = BeanUtil.getFieldValue(source, aliasName);
                    if (ToolUtil.isNotEmpty(fieldValue)) {
                        // 属性类型根据目标成员变量类型转换
                        fieldValue = Convert.convertQuietly(field.getType(), fieldValue);
                        if (ToolUtil.isNotEmpty(fieldValue)) {
                            ReflectUtil.setFieldValue(r, field, fieldValue);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 将sourceList 按照target 属性对应 字段名称进行处理
     *
     * @param sourceList 源对象 List
     * @param clazz      目标类
     * @return 目标对象 List
     */
    public static <T, R> List<R> convertList(List<T> sourceList, Class<R> clazz) {
        List<R> list = InstanceUtil.newArrayList();
        // Empty input returns an empty, mutable list rather than null; sources whose instance
        // can't be created are skipped, so the result may be shorter than the input.
        if (ToolUtil.isOneEmpty(sourceList, clazz)) {
            return list;
        }
        // 获取目标类注解属性字段的 字段名称
        List<Field> fields = getFieldsByAnnotation(clazz, FieldMapConvert.class);
        if (ToolUtil.isEmpty(fields)) {
            return list;
        }
        for (T source : sourceList) {
            R r = InstanceUtil.newInstance(clazz);
            if (ToolUtil.isEmpty(r)) {
                continue;
            }

            handleSource(source, fields, r);
            list.add(r);
        }
        return list;
    }

    @SafeVarargs
    private static List<Field> getFieldsByAnnotation(Class<?> clazz, Class<? extends Annotation>... annotationTypes) {
        Field[] fields = ReflectUtil.getFields(clazz);
        if (ToolUtil.isEmpty(fields)) {
            return null;
        }
        // A field is kept when it carries any of the given annotation types; a class with no
        // fields gives null, which callers treat as empty.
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
