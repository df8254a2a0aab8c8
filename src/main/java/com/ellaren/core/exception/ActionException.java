/*
 * Runtime exception that carries its own response body: exceptionResp, a Result<String> whose code
 * and message each constructor fills, beside a BaseStatus holding the same pair. A handler can
 * send toJson() as is, and setExt and setAjax return this for chaining, e.g. throw new
 * ActionException(msg).setExt(detail).setAjax().
 */
package com.ellaren.core.exception;

import com.alibaba.fastjson.JSON;
import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.entity.BaseStatus;
import com.ellaren.core.entity.Result;

/**
 * api异常类
 */
public class ActionException extends RuntimeException {
	
	private static final long serialVersionUID = -2039034084368004676L;
	protected boolean isAjax = false;
	/**
	 * Built at field init so constructors and setExt can write into it; the BaseStatus constructor
	 * swaps in a new one.
	 */
	protected Result<String> exceptionResp = new Result<>();
	private BaseStatus baseStatus;
	
	public ActionException() {
		// Only this constructor leaves baseStatus null.
		super(RespStatus.ERROR.getMsg());
		this.exceptionResp.error();
	}
	
	public ActionException(BaseStatus status) {
		super(status.getMsg());
		this.exceptionResp = new Result<>(status);
		this.baseStatus = status;
	}
	
	public ActionException(int code, String msg) {
		super(msg);
		this.exceptionResp.setCode(code);
		this.exceptionResp.setMsg(msg);
		this.baseStatus = new BaseStatus(code, msg);
	}
	
	public ActionException(String message) {
		super(message);
		this.exceptionResp.error().setMsg(message);
		// baseStatus is the RespStatus.ERROR object itself, so its message is that constant's, not
		// this argument.
		this.baseStatus = RespStatus.ERROR;
	}
	
	public ActionException(Throwable cause) {
        super(cause);
        this.exceptionResp.error().setMsg(cause.getMessage());
        this.baseStatus = new BaseStatus(RespStatus.ERROR.getCode(), cause.getMessage());
    }
	
	public ActionException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionResp.error().setMsg(message);
        this.baseStatus = new BaseStatus(RespStatus.ERROR.getCode(), message);
    }
	
	public ActionException setExt(String obj){
		this.exceptionResp.setExt(obj);
		return this;
	}
	
	public String toJson() {
		// Only the Result is serialized; isAjax and baseStatus stay out of the JSON.
		return JSON.toJSONString(this.exceptionResp);
	}
	
	public boolean isAjax() {
		return isAjax;
	}

	public void setAjax(boolean isAjax) {
		this.isAjax = isAjax;
	}
	
	public ActionException setAjax() {
		this.isAjax = true;
		return this;
	}

	public Result<String> getExceptionResp() {
		return exceptionResp;
	}

	public void setExceptionResp(Result<String> exceptionResp) {
		this.exceptionResp = exceptionResp;
	}

	public BaseStatus getBaseStatus() {
		return baseStatus;
	}
	
}
