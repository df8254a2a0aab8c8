package com.ellaren.core.constant;

/**
 * 通用常量
 */
public interface CommonConstant {

    /**
     * header中token
     */
    String X_ACCESS_TOKEN = "X-Access-Token";


    /**
     * 请求唯一token标记
     */
    String CONTEXT_TOKEN_HODE = "c-t";
    /**
     * 请求唯一token标记 redis key
     */
    String CONTEXT_TOKEN_HODE_REDIS = "CONTEXT_TOKEN:";
    /**
     * 登陆状态key前面缀
     */
    String PREFIX_USER_TOKEN = "USER_TOKEN:";

    /**
     * 权限code key 前面缀
     */
    String PREFIX_AUTH_USER = "AUTH_USER:";

    /**
     * 所有权限code key 前面缀
     */
    String PREFIX_AUTH_ALL = "AUTH_ALL";

    /**
     * cookie 多语言头部
     */
    String LOCALE_COOKIE_NAME = "site_lang";

    /**
     * Ends with a colon like the other per-user prefixes, so the user-specific part follows it in
     * the key.
     */
    String PREFIX_AUTH_MYMENU = "AUTH_MYMENU:";



    /**
     * 平台管理员custId
     */
    Long ADMIN_CUST_ID = 1L;

    /**
     * 系统id
     */
    String SYS_ID = "drp-saas";

    /**
     * 默认注册用户的parentId
     */
    Long REGISTER_P_USER = 0L;

    /**
     * 默认客户id
     */
    Long DEFAULT_CUST_ID = 5L;

    /**
     * 默认用户Id
     */
    Long DEFAULT_USER_ID = 5L;

    /**默认公司代码*/
    String DEFAULT_SAP_COMPANY_CODE = "001";

}
