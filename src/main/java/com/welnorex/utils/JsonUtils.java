package com.welnorex.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json 解析，不是 json 或解析失败时返回 null
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e("json 解析失败：" + e.getMessage());
            return null;
        }
    }
}
