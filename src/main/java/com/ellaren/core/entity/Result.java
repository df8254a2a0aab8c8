/*
 * Response wrapper holding a status code, a message resolved through Resources, payload and
 * extension data, and a trace id. Setters return this for chaining, except setTraceId.
 */
package com.ellaren.core.entity;

import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.support.Resources;

import org.slf4j.MDC;

/**
 * 返回结果集，附带链路追踪id（取自MDC）
 */
public class Result<T> extends BaseBean {

	private static final long serialVersionUID = -6099991779163433761L;

	/**
	 * 状态码
	 */
	protected Integer code;

	protected String msg;

	/**
	 * 扩展数据
	 */
	protected T ext;

	/**
	 * 结果数据
	 */
	protected T data;

	/**
	 * 链路追踪id
	 */
	protected String traceId;

	/**
	 * The trace id is read from MDC once, here, so later MDC changes don't reach it.
	 */
	public Result() {
		traceId = MDC.get("X-B3-TraceId");
	}
	public Result(BaseStatus baseStatus) {
		this();
		putStatus(baseStatus);
	}

	/**
	 * The status message key and its arguments are resolved through Resources, so msg holds the
	 * looked-up text.
	 */
	public Result<T> putStatus(BaseStatus baseStatus) {
		code = baseStatus.getCode();
		msg = Resources.getMessage(baseStatus.getMsg(), baseStatus.getObjs());
		return this;
	}

	public Integer getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Result<T> success() {
		return putStatus(RespStatus.SUCCESS);
	}

	public Result<T> error() {
		return putStatus(RespStatus.ERROR);
	}

	/**
	 * Compared with equals, so a null code counts as failure.
	 */
	public boolean isSuccess() {
		return RespStatus.SUCCESS.getCode().equals(code);
	}

	public Result<T> setCode(Integer code) {
		this.code = code;
		return this;
	}

	/**
	 * Unlike setCode, the given text goes through Resources.getMessage before it is stored.
	 */
	public Result<T> setMsg(String msg) {
		this.msg = Resources.getMessage(msg);
		return this;
	}

	public T getExt() {
		return ext;
	}

	public Result<T> setExt(T ext) {
		this.ext = ext;
		return this;
	}

	public T getData() {
		return data;
	}

	public Result<T> setData(T data) {
		this.data = data;
		return this;
	}

	public String getTraceId() {
		return traceId;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
}
