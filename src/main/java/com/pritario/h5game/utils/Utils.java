package com.pritario.h5game.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 游戏本地数据（SharedPreferences）
 */
public class Utils {
    private static final String SP_NAME = "h5game_data";

    public static String getData(Activity activity, String key) {
        return activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveData(Activity activity, String key, String value) {
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
