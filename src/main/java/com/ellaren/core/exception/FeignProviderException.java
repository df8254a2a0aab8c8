/*
 * Runtime exception holding a ready response body in exceptionResp, a Result<String>, together
 * with a BaseStatus carrying the same code and message; each constructor sets both. toJson
 * serializes just that Result with fastjson, and setExt and setAjax return this so calls chain
 * right after new.
 */
package com.ellaren.core.exception;

import com.alibaba.fastjson.JSON;
import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.entity.BaseStatus;
import com.ellaren.core.entity.Result;

/**
 * Feign异常类
 */
public class FeignProviderException extends RuntimeException {
	
	private static final long serialVersionUID = 7231519916701008406L;
	
	protected boolean isAjax = false;
	/**
	 * Initialized inline so every constructor and setExt can write into it; only the BaseStatus
	 * constructor replaces it with new Result<>(status).
	 */
	protected Result<String> exceptionResp = new Result<>();
	private BaseStatus baseStatus;
	
	public FeignProviderException() {
		super(RespStatus.ERROR.getMsg());
		// baseStatus stays null after this constructor, unlike every other one.
		this.exceptionResp.error();
	}
	
	public FeignProviderException(BaseStatus status) {
		super(status.getMsg());
		this.exceptionResp = new Result<>(status);
		this.baseStatus = status;
	}
	
	public FeignProviderException(int code, String msg) {
		super(msg);
		this.exceptionResp.setCode(code);
		this.exceptionResp.setMsg(msg);
		this.baseStatus = new BaseStatus(code, msg);
	}
	
	public FeignProviderException(String message) {
		super(message);
		this.exceptionResp.error().setMsg(message);
		// Assigns the shared RespStatus.ERROR object, so getBaseStatus().getMsg() gives that
		// constant's message while the response carries this one.
		this.baseStatus = RespStatus.ERROR;
	}
	
	public FeignProviderException(Throwable cause) {
        super(cause);
        // Throwable.getMessage may be null, in which case the response message is null too.
        this.exceptionResp.error().setMsg(cause.getMessage());
        this.baseStatus = new BaseStatus(RespStatus.ERROR.getCode(), cause.getMessage());
    }
	
	public FeignProviderException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionResp.error().setMsg(message);
        this.baseStatus = new BaseStatus(RespStatus.ERROR.getCode(), message);
    }
	
	public FeignProviderException setExt(String obj){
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
	
	public FeignProviderException setAjax() {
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
