package com.welnorex.services;

import android.content.Context;

/**
 * sdk 内的服务（如活动弹窗）
 */
public interface ISdkService {
    void init(Context context);

    void destroy(Context context);
}
