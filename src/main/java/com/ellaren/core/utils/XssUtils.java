/*
 * Filters XSS from text: JSON objects and arrays are parsed, every string value at any depth is
 * URL-decoded and run through HTMLFilter, and the structure is serialized again. jsonObj and
 * parseArray recurse into each other and change the parsed objects in place.
 */
package com.ellaren.core.utils;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ellaren.core.support.HTMLFilter;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 反Xss解析
 */
public final class XssUtils {
    private static final Logger log = LoggerFactory.getLogger(XssUtils.class);


    /**
     * 处理json,Xss解析
     */
    public static String convertJson(String param) {
        try {
            /**
             * 判断是否是json对象
             */
            if (StrUtil.startWith(param,'{')) {
                JSONObject jsonObj = JSONObject.parseObject(param);
                JSONObject myobj = jsonObj(jsonObj);
                return myobj.toString();
            }
            /**
             * 判断是否是json数组对象
             */
            if (StrUtil.startWith(param,'[')) {
                JSONArray jsonArray = JSONArray.parseArray(param);
                JSONArray array = parseArray(jsonArray);
                return array.toString();
            }
        }catch (JSONException e){
            // 解析失败按非JSON处理
        }
        /**
         * 非JSON格式的字符串原样返回
         */
        return  param;
    }

    public  static JSONObject jsonObj(JSONObject json){
        json.forEach((key,obj)->{
            // Values are replaced under existing keys only; numbers, booleans and nulls stay as
            // they are.
            if (obj instanceof List) {
                json.put(key,parseArray((JSONArray) obj));
            }else if (obj instanceof Map){
                json.put(key,jsonObj((JSONObject) obj));
            }else if (obj instanceof String){
                json.put(key,convertStr((String) obj));
            }
        });
        return json;
    }
    public static JSONArray parseArray(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.isEmpty() || jsonArray.size() == 0) {
            return jsonArray;
        }
        int length = jsonArray.size();
        for (int i = 0; i < length; i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof List) {
                // Nested arrays and objects change in place, so only strings need setting back.
                parseArray((JSONArray) obj);
            } else if (obj instanceof Map) {
                jsonObj((JSONObject) obj);
            } else if (obj instanceof String) {
                jsonArray.set(i, convertStr((String)obj));
            }
        }
        return jsonArray;
    }

    public static String convertStr(String str){
         // Decoding first, with plus-to-space off so '+' is kept, means encoded markup such as
         // "%3Cscript%3E" reaches the filter as "<script>"; a new HTMLFilter is made per string.
         return  (new HTMLFilter()).filter(URLUtil.decode(str, CharsetUtil.CHARSET_UTF_8,false));
    }



    private XssUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
