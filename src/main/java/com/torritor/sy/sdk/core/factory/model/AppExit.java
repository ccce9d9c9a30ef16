package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 退出游戏
 */
public interface AppExit extends ModelFactory {

    void exitApp(Activity activity);

    void exitAppForResult(Activity activity, ExitCallback exitCallback);

    interface ExitCallback {
        void exitResult(boolean isExit);
    }
}
