/*
 * Converts between beans, maps and lists by reflection, built on hutool BeanUtil (extended, so its
 * static helpers are reachable here), Spring BeanUtils and commons PropertyUtils.
 * transferValueToMap turns a bean into a property map, rewriting a PageDTO's page number into a
 * row offset through offset; transferValueToMapNotNull then prunes that map with removeNullKey.
 * object2Object is the per-item copy behind listTransfer and parallelListTransfer, as
 * fillBeanWithMap is behind fillBeanWithMapToList. Instantiation and reflection failures are
 * mostly wrapped in SystemException; fillBeanWithMap instead logs them and returns null.
 */
package com.ellaren.core.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.entity.PageDTO;
import com.ellaren.core.exception.SystemException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * <p>
 * 描述：hutool和commons实体之间转换以及操作的封装
 * </p>
 */
public final class BeanCopyUtils extends BeanUtil {
    private static final Logger log = LoggerFactory.getLogger(BeanCopyUtils.class);


    /**
     * 传入任意参数将其封装成Map
     *
     * @param object 任意参数
     * @return Map<String, Object> 封装后的Map
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> transferValueToMap(Object object) {
        if (null == object) {
            throw new SystemException(RespStatus.RECORD_NOT_FOUND);
        }

        Map<String, Object> param = null;
        try {
            // describe reads every readable property, including getClass under the key "class",
            // which is dropped below before returning.
            param = PropertyUtils.describe(object);
            if (object instanceof PageDTO) {
                PageDTO pageDTO = (PageDTO) object;
                // Here getOffset holds a page number, and the entry is replaced by the row index
                // that offset computes; when either value is empty the value read by describe is
                // kept.
                if (!ToolUtil.isOneEmpty(pageDTO.getOffset(), pageDTO.getLimit())) {
                    param.put("offset", offset(pageDTO.getOffset(), pageDTO.getLimit()));
                }
            }
            param.remove("class");
            return param;
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new SystemException(e);
        }
    }

    /**
     * 求offset
     */
    public static int offset(int current, int size) {
        // Pages below 1 map to row 0; otherwise the result is (current - 1) * size, e.g. current 3
        // with size 10 gives 20.
        if (current < 1) {
            return 0;
        }
        return ArithUtils.mul(ArithUtils.sub(current, 1), size).intValue();
    }


    /**
     * Same map as transferValueToMap, minus every entry whose value ToolUtil.isEmpty reports as
     * empty.
     */
    public static Map<String, Object> transferValueToMapNotNull(Object object) {
        Map<String, Object> param = transferValueToMap(object);
        removeNullKey(param);
        return param;
    }


    public static void removeNullKey(Map<String, Object> map) {
        // Removing through the iterator lets the entry set shrink during the walk; the map must
        // support removal.
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (ToolUtil.isEmpty(entry.getValue())) {
                it.remove();
            }
        }

    }

    /**
     * 传入任意参数，将其封装成Bean,通过BeanUtils处理，获取的对象属性为null也会覆盖之前的值
     *
     * @param object 任意实体对象
     * @param clazz  任意类反射的class
     * @return 封装完成的clazz对象
     */
    public static <T> T object2Object(Object object, Class<T> clazz) {
        // An empty source gives null; otherwise clazz needs an accessible no-arg constructor for
        // newInstance.
        if (ToolUtil.isEmpty(object)) {
            return null;
        }
        T t = null;
        try {
            t = clazz.newInstance();
            BeanUtils.copyProperties(object, t);
            return t;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new SystemException(e);
        }
    }

    /**
     * 多个对象继承
     *
     * @param clazz
     */
    @SuppressWarnings("unchecked")
    public static <T> T objectExtend(Class<T> clazz, Object... objects) {
        T t = null;
        try {
            t = clazz.newInstance();
            // Objects are applied in argument order, so for a shared property the last object that
            // has it wins, even when its value is null; null arguments are skipped.
            if (objects.length > 0) {
                for (Object obj : objects) {
                    if (obj != null) {
                        BeanUtils.copyProperties(obj, t);
                    }
                }
            }
            return t;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new SystemException(e);
        }

    }

    /**
     * 传入任意参数，将其封装成Bean,封装到List中，通过BeanUtils处理，获取的对象属性为null也会覆盖之前的值
     *
     * @param list 任意集合实体对象
     * @param t    任意类反射的class
     * @return 封装完成的对象集合
     */
    public static <T> List<T> listTransfer(List<?> list, Class<T> t) {
        List<T> newList = null;
        // A null or empty list returns null, not an empty list; elements that are themselves empty
        // become null entries, so output size and order match the input.
        if (ToolUtil.isNotEmpty(list)) {
            newList = InstanceUtil.newArrayList(list.size());
            for (Object object : list) {
                newList.add(object2Object(object, t));
            }
        }
        return newList;
    }

    /**
     * 传入任意参数，将其封装成Bean,封装到List中，通过BeanUtils处理，获取的对象属性为null也会覆盖之前的值
     * 并行
     *
     * @param list 任意集合实体对象
     * @param t    任意类反射的class
     * @return 封装完成的对象集合
     */
    public static <T> List<T> parallelListTransfer(List<?> list, Class<T> t) {
        List<T> newList = null;
        // Returns null when either the list or the class is empty; the parallel stream still
        // collects in input order.
        if (ToolUtil.isOneEmpty(list, t)) {
            return newList;
        }
        if (ToolUtil.isNotEmpty(list)) {
            newList = list.stream().parallel().map(o -> object2Object(o, t)).collect(Collectors.toList());
        }
        return newList;
    }


    /**
     * 将list转换成map
     */
    @SuppressWarnings("unchecked")
    public static <K, T> Map<K, T> list2Map(List<?> list, String fieldName) {
        Map<Object, Object> map = InstanceUtil.newHashMap(list.size());
        if (ToolUtil.isNotEmpty(list)) {
            try {
                for (Object item : list) {
                    // An item whose key equals an earlier one replaces it, so the map holds one
                    // item per distinct key.
                    Object key = PropertyUtils.getSimpleProperty(item, fieldName);
                    map.put(key, item);
                }
            } catch (Exception e) {
                throw new SystemException(e);
            }

        }
        return (Map<K, T>) map;
    }

    /**
     * 将map转换成list
     */
    public static <K, V> List<V> map2List(Map<K, V> map) {
        if (ToolUtil.isNotEmpty(map)) {
            // An empty map yields the shared immutable empty list, so callers must not add to it.
            return new ArrayList<V>(map.values());
        }
        return Collections.emptyList();
    }

    /**
     * 将Map填充到实体类，
     * 此方法和hutool fillBeanWithMap方法不同的是不支持下划线驼峰转换
     *
     * @param map   参数，key对应着bean的属性
     * @param clazz 任意类反射的class
     * @return bean
     */
    public static <T> T fillBeanWithMap(Map<?, ?> map, Class<T> clazz) {
        if (ToolUtil.isNotEmpty(map)) {
            try {
                // The false flag turns off underscore-to-camel-case key matching, so keys must
                // equal property names exactly; an empty map or failed instantiation gives null.
                return BeanUtil.fillBeanWithMap(map, clazz.newInstance(), false);
            } catch (InstantiationException | IllegalAccessException e) {
                log.error(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 将map填充到实体list
     */
    public static <T> List<T> fillBeanWithMapToList(List<? extends Map> list, Class<T> clazz) {
        List<T> newList = null;
        // Null or empty input returns null; each map becomes one bean, and an empty map becomes a
        // null entry.
        if (ToolUtil.isNotEmpty(list)) {
            newList = InstanceUtil.newArrayList(list.size());
            for (Map<?, ?> map : list) {
                newList.add(fillBeanWithMap(map, clazz));
            }
        }
        return newList;
    }


    /**
     * 属性拷贝 不会覆盖原有值
     *
     */
    public static void copyProperties(Object source, Object target) {
        BeanUtil.copyProperties(source, target,
                CopyOptions.create().setPropertiesFilter((field, value) -> {
                    // A property is copied only when the source value is non-empty and the
                    // target's current value is empty; e.g. source name "A" fills a null target
                    // name, but a target name "B" is kept.
                    if (ToolUtil.isNotEmpty(value)) {
                        // 只允许值为空时赋值
                        return ToolUtil.isEmpty(BeanUtil.getFieldValue(target, field.getName()));
                    }
                    return false;
                }));
    }

    private BeanCopyUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
