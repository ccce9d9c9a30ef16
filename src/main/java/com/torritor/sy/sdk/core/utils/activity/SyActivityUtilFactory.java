package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torritor.sy.sdk.core.entity.Orientation;
import com.torritor.sy.sdk.core.listener.UtilModule;

import java.io.IOException;
import java.io.InputStream;

/**
 * activity、资源与 meta-data 工具
 */
public interface SyActivityUtilFactory extends UtilModule {

    float Sp2px(int resId);

    void clearSharedPreferencesCache();

    float dimension(int resId);

    void downloadForPhoto(Bitmap bitmap, String fileName);

    void downloadForPhoto(String path);

    float dp2px(int resId);

    String getAssetsFile(String fileName);

    InputStream getAssetsInputStream(String fileName) throws IOException;

    String getMetaData(String key);

    String getMetaData(String key, String otherValue);

    Orientation getOrientation(Activity activity);

    void intentLoadUrl(String url);

    void intentTo(Class<? extends Activity> activity);

    boolean isTopActivity(String className);
}
