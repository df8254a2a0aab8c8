/*
 * Bundles an integer code, a message and the message's arguments into one serializable value;
 * there are no setters, so all three are fixed at construction.
 */
package com.ellaren.core.entity;

import java.io.Serializable;

/**
 * 状态码与消息，消息为国际化代码时由 Resources 按参数 objs 解析
 */
public class BaseStatus implements Serializable {

	private static final long serialVersionUID = 3587482219364561071L;

	private Integer code;

	private String msg;

	/**
	 * 消息参数
	 */
	private Object[] objs;

	public BaseStatus(int code, String msg, Object... objs) {
		this.code = code;
		this.msg = msg;
		// Calling with no extra arguments stores an empty array, not null, because of varargs.
		this.objs = objs;
	}

	public Integer getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object[] getObjs() {
		return objs;
	}
}
