package com.welnorex.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态广播：通知已注册的观察者网络连上（带网络类型）或断开
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final List<NetChangeObserver> mObservers = new ArrayList<>();
    private static NetStateReceiver mReceiver;

    public interface NetChangeObserver {
        void onNetConnected(int type);

        void onNetDisConnect();
    }

    public static void registerNetworkStateReceiver(Context context) {
        if (mReceiver == null) {
            mReceiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public static void unregisterObserver(NetChangeObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        for (NetChangeObserver observer : new ArrayList<>(mObservers)) {
            if (info != null && info.isConnected()) {
                observer.onNetConnected(info.getType());
            } else {
                observer.onNetDisConnect();
            }
        }
    }
}
