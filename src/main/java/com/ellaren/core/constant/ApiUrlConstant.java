package com.ellaren.core.constant;

/**
 * 地址常量
 */
public interface ApiUrlConstant {
    /**
     * 通用API地址
     */
    public static final String API="/api";

    /**
     * memebr 地址
     */
    public static final String API_MEMBER = API+"/member";
    /**
     * admin 地址
     */
    public static final String API_ADMIN = API+"/admin";
    /**
     * 授权 地址
     */
    public static final String API_AUTH = API +"/authen";
    /**
     * 开放平台
     */
    public static final String API_OPEN = "/open"+API;
    /**
     * ureport设计地址
     */
    public static final String UREPORT_DESIGNER = "/ureport/designer";
    /**
     * ureport地址
     */
    public static final String UREPORT_PREVIEW = "/ureport/preview";
    /**
     * jmreport地址
     */
    public static final String JMREPORT_PREVIEW = "/jmreport";
    /**
     * 中标公告连接
     */
    public static final String WIN_BULLETION = "/sendwinbulletionauction";

    /**
     * bjgd 文件地址
     */
    public static final String API_BJMOA = API+"/file/bjgd";
}
