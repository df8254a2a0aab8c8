/*
 * Signals failed parameter checks as an ActionException, built from a BaseStatus or from a code
 * and message passed on unchanged.
 */
package com.ellaren.core.exception;

import com.ellaren.core.entity.BaseStatus;

/**
 * 参数校验异常类
 */
public class ValidatorException extends ActionException {

	private static final long serialVersionUID = 1460255218539606574L;

	public ValidatorException(BaseStatus status) {
		super(status);
	}

	public ValidatorException(int code, String msg) {
		super(code, msg);
	}
}
