/*
 * Sends HTTP requests through Hutool and, in the typed variants, parses the response body as JSON
 * into the requested class with fastjson. POST variants serialize the payload object into a JSON
 * string body, while GET variants take a parameter map. Each typed method returns null when the
 * body is empty, so callers must check for null before use.
 */
package com.ellaren.core.utils;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 远程请求工具类
 */
public final class HTTPCenterUtil {

    public static <T> T post(String url, Object data, Class<T> objClz) {
        // Same as the four-argument post, but with no extra headers.
        return post(url,data,objClz, null);
    }
    public static <T> T post(String url, Object data, Class<T> objClz, Map<String, String> header) {

        // The true argument to headerMap makes these headers replace any header of the same name
        // already on the request instead of being added beside it.
        String resdata = HttpRequest.post(url)
                .headerMap(header, true)
                .body(JSON.toJSONString(data))
                .execute().body();

        // An empty body gives null instead of a parse result, so a blank reply never reaches
        // fastjson.
        if (ToolUtil.isNotEmpty(resdata)) {
            return JSON.parseObject(resdata,objClz);
        }
        return null;
    }
    public static String postJSON(String url, Object data, Map<String, String> header) {

        // Returns the raw body unparsed, for callers that handle the JSON themselves.
        return HttpRequest.post(url)
                .headerMap(header, true)
                .body(JSON.toJSONString(data))
                .execute().body();
    }
    public static <T> T get(String url, Map<String,Object> param, Class<T> objClz) {

        String resdata = get(url,param);
        if (ToolUtil.isNotEmpty(resdata)) {
            return JSON.parseObject(resdata,objClz);
        }
        return null;
    }

    public static String get(String url, Map<String,Object> param) {
        return HttpUtil.get(url,param);
    }
    public static String get(String url) {
        return HttpUtil.get(url);
    }

    public static <T> T get(String url, Class<T> objClz) {
        String resdata = HttpUtil.get(url);
        if (ToolUtil.isNotEmpty(resdata)) {
            return JSON.parseObject(resdata,objClz);
        }
        return null;
    }

    /**
     * Unlike the other GET variants, this one builds the request itself so that headers can be set
     * before it is executed.
     */
    public static <T> T get(String url, Map<String, String> header, Map<String,Object> param, Class<T> objClz) {
        HttpRequest request = HttpUtil.createGet(url);

        request.form(param);
        request.headerMap(header, true);

        String resdata = request.execute().body();

        if (ToolUtil.isNotEmpty(resdata)) {
            return JSON.parseObject(resdata,objClz);
        }
        return null;
    }

    private HTTPCenterUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
