/*
 * Marks system-level failures as an ActionException, built from a BaseStatus, a plain message or a
 * wrapped cause, each handed straight to the parent.
 */
package com.ellaren.core.exception;

import com.ellaren.core.entity.BaseStatus;

/**
 * 系统异常类
 */
public class SystemException extends ActionException {

	private static final long serialVersionUID = -6255286395374412925L;

	public SystemException(BaseStatus status) {
		super(status);
	}

	public SystemException(String message) {
		super(message);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}
}
