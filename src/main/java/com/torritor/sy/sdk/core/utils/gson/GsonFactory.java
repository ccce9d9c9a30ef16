package com.torritor.sy.sdk.core.utils.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.listener.UtilModule;

public interface GsonFactory extends UtilModule {

    <T> T from(String json, TypeToken<T> type);

    <T> T from(String json, Class<T> clazz);

    Gson make();

    String toJson(Object data);
}
