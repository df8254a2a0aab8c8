/*
 * Builds Result responses. Every factory funnels into serviceResult, which creates a Result from a
 * status and attaches an optional payload as ext. The success, error, no-data and row-count
 * helpers only choose the status and payload, and returnsJson writes such a Result as JSON
 * straight to a servlet response.
 */
package com.ellaren.core.utils;

import com.alibaba.fastjson.JSON;
import com.ellaren.core.constant.RespStatus;
import com.ellaren.core.entity.BaseStatus;
import com.ellaren.core.entity.Result;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResultUtils {

    private static final Logger log = LoggerFactory.getLogger(ResultUtils.class);


    public static <T> Result<T> ok() {
        return ok(RespStatus.SUCCESS);
    }

    public static <T> Result<T> ok(BaseStatus baseStatus) {
        return serviceResult(baseStatus);
    }

    /**
     * A BaseStatus argument binds to ok(BaseStatus) instead, because that overload is more
     * specific, so it becomes the status rather than the payload.
     */
    public static <T> Result<T> ok(T businessObject) {
        return serviceResult(businessObject, RespStatus.SUCCESS);
    }

    public static <T> Result<T> error() {
        return error(RespStatus.ERROR);
    }

    public static <T> Result<T> noData() {
        return error(RespStatus.NO_DATA);
    }

    public static <T> Result<T> isData(T obj) {
        // A non-empty object becomes the payload of a success result; otherwise the NO_DATA status
        // is returned with no payload.
        return ToolUtil.isNotEmpty(obj) ? ok(obj) : noData();
    }

    public static <T> Result<T> error(BaseStatus baseStatus) {
        return serviceResult(baseStatus);
    }

    public static <T> Result<T> result(Result<?> result) {
        // Only the code and message are copied, so the payload is dropped and the new result can
        // carry a different type.
        Result<T> resp = new Result<T>();
        resp.setCode(result.getCode());
        resp.setMsg(result.getMsg());
        return resp;
    }

    public static <T> Result<T> error(T businessObject) {
        return serviceResult(businessObject, RespStatus.ERROR);
    }
    public static <T> Result<T> errorMsg(String msg) {
        // Keeps the ERROR code but replaces its message.
        return serviceResult(new BaseStatus(RespStatus.ERROR.getCode(), msg));
    }


    /**
     * 行数 处理结果
     *
     * @param count
     * @return
     */
    public static <T> Result<T> isCount(int count) {
        return isCount(count, RespStatus.DATA_RECODE_IS_NULL);
    }

    /**
     * 行数 处理结果
     *
     * @param count
     * @param baseStatus
     * @param <T>
     * @return
     */
    public static <T> Result<T> isCount(int count, BaseStatus baseStatus) {
        // Example: isCount(1) gives success, while isCount(0) or a negative count gives the given
        // status, which defaults to DATA_RECODE_IS_NULL.
        if (count > 0) {
            return ok();
        }
        return error(baseStatus);
    }


    /**
     * 执行Service 返回结果
     *
     * @param baseStatus
     * @return
     */
    public static <T> Result<T> serviceResult(BaseStatus baseStatus) {
        return serviceResult(null, baseStatus);
    }

    /**
     * 执行Service 返回结果
     *
     * @param businessObject 业务请求返回对象
     * @param baseStatus     返回状态
     * @return
     */
    public static <T> Result<T> serviceResult(T businessObject, BaseStatus baseStatus) {
        Result<T> result = new Result<>(baseStatus);
        result.setExt(businessObject);
        return result;
    }


    /**
     * 前端返回json
     *
     * @param baseStatus
     * @param response
     */
    public static void returnsJson(BaseStatus baseStatus, Object result, ServletResponse response) {
        // Encoding and content type are set before getWriter, because the writer's charset is
        // fixed once it is obtained.
        response.setCharacterEncoding("utf-8");
        response.setContentType("application/json");
        try (PrintWriter out = response.getWriter()) {
            out.print(JSON.toJSONString(serviceResult(result, baseStatus)));
            out.flush();
            out.close();
        } catch (IOException e) {
            // Write errors are logged and not rethrown, so the caller cannot tell that the
            // response failed.
            log.error(e.getMessage(), e);
        }
    }

    private ResultUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
