/*
 * Holds the shared BaseStatus constants for API responses, each pairing a numeric code with a
 * brace-wrapped message key under resp.RespStatus. Codes fall into ranges: -1 is a generic error,
 * 0 is success, 4000x covers request and input errors, 5000x covers server and session errors, and
 * 900xx covers data, signing, decryption and service-access errors. Every code is currently
 * distinct, but they are not declared in numeric order (90002 comes before 90001, and 90020 before
 * 90019), so check the full list before adding a number.
 */
package com.ellaren.core.constant;

import com.ellaren.core.entity.BaseStatus;

/**
 * API状态码
 *
 */
public class RespStatus {

    /**
     * The private constructor keeps this class a holder of constants that cannot be instantiated.
     */
    private RespStatus() {

    }

    /**
     * 不特定错误
     */
    public static final BaseStatus ERROR = new BaseStatus(-1, "{resp.RespStatus.ERROR}");

    /**
     * 成功
     */
    public static final BaseStatus SUCCESS = new BaseStatus(0, "{resp.RespStatus.SUCCESS}");

    /**
     * 错误请重试
     */
    public static final BaseStatus ERROR_REDO = new BaseStatus(40001, "{resp.RespStatus.ERROR_REDO}");

    /**
     * 请求错误
     */
    public static final BaseStatus REQ_ERROR = new BaseStatus(40002, "{resp.RespStatus.REQ_ERROR}");

    /**
     * 找不到资源的错误
     */
    public static final BaseStatus NOT_FOUND_ERROR = new BaseStatus(40003, "{resp.RespStatus.NOT_FOUND_ERROR}");

    /**
     * 非法参数
     */
    public static final BaseStatus ILLEGAL_PARAM_ERROR = new BaseStatus(40004, "{resp.RespStatus.ILLEGAL_PARAM_ERROR}");

    /**
     * 非法文件类型
     */
    public static final BaseStatus ILLEGAL_FILE_TYPE_ERROR = new BaseStatus(40005,
            "{resp.RespStatus.ILLEGAL_FILE_TYPE_ERROR}");
    /**
     * 非法文件大小
     */
    public static final BaseStatus ILLEGAL_FILE_SIZE_ERROR = new BaseStatus(40006,
            "{resp.RespStatus.ILLEGAL_FILE_SIZE_ERROR}");

    /**
     * 非法数据
     */
    public static final BaseStatus ILLEGAL_FORMAT_ERROR = new BaseStatus(40007, "{resp.RespStatus.ILLEGAL_FORMAT_ERROR}");

    /**
     * 非法URL长度
     */
    public static final BaseStatus ILLEGAL_URL_LENGTH_ERROR = new BaseStatus(40008,
            "{resp.RespStatus.ILLEGAL_URL_LENGTH_ERROR}");

    /**
     * 服务端通用异常
     */
    public static final BaseStatus SYS_ERROR = new BaseStatus(50001, "{resp.RespStatus.SYS_ERROR}");

    /**
     * 会话过期或不存在
     */
    public static final BaseStatus SESSION_TIME_OUT = new BaseStatus(50002, "{resp.RespStatus.SESSION_TIME_OUT}");

    /**
     * SID无效
     */
    public static final BaseStatus SID_NOTVALID = new BaseStatus(50003, "{resp.RespStatus.SID_NOTVALID}");

    /**
     * 未初始化错误，用于未实现代码等。
     */
    public static final BaseStatus NOT_INIT_ERROR = new BaseStatus(50004, "{resp.RespStatus.NOT_INIT_ERROR}");


    /**
     * 没有对应的数据
     */
    public static final BaseStatus NO_DATA = new BaseStatus(90000, "{resp.RespStatus.NO_DATA}");
    /**
     * 数据记录为空
     */
    public static final BaseStatus DATA_RECODE_IS_NULL = new BaseStatus(90002, "{resp.RespStatus.DATA_RECODE_IS_NULL}");

    /**
     * 服务版本错误
     */
    public static final BaseStatus PARAMS_SERVICE_VER_ERROR = new BaseStatus(90001,
            "{resp.RespStatus.PARAMS_SERVICE_VER_ERROR}");
    /**
     * 数据记录解析失败
     */
    public static final BaseStatus DATA_RECODE_RESOLVE_FUILURE = new BaseStatus(90003,
            "{resp.RespStatus.DATA_RECODE_RESOLVE_FUILURE}");
    /**
     * 时间戳无效
     */
    public static final BaseStatus TIMESTAMP_INVALID = new BaseStatus(90004, "{resp.RespStatus.TIMESTAMP_INVALID}");

    /**
     * 记录不存在
     */
    public static final BaseStatus RECORD_NOT_FOUND = new BaseStatus(90005, "{resp.RespStatus.RECORD_NOT_FOUND}");


    /**
     * 无签名证书
     */
    public static final BaseStatus PARAMS_SERCERT_OFF = new BaseStatus(90006, "{resp.RespStatus.PARAMS_SERCERT_OFF}");


    /**
     * 请求应用对象数据空
     */
    public static final BaseStatus REQ_OBJECT_NULL = new BaseStatus(90007, "{resp.RespStatus.REQ_OBJECT_NULL}");

    /**
     * 请求接口失败
     */
    public static final BaseStatus REQ_INTERFACE_FAIL = new BaseStatus(90008, "{resp.RespStatus.REQ_INTERFACE_FAIL}");


    /**
     * 服务不存在
     */
    public static final BaseStatus SERVER_NO_EXIST = new BaseStatus(90009, "{resp.RespStatus.SERVER_NO_EXIST}");

    /**
     * 服务访问权限
     */
    public static final BaseStatus SERVER_ACCESS_RIGHT = new BaseStatus(90010, "{resp.RespStatus.SERVER_ACCESS_RIGHT}");


    /**
     * 该接口暂无操作权限
     */
    public static final BaseStatus SERVER_NO_RIGHT = new BaseStatus(90011, "{resp.RespStatus.SERVER_NO_RIGHT}");

    /**
     * 报文解密失败
     */
    public static final BaseStatus PARAMS_DECRYPT_FAIL = new BaseStatus(90012, "{resp.RespStatus.PARAMS_DECRYPT_FAIL}");

    /**
     * 签名参数缺失
     */
    public static final BaseStatus PARAMS_SERCERT_NULL = new BaseStatus(90013, "{resp.RespStatus.PARAMS_SERCERT_NULL}");

    /**
     * 业务要素data缺失
     */
    public static final BaseStatus PARAMS_DATA_NULL = new BaseStatus(90014, "{resp.RespStatus.PARAMS_DATA_NULL}");

    /**
     * serviceId与端标识与无关联
     */
    public static final BaseStatus PARAMS_SERVICE_RELATION_ERROR = new BaseStatus(90015,
            "{resp.RespStatus.PARAMS_SERVICE_RELATION_ERROR}");

    /**
     * 调用类型不支持
     */
    public static final BaseStatus PARAMS_SERVICE_TYPE_ERROR = new BaseStatus(90016,
            "{resp.RespStatus.PARAMS_SERVICE_TYPE_ERROR}");

    /**
     * SERVICEID格式有误
     */
    public static final BaseStatus PARAMS_SERVICE_ID_ERROR = new BaseStatus(90017,
            "{resp.RespStatus.PARAMS_SERVICE_ID_ERROR}");

    /**
     * 参数校验错误
     */
    public static final BaseStatus PARAMS_VALID_ERROR = new BaseStatus(90018, "{resp.RespStatus.PARAMS_VALID_ERROR}");

    /**
     * 参数校验缺失
     */
    public static final BaseStatus PARAMS_VALID_MISS = new BaseStatus(90020, "{resp.RespStatus.PARAMS_VALID_MISS}");

    /**
     * 密码日期错误
     */
    public static final BaseStatus PWD_DATE_ERROR = new BaseStatus(90019, "{resp.RespStatus.PWD_DATE_ERROR}");

}
