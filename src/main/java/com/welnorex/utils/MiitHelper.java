package com.welnorex.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟 sdk 取设备标识，回传 sdk 初始化的结果码
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        int code = MdidSdkHelper.InitSdk(cxt, true, this);
        if (_listener != null) {
            _listener.OnIdsAvalid(String.valueOf(code));
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
