package com.torritor.sy.sdk.core.http;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;

/**
 * 网络变化后重新获取公网 ip
 */
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        SyGlobalUtils.syUtil().outerNetIp(ip -> Log.d(WebRequestFactoryImpl.TAG, "outer ip: " + ip));
    }
}
