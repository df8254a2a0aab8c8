/*
 * Parses User-Agent strings with the UserAgentUtils library and answers browser, operating system
 * and device questions about them. Request-based methods read the User-Agent header and pass it to
 * getOSMatches. Device type therefore comes from the detected operating system, not the browser,
 * and an empty header falls back to WINDOWS_10.
 */
package com.ellaren.core.utils;

import eu.bitwalker.useragentutils.Browser;
import eu.bitwalker.useragentutils.DeviceType;
import eu.bitwalker.useragentutils.OperatingSystem;
import eu.bitwalker.useragentutils.UserAgent;

import javax.servlet.http.HttpServletRequest;

/**
 * @Description: User-Agent 其实这串字符串代表着用户用哪种终端（PC、平板、手机）、浏览器哪种浏览器、哪个版本等信息，从而实现不同的终端自动访问不同的页面的功能。
 */
public final class UserAgentUtils {


    /**
     *  通过字符串获取useragent
     */
    public static UserAgent getUserAgent(String useragentStr) {
        return UserAgent.parseUserAgentString(useragentStr);
    }

    /**
     * 通过HttpServletRequest获取useragent
     */
    public static UserAgent getUserAgent(HttpServletRequest request) {
        String userAgentStr = request.getHeader("User-Agent");
        // The header is parsed as is, without the empty-string defaults used below.
        return UserAgent.parseUserAgentString(userAgentStr);
    }

    /**
     * 返回浏览器信息
     */
    public static Browser getBrowser(String userAg) {
        if(ToolUtil.isEmpty(userAg)) {
            // An empty string yields CHROME_MOBILE instead of being parsed.
            return Browser.CHROME_MOBILE;
        }
        return getUserAgent(userAg).getBrowser();
    }

    /**
     * 返回系统信息
     */
    public static OperatingSystem getOSMatches(String userAg) {
        if(ToolUtil.isEmpty(userAg)) {
            // Empty input defaults to WINDOWS_10, so the device checks below see that system's
            // device type.
            return OperatingSystem.WINDOWS_10;
        }
        return getUserAgent(userAg).getOperatingSystem();
    }
    /**
     * 返回系统信息
     */
    public static OperatingSystem getOSMatches(HttpServletRequest request) {
        return getOSMatches(request.getHeader("User-Agent"));
    }
    /**
     * 判断操作系统所属分组
     */
    public static boolean isOsMatchesGroup(HttpServletRequest request,OperatingSystem operatingSystem) {
        // Compares the detected system's group, so pass a group constant such as
        // OperatingSystem.WINDOWS, not WINDOWS_10.
        return getOSMatches(request).getGroup().equals(operatingSystem);
    }
    /**
     * 判断操作系统
     */
    public static boolean isOsMatches(HttpServletRequest request,OperatingSystem operatingSystem) {
        return getOSMatches(request).equals(operatingSystem);
    }
    /**
     * 获取设备类型
     */
    public static DeviceType getDeviceType(HttpServletRequest request) {
        return getOSMatches(request).getDeviceType();
    }
    /**
     * 判断设备类型是否为给定类型之一
     */
    public static boolean isOsDevice(HttpServletRequest request,DeviceType... deviceTypes) {
        DeviceType deviceType = getDeviceType(request);
        // An empty varargs array gives false.
        for (DeviceType item : deviceTypes) {
            if(deviceType.equals(item)){
                return true;
            }
        }
        return false;
    }
    /**
     * 判断设备类型
     */
    public static boolean isOsDevice(String  userAg,DeviceType deviceType) {
        return getOSMatches(userAg).getDeviceType().equals(deviceType);
    }



    private UserAgentUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
