/*
 * Looks up localized messages through the ReloadableResourceBundleMessageSource bean, taken from
 * the Spring context once when the class loads, so the context must be running before first use.
 * Only codes wrapped in braces are translated, using the current thread's locale. getLangueCode
 * reports that locale as a string.
 */
package com.ellaren.core.support;

import cn.hutool.core.text.UnicodeUtil;
import cn.hutool.core.util.StrUtil;

import com.ellaren.core.utils.ToolUtil;

import java.util.Locale;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * <p>国际化消息类。
 * 
 * <p>用于根据国际代码获取已国际化的消息文本。
 *
 */
public final class Resources {

	/* 国际化消息对象 */
	private static ReloadableResourceBundleMessageSource res;
	private static final String PREFIX = "{";
	private static final String SUFFIX = "}";
	
	static{
		res = ApplicationContextHolder.getBean(ReloadableResourceBundleMessageSource.class);
	}
	
	/**
	 * 根据国际代码，取得已国际化的消息文本。
	 * 
	 * <p>只有以 { 开头并以 } 结尾的代码才会被翻译，其余情况原样返回。
	 * 
	 * @param code 指定的国际代码
	 * 
	 * @param args 指定的消息参数
	 * 
	 * @return 已国际化的消息文本
	 */
    public static String getMessage(String code,Object ... args){
    	if(ToolUtil.isNotEmpty(code)){
    		boolean pre = StrUtil.startWith(code, PREFIX);
    		if(pre){
    			boolean suf = StrUtil.endWith(code, SUFFIX);
    			if(suf){
    				code = StrUtil.removePrefix(code, PREFIX);
    				code = StrUtil.removeSuffix(code, SUFFIX);
    				Locale locale =  LocaleContextHolder.getLocale();
    				if(ToolUtil.equals(Locale.CHINESE.getLanguage(), locale.getLanguage())){
    					return UnicodeUtil.toString(res.getMessage(code, args, locale));
    				}
    	    		return res.getMessage(code, args, locale);
    			}
    		}
    	}
    	// Null or empty codes and unbraced codes come back unchanged: "user.name" is returned as
    	// is, while "{user.name}" is looked up as "user.name".
    	return code;
    }
    
    /**
	 * 根据国际代码，取得已国际化的消息文本。
	 * 
	 * @param code 指定的国际代码
	 * 
	 * @return 已国际化的消息文本
	 */
    public static String getMessage(String code){
    	Object[] objects=null;
		// Passes a null array as the whole args, not as one null argument.
		return getMessage(code, objects);
	}

    /**
     * 返回当前语言
     */
	public static String getLangueCode() {
		// The default applies only when there is no locale; otherwise toString yields forms such
		// as "en_US".
		String langueCode ="zh_CN";
		Locale locale =  LocaleContextHolder.getLocale();
		if(ToolUtil.isNotEmpty(locale)){
			langueCode = locale.toString();
		}
		return langueCode;
	}

    /**
	 * 禁止用户调用构造方法生成实例。
	 */
    private Resources(){
    	throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
