/*
 * Reads one cookie's value from a servlet request by name through hutool's ServletUtil, giving
 * null when the request has no such cookie. The class holds only static members and cannot be
 * instantiated.
 */
package com.ellaren.core.utils;

import cn.hutool.extra.servlet.ServletUtil;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 描述：Cookie工具类
 * </p>
 */
public final class CookieUtils {

    /**
     * 获取Cookie的值，不存在时返回null
     */
    public static String getCookieValue(HttpServletRequest request, String name) {
        Cookie cookie = ServletUtil.getCookie(request, name);
        return cookie == null ? null : cookie.getValue();
    }

    private CookieUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
