package com.ellaren.core.entity;

import java.util.Map;

/**
 * 实体字段项
 */
public interface FieldItems {

	/**
	 * 字段对应的业务id
	 * @return 业务id
	 */
	public abstract String getBizid();

	/**
	 * 字段关联获取的数据
	 * @return 数据
	 */
	public abstract Map<String,String> getExp();
}
