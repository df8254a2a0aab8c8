/*
 * Runtime exception that pairs a Result<String> response body with a BaseStatus of matching code
 * and message, both filled by whichever constructor runs. Callers can chain setExt and setAjax,
 * since both return this, and emit the body through toJson.
 */
package com.ellaren.core.exception;

import com.alibaba.fastjson.JSON;
import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.entity.BaseStatus;
import com.ellaren.core.entity.Result;

/**
 * 回滚异常类
 */
public class RollbackException extends RuntimeException {
	
	private static final long serialVersionUID = -338047220636506603L;
	
	protected boolean isAjax = false;
	/**
	 * Every constructor except the BaseStatus one writes into this inline instance; that one
	 * replaces it.
	 */
	protected Result<String> exceptionResp = new Result<>();
	private BaseStatus baseStatus;
	
	public RollbackException() {
		super(RespStatus.ERROR.getMsg());
		// No BaseStatus is set on this path, so getBaseStatus() returns null.
		this.exceptionResp.error();
	}
	
	public RollbackException(BaseStatus status) {
		super(status.getMsg());
		this.exceptionResp = new Result<>(status);
		this.baseStatus = status;
	}
	
	public RollbackException(int code, String msg) {
		super(msg);
		this.exceptionResp.setCode(code);
		this.exceptionResp.setMsg(msg);
		// Example: new RollbackException(500, "x") gives a response and a BaseStatus both holding
		// 500 and "x".
		this.baseStatus = new BaseStatus(code, msg);
	}
	
	public RollbackException(String message) {
		super(message);
		this.exceptionResp.error().setMsg(message);
		// The status is the RespStatus.ERROR constant itself, whose message may differ from
		// message.
		this.baseStatus = RespStatus.ERROR;
	}
	
	public RollbackException(Throwable cause) {
        super(cause);
        this.exceptionResp.error().setMsg(cause.getMessage());
        this.baseStatus = new BaseStatus(RespStatus.ERROR.getCode(), cause.getMessage());
    }
	
	public RollbackException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionResp.error().setMsg(message);
        this.baseStatus = new BaseStatus(RespStatus.ERROR.getCode(), message);
    }
	
	public RollbackException setExt(String obj){
		this.exceptionResp.setExt(obj);
		return this;
	}
	
	public String toJson() {
		return JSON.toJSONString(this.exceptionResp);
	}
	
	public boolean isAjax() {
		return isAjax;
	}

	public void setAjax(boolean isAjax) {
		this.isAjax = isAjax;
	}
	
	public RollbackException setAjax() {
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
