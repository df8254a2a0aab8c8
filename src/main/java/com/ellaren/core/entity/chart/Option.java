package com.ellaren.core.entity.chart;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 图表数据配置
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class Option {

    /**
     * 数据集
     */
    private Dataset dataset;

    /**
     * 系列列表-图形类别
     */
    private List<Map<Object,Object>> series;

    /**
     * 图例组件
     */
    private Map<Object,Object> legend;

    /**
     * y坐标轴
     */
    private Map<Object,Object> yAxis;
}
