/*
 * Converts between JSON text and objects with Gson. Every call to make builds a new Gson, so each
 * from and toJson call uses its own instance and none is shared. toJson catches any failure, logs
 * the runtime class of the data (or of each non-null array element), and returns an empty string
 * instead of throwing.
 */
package com.torritor.sy.sdk.core.utils.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class GsonFactoryImpl implements GsonFactory {

    @Override
    public void constructorInit() {

    }


    /**
     * json -> entity
     */
    @Override
    public <T> T from(String json, TypeToken<T> type) {
        return make().fromJson(json, type.getType());
    }

    @Override
    public <T> T from(String json, Class<T> clazz) {
        return make().fromJson(json, clazz);
    }

    /**
     * 创建 gson
     */
    @Override
    public Gson make() {
        // Null fields are written as explicit JSON nulls rather than dropped, and Date values are
        // written and read in the year-month-day hour:minute:second pattern.
        return new GsonBuilder()
                .serializeNulls() // 解析null
                .setDateFormat("yyyy-MM-dd HH:mm:ss")// 时间转化为特定格式
                .create();
    }

    private void jsonParseError(Object data) {
        try {
            // For an Object[], the class name of every non-null element is joined with commas. For
            // example, {"a", 1} logs java.lang.String,java.lang.Integer, and null elements are
            // skipped.
            if (data != null && data instanceof Object[]) {
                Object[] objs = ((Object[]) data);


                StringBuilder sb = new StringBuilder();
                for (Object obj : objs) {
                    if (obj != null) {
                        sb.append((obj.getClass().getName())).append(",");
                    }
                }
                Log.w("sy-GsonFactoryImpl", "Gson转换异常，对象类型：" + ("objs: " + sb.toString()));
            } else {
                Log.w("sy-GsonFactoryImpl", "Gson转换异常，对象类型：" + ((data != null ? data.getClass().getName() : "null")));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * entity to json
     */
    @Override
    public String toJson(Object data) {
        try {
            return make().toJson(data);
        } catch (JsonParseException e) {
            jsonParseError(data);
            e.printStackTrace();
        } catch (Exception e) {
            jsonParseError(data);
            e.printStackTrace();
        } catch (Throwable t) {
            jsonParseError(data);
            Log.w("sy-GsonFactoryImpl", "toJson throwable:" + t.getMessage());
        }
        // Reached only after Gson threw, so callers get an empty string instead of an exception.
        return "";
    }

}
