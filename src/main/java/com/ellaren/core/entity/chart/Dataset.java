package com.ellaren.core.entity.chart;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 图表数据集
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class Dataset {

    /**
     * 维度
     */
    private List<Object> dimensions;

    /**
     * 数据源
     */
    private List<Map<Object, Object>> source;
}
