package com.ellaren.core.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.NumberUtil;

import com.ellaren.core.entity.BaseBean;
import com.ellaren.core.exception.SystemException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.nfunk.jep.JEP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数字操作工具类
 * 扩展hutool的NumberUtil
 *
 */
public final class NumberKit extends NumberUtil {

    private static final Logger log = LoggerFactory.getLogger(NumberKit.class);

    /**
     * 对集合元素求和
     *
     * @param <T>  集合类型
     * @param <R>  求和字段类型
     * @param list
     * @param fun
     * @return
     */
    public static <T, R> BigDecimal add(List<T> list, Function<T, R> fun) {
        // The cast holds only when listToArrays builds a Number[]. Any other array type throws
        // ClassCastException.
        Number[] listToArrays = (Number[]) ToolUtil.listToArrays(list, fun);
        return add(listToArrays);
    }

    /**
     * 对集合元素求和
     *
     * @param <T>  集合类型
     * @param <R>  求和字段类型
     * @param list
     * @param fun
     * @return
     */
    public static <T, R> Long addLong(List<T> list, Function<T, R> fun) {
        // longValue drops the fraction and wraps on overflow, so a sum of 2.7 gives 2.
        return add(list, fun).longValue();
    }

    /**
     * 对集合元素求和
     *
     * @param <T>  集合类型
     * @param <R>  求和字段类型
     * @param list
     * @param fun
     * @return
     */
    public static <T, R> Double addDouble(List<T> list, Function<T, R> fun) {
        return add(list, fun).doubleValue();
    }


    /**
     * 对集合元素求和
     *
     * @param <T>  集合类型
     * @param <R>  求和字段类型
     * @param list
     * @param fun
     * @return
     */
    public static <T, R> Integer addInt(List<T> list, Function<T, R> fun) {
        // intValue truncates the same way, and sums beyond the int range wrap.
        return add(list, fun).intValue();
    }

    /**
     * 解析表达式
     * 如果传入的实体 有非数字的字段 应进行过滤
     *
     * @param exp
     * @param params
     * @return
     */
    public static double parseExpression(String exp, Map<String, Object> params) {
        // A new JEP instance per call, so variables from earlier calls never carry over.
        JEP jep = new JEP();
        jep.addStandardFunctions();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Only Number values become variables, as doubles. Other entries are dropped, so an
            // expression that names them is reported as an error and throws SystemException.
            if (value instanceof Number) {
                jep.addVariable(entry.getKey(), Convert.toDouble(value));
            }
        }
        jep.parseExpression(exp);
        if (jep.hasError()) {
            String error = "计算出错 - " + jep.getErrorInfo();
            log.error(error);
            throw new SystemException(error);
        }
        return jep.getValue();
    }

    public static double parseExpression(String exp, BaseBean baseBean) {
        // The bean's properties become the variable map, and non-numeric properties are ignored.
        return parseExpression(exp, BeanUtil.beanToMap(baseBean));
    }

    private NumberKit() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
