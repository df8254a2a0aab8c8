package com.ellaren.core.support;

/**
 * 模式匹配接口。
 */
public interface PatternMatcher {
	
	/**
	 * 判断名称是否符合指定的模式。
	 * 
	 * @param clazzName 待匹配的名称
	 * @param pattern   模式串
	 * @return true 符合; false 不符合
	 */
	boolean matches(String clazzName, String pattern);
}
