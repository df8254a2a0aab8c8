/*
 * Carries what a tree node needs: its own id, its parent's id, a name, root-to-node path strings
 * and a child list. Ids are Object, so any key type fits.
 */
package com.ellaren.core.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 树形节点基础类，供 TreeUtils 使用
 */
@Setter
@Getter
public class BaseTreeGrid<T> extends BaseBean {

	private static final long serialVersionUID = 4012318524830613095L;

	private Object id;

	/**
	 * 父节点id
	 */
	private Object pid;

	private String name;

	/**
	 * 上级名称路径，如 A-B-C
	 */
	private String parentName;

	/**
	 * 上级编号路径
	 */
	private String parentCode;

	private List<T> children;
}
