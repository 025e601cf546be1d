package com.xy.vpnsdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Thin wrappers over fastjson that turn parse failures into null instead of throwing.
 */
public class JsonHelper {


    /**
     * @param text  jsonStr; like [{},{}]
     * @param clazz 数据bean
     * @param <T>   具体的类型
     * @return List<clazz>
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        try {
            // Returns null both on a JSONException and on whatever fastjson gives for null or
            // empty text, so callers must null-check.
            return JSON.parseArray(text, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param text  String text like {}
     * @param clazz 数据bean
     * @param <T>   具体的类型
     * @return 返回具体的对象
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            // Same null contract as parseArray for malformed text.
            return JSON.parseObject(text, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param object 将对象转换成Json串
     * @return json串
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * @param key  获取key的值
     * @param text json串
     * @return 返回object
     */
    public static Object get(String text, String key) {
        try {
            // Text that parses to a non-object, or null text, falls into the ClassCastException or
            // NullPointerException branch below and yields null.
            JSONObject jsonObject = JSON.parseObject(text);
            // A present key with a JSON null value and a missing key both give null.
            if (jsonObject.containsKey(key))
                return jsonObject.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
