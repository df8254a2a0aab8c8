/*
 * Sets Spring's thread-bound locale from the site_lang cookie, read either from a cookie map or
 * from a servlet request. A language and a country joined by one underscore, such as zh_CN,
 * becomes that Locale, and a missing cookie means Locale.CHINA.
 */
package com.ellaren.core.utils;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpCookie;
import org.springframework.util.MultiValueMap;

/**
 * 地区切换
 */
public class LocaleUtils {

    public static void localeSwitch(MultiValueMap<String, HttpCookie> cookies){
        // Only the first cookie of this name is used. A value that does not split into exactly two
        // parts, such as en or zh_Hans_CN, leaves the current locale unchanged.
        List<HttpCookie> locale = cookies.get("site_lang");
        if (ToolUtil.isNotEmpty(locale)) {
            String value = locale.get(0).getValue();
            String[] split = value.split("_");
            if(split.length == 2){
                LocaleContextHolder.setLocale(new Locale(split[0], split[1]));
            }
        } else {
            LocaleContextHolder.setLocale(Locale.CHINA);
        }
    }

    /***
     *  根据 Cookie site_lang（格式如 zh_CN）切换地区，未设置时使用简体中文
     * @param request
     */
    public static void localeSwitch(HttpServletRequest request){
        // Follows the same rules as the map variant above.
        String locale = CookieUtils.getCookieValue(request, "site_lang");
        if (ToolUtil.isNotEmpty(locale)) {
            String[] split = locale.split("_");
            if(split.length == 2){
                LocaleContextHolder.setLocale(new Locale(split[0], split[1]));
            }
        } else {
            LocaleContextHolder.setLocale(Locale.CHINA);
        }
    }
}
