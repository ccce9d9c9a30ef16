/*
 * Application class that extends RYApplication and only adds log lines to its lifecycle callbacks,
 * each written after the superclass call and under one shared tag.
 */
package com.lanneza.third.fx.lianyun;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.welnorex.components.RYApplication;

public class ThirdGameApplication extends RYApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("fx-third-联运", "onCreate: ");

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.w("fx-third-联运", "onTerminate: ");
    }

    @Override
    public void attachBaseContext(Context base) {
        // The superclass attaches the base context first, so the parent's setup runs before this
        // log line.
        super.attachBaseContext(base);
        Log.w("fx-third-联运", "Application attachBaseContext: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("fx-third-联运", "onConfigurationChanged: ");
    }
}
