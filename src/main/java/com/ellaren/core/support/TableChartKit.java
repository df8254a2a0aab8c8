/*
 * Builds grouped table data for a bar chart from a list of beans. Rows come from grouping by one
 * field, and columns come from the distinct values of a second field. Each column cell holds the
 * sum of the listed numeric fields for that row and column. putTitle adds plain columns first;
 * execute then appends the data column titles, fills rows, and hands both to the callbacks. It
 * returns them in a map under "titles" and "rows".
 */
package com.ellaren.core.support;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.ellaren.core.utils.InstanceUtil;
import com.ellaren.core.utils.NumberKit;
import com.ellaren.core.utils.ToolUtil;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 柱状图表格类型数据
 */
public class TableChartKit<T> {

    public static <T> TableChartKit<T> builder(List<T> data) {
        return new TableChartKit<>(data);
    }

    /**
     * Callback run once per finished row, with the row map and the data column names, so it can
     * add or change cells.
     */
    public interface RowFn {
        void apply(Map<Object, Object> rp, List<String> subNameG);
    }

    /**
     * Column definitions, each a map with fieldName and label; a data column also has "subs".
     */
    private List<Map<Object, Object>> titles = InstanceUtil.newArrayList();

    /**
     * One map per group of the row field, in group order.
     */
    private List<Object> rows = InstanceUtil.newArrayList();

    private final List<T> data;

    /**
     * The stringified values of the column field, one per data column.
     */
    private List<String> dataFieldNames = InstanceUtil.newArrayList();


    public TableChartKit<T> putTitle(String fieldName, String label) {
        Map<Object, Object> fieldMap = creationField(fieldName, label);
        titles.add(fieldMap);
        return this;
    }

    /**
     * @param fieldNameGroup    名称
     * @param subFieldNameGroup 子名称
     * @param titleFn           主标题函数
     * @param rowFn             行函数
     * @param subFieldName      数据域名称 name|Label
     * @return 包含 titles 与 rows 的 Map
     */
    public Object execute(String fieldNameGroup, String subFieldNameGroup, Consumer<List<Map<Object, Object>>> titleFn, RowFn rowFn, String... subFieldName) {
        // Each group here becomes one row.
        Map<Object, List<T>> dataGroup = ToolUtil.streamGroupLinked(data, (item) -> BeanUtil.getFieldValue(item, fieldNameGroup));

        // Each distinct value here becomes one data column, whatever row it occurs in.
        Map<Object, List<T>> subDataGroup = ToolUtil.streamGroupLinked(data, (item) -> BeanUtil.getFieldValue(item, subFieldNameGroup));

        for (Map.Entry<Object, List<T>> entry : subDataGroup.entrySet()) {
            String key = StrUtil.toString(entry.getKey());
            this.dataFieldNames.add(key);
            Map<Object, Object> creationField = creationField(key, key);
            List<Map<Object, Object>> subTitles = InstanceUtil.newArrayList();
            creationField.put("subs", subTitles);
            for (String fieldName : subFieldName) {
                List<String> split = StrUtil.split(fieldName, '|');
                // Each entry must contain '|', since split.get(1) is read as the label.
                subTitles.add(creationField(split.get(0), split.get(1)));
            }
            this.titles.add(creationField);
        }

        // Titles and dataFieldNames grow on each call, so an instance is meant to run execute
        // once.
        for (Map.Entry<Object, List<T>> entry : dataGroup.entrySet()) {
            Object key = entry.getKey();
            List<T> values = entry.getValue();
            Map<Object, Object> rowMap = MapUtil.builder().build();
            rows.add(rowMap);

            // Grouping only this row's items means a column the row lacks has no entry and gets
            // zeros.
            Map<String, List<T>> subMap = ToolUtil.streamGroupLinked(values, (item) -> StrUtil.toString(BeanUtil.getFieldValue(item, subFieldNameGroup)));
            for (String fieldName : this.dataFieldNames) {
                Map<Object, Object> subRowMap = MapUtil.builder().build();
                rowMap.put(fieldName, subRowMap);
                // The column keys are stringified, and so are the keys of subMap.
                List<T> subData = subMap.get(fieldName);
                for (String s : subFieldName) {
                    List<String> split = StrUtil.split(s, '|');
                    String field = split.get(0);
                    // For example, items {N,2020,5}, {N,2021,3} and {S,2020,2} grouped by region
                    // and year with "sales|Sales" give row N sums 5 and 3, and row S 2 for 2020
                    // and 0D for 2021.
                    if (ToolUtil.isNotEmpty(subData)) {
                        subRowMap.put(field, NumberKit.add(subData, (item) -> BeanUtil.getFieldValue(item, field)));
                    } else {
                        subRowMap.put(field, 0D);
                    }
                }
            }

            for (Map<Object, Object> fieldMap : this.titles) {
                String fieldName = ToolUtil.toStr(fieldMap.get("fieldName"));
                // The row key is written only if putTitle added a title with the row field's name.
                if (ToolUtil.equals(fieldName, fieldNameGroup)) {
                    rowMap.put(fieldName, key);
                } else if (!CollUtil.contains(this.dataFieldNames, fieldName)) {
                    // Other plain columns take the first item's value; a group from grouping
                    // always has at least one item.
                    rowMap.put(fieldName, BeanUtil.getFieldValue(values.get(0), fieldName));
                }
            }
            rowFn.apply(rowMap, this.dataFieldNames);
        }
        //表头
        titleFn.accept(this.titles);
        // Returns the same lists the callbacks saw, including any changes they made.
        return MapUtil.builder().put("titles", this.titles).put("rows", this.rows).build();
    }

    /**
     * Builds the map shape used for every title entry.
     */
    public static Map<Object, Object> creationField(String fieldName, String label) {
        return MapUtil.builder().put("fieldName", fieldName).put("label", label).build();
    }

    public TableChartKit(List<T> data) {
        this.data = data;
    }
}
