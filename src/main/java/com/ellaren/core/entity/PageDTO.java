/*
 * Paging and filtering parameters with chained Lombok setters, defaulting to offset 0 and 10 rows
 * per page.
 */
package com.ellaren.core.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * Description: 分页对象
 * </p>
 */
@Setter
@Getter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
public class PageDTO extends BaseBean {
	/**
	 * Lombok's equals and hashCode compare only these fields (callSuper = false), replacing
	 * BaseBean's equality and constant hash.
	 */
	private static final long serialVersionUID = -6417806680748008185L;
	/**
	 * 分页开始
	 */
	private Integer offset = 0;
	/**
	 * 每页多少条数据
	 */
	private Integer limit = 10;
	/**
	 * 搜索字符串
	 */
	private String search;

	/**
	 * 过滤方案id
	 */
	private Long searchSchemeId;

	/**
	 * 不添加序号
	 */
	private Boolean serialNotAddField;

    /**
     * 选中的字段
     */
	private String[] selectFields;

}
