/*
 * Builds chart option objects (dataset, series, legend, yAxis) in the ECharts layout from a list
 * of records, grouping them with caller-supplied key functions through ToolUtil.streamGroupLinked.
 * Every chart sums a value function per group the same way: a Number is added as a double and any
 * other result, null included, counts as 1, so a function returning a non-number yields record
 * counts. barChart and barAcrossChart group on two keys, a group and a category, while funnelChart
 * and pieChart group on one and emit name/value pairs. The methods share no state.
 */
package com.ellaren.core.utils;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.ellaren.core.entity.chart.Dataset;
import com.ellaren.core.entity.chart.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class EchartsUtils {
    /**
     * 条形图
     * @param datas 待分析数据
     * @param y Y轴
     * @param x X轴
     * @param group 根据指定分组
     * @return {@link Option}
     */
    public static <T, R> Option barChart(List<T> datas, Function<T, R> y, Function<T, R> x, Function<T, R> group) {
        Dataset dataset = Dataset.builder().build();
        // Dimension 0 is the "title" column holding the category; each group's key is appended as
        // a further column, in step with series gaining one bar entry per group.
        List<Object> dimensions = InstanceUtil.newArrayList();
        dimensions.add("title");
        dataset.setDimensions(dimensions);

        List<Map<Object, Object>> source = InstanceUtil.newArrayList();
        dataset.setSource(source);

        List<Map<Object, Object>> series = InstanceUtil.newArrayList();

        Map<R, List<T>> dimensionGroup = ToolUtil.streamGroupLinked(datas, group);
        // Rows are shared across groups by category key, so each category gets one source row
        // however many groups contain it.
        Map<Object, Map<Object, Object>> rowsByX = InstanceUtil.newLinkedHashMap();

        for (Map.Entry<R, List<T>> entry : dimensionGroup.entrySet()) {
            R key = entry.getKey();
            List<T> vals = entry.getValue();
            // 构建dimensions
            series.add(MapUtil.builder().put("type", "bar").build());
            dimensions.add(StrUtil.toString(key));

            Map<R, List<T>> xGroup = ToolUtil.streamGroupLinked(vals, x);
            for (Map.Entry<R, List<T>> xentry : xGroup.entrySet()) {
                R xkey = xentry.getKey();
                Map<Object, Object> map = rowsByX.get(xkey);
                Double count = 0.0;

                // Each group's count starts at 0; another group may already have made the row.
                if (ToolUtil.isEmpty(map)) {
                    map = InstanceUtil.newHashMap();
                    source.add(map);
                    rowsByX.put(xkey, map);
                }

                List<T> xvals = xentry.getValue();
                for (T t : xvals) {
                    R apply = y.apply(t);
                    if (apply instanceof Number) {
                        count = NumberUtil.add(count, Convert.toDouble(apply));
                    } else {
                        count = count + 1;
                    }
                }
                // A row gets an entry only for groups that have records in that category; e.g.
                // records (A, Mon, 2), (A, Mon, 3), (B, Tue, "x") give rows {title: Mon, A: 5.0}
                // and {title: Tue, B: 1.0}.
                map.put(key, count);
                map.put("title", xkey);
            }
        }
        return Option.builder().dataset(dataset).series(series).build();
    }

    /**
     * 横向条形图
     * @param datas 待分析数据
     * @param y 数值
     * @param x 分类(显示在Y轴)
     * @param group 根据指定分组
     * @return {@link Option}
     */
    public static <T, R> Option barAcrossChart(List<T> datas, Function<T, R> y, Function<T, R> x, Function<T, R> group) {
        List<Object> yAxisData = InstanceUtil.newArrayList();
        List<Map<Object, Object>> series = InstanceUtil.newArrayList();
        Map<R, List<T>> gGroup = ToolUtil.streamGroupLinked(datas, group);
        // Categories come from the whole list, not per group, so every series has one data slot
        // per yAxis entry.
        Map<R, List<T>> xAxisGroup = ToolUtil.streamGroupLinked(datas, x);
        for (Map.Entry<R, List<T>> entry : xAxisGroup.entrySet()) {
            R xkey = entry.getKey();
            yAxisData.add(StrUtil.toString(xkey));
        }

        for (Map.Entry<R, List<T>> gentry : gGroup.entrySet()) {
            R rkey = gentry.getKey();
            ArrayList<Object> data = InstanceUtil.newArrayList();
            // The data list is put into the series before it is filled, so the entries added below
            // appear in it.
            series.add(MapUtil.builder().put("name", rkey).put("data", data).build());

            Map<R, List<T>> xGroup = ToolUtil.streamGroupLinked(gentry.getValue(), x);
            for (R xkey : xAxisGroup.keySet()) {
                // Looks up by the category key itself, in the order of yAxis data.
                List<T> list = xGroup.get(xkey);
                Double count = 0.0;
                if (ToolUtil.isNotEmpty(list)) {
                    for (T t : list) {
                        R apply = y.apply(t);
                        if (apply instanceof Number) {
                            count = NumberUtil.add(count, Convert.toDouble(apply));
                        } else {
                            count = count + 1;
                        }
                    }
                    data.add(count);
                } else {
                    // A group with no records in a category gets the string "undefined" rather
                    // than 0; e.g. categories [Mon, Tue] with group B only on Tue give data
                    // ["undefined", 1.0].
                    data.add("undefined");
                }
            }
        }
        return Option.builder().yAxis(MapUtil.builder().put("data", yAxisData).build()).series(series).build();
    }

    /**
     * 漏斗图
     * @param datas 待分析数据
     * @param target 目标
     * @param group 根据指定分组
     * @return {@link Option}
     */
    public static <T, R> Option funnelChart(List<T> datas, Function<T, R> target, Function<T, R> group) {
        List<Map<Object, Object>> series = InstanceUtil.newArrayList();
        List<String> legendData = InstanceUtil.newArrayList();
        List<Map<Object, Object>> seriesData = InstanceUtil.newArrayList();
        Map<R, List<T>> streamGroupLinked = ToolUtil.streamGroupLinked(datas, group);

        for (Map.Entry<R, List<T>> entry : streamGroupLinked.entrySet()) {
            R key = entry.getKey();
            List<T> vals = entry.getValue();
            // Legend entries are string forms of the group keys, while each data item's name keeps
            // the raw key.
            legendData.add(StrUtil.toString(key));
            Double count = 0.0;
            for (T t : vals) {
                R apply = target.apply(t);
                if (apply instanceof Number) {
                    count = NumberUtil.add(count, Convert.toDouble(apply));
                } else {
                    count = count + 1;
                }
            }
            seriesData.add(MapUtil.builder().put("value", count).put("name", key).build());
        }
        // All funnel items go into one series, whose legend lists the same groups in the same
        // order.
        series.add(MapUtil.builder().put("data", seriesData).build());
        return Option.builder().legend(MapUtil.builder().put("data", legendData).build()).series(series).build();
    }

    /**
     * 饼状图
     * @param datas 待分析数据
     * @param group 根据指定分组
     * @param num 数量
     * @return {@link Option}
     */
    public static <T, R> Option pieChart(List<T> datas, Function<T, R> group, Function<T, R> num) {
        List<Map<Object, Object>> series = InstanceUtil.newArrayList();
        List<Map<Object, Object>> seriesData = InstanceUtil.newArrayList();
        Map<R, List<T>> streamGroupLinked = ToolUtil.streamGroupLinked(datas, group);

        for (Map.Entry<R, List<T>> entry : streamGroupLinked.entrySet()) {
            R key = entry.getKey();
            List<T> vals = entry.getValue();
            Double count = 0.0;
            for (T t : vals) {
                R apply = num.apply(t);
                if (apply instanceof Number) {
                    count = NumberUtil.add(count, Convert.toDouble(apply));
                } else {
                    count = count + 1;
                }
            }
            // One {name, value} item per group, in the order streamGroupLinked returns them; all
            // items go into a single series.
            seriesData.add(MapUtil.builder().put("name", key).put("value", count).build());
        }
        series.add(MapUtil.builder().put("data", seriesData).build());
        return Option.builder().series(series).build();
    }

    private EchartsUtils() {
        // Blocks instantiation even through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");

    }
}
