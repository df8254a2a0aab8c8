package com.ellaren.core.constant;

/**
 * 第三方接口常量类
 */
public interface ThirdConstant {
    /**
     * 第三方服务类型标识前缀
     */
    public static final String THIRD_SERVICE_TYPE = "SYS_OPENAPI_"+ CommonConstant.ADMIN_CUST_ID+":";
}
