/*
 * Base start-up callback whose onAppCreate does nothing unless a subclass overrides it.
 */
package com.welnorex.components;

import android.app.Application;

/**
 * 应用创建时回调的基础接口类
 */
public class BaseAppInterface {
    public void onAppCreate(Application app) {
    }
}
