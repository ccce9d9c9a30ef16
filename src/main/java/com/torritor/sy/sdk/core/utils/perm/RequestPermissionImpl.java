/*
 * Checks and requests Android runtime permissions. A request goes through a headless
 * RequestPermissionFragment attached to the given Activity under a fixed tag; it is created on
 * first use and found by that tag afterwards. Below API 23, where permissions are granted at
 * install, the callback is told success directly. Permissions can also be collected ahead of time
 * with registerPermissionReq and requested together later through requestRegisterPerm. isReqPer
 * only reads a per-permission boolean from the ONLY_REQUEST_ONCE_SP_KEY preferences, defaulting to
 * false.
 */
package com.torritor.sy.sdk.core.utils.perm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>Description: 权限申请 </p>
 */
public class RequestPermissionImpl implements PermissionFactory {
    public static final String TAG = "sy-prem-impl";
    private final UtilFactory utilFactory;
    public static final String REQUEST_PERMISSION_FRAGMENT = "request_permission_fragment";

    // ----------------------------------------------------------------------
    // 构造器
    // ----------------------------------------------------------------------
    public RequestPermissionImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void constructorInit() {

    }


    /**
     * 获取fragment
     *
     * @param activity this
     * @return 获取fragment
     */
    private RequestPermissionFragment getFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        Fragment fg = fm.findFragmentByTag(REQUEST_PERMISSION_FRAGMENT);
        if (fg == null) {
            fg = new RequestPermissionFragment();
            // commitAllowingStateLoss lets the add go through even after the Activity saved its
            // state. executePendingTransactions applies it right away, so a later call finds the
            // fragment by tag instead of adding a second one.
            fm.beginTransaction().add(fg, REQUEST_PERMISSION_FRAGMENT).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return (RequestPermissionFragment) fg;
    }


    // ----------------------------------------------------------------------
    // 公开 方法
    // ----------------------------------------------------------------------

    /**
     * 检查是否已经获取权限
     *
     * @param permission 权限
     * @return 是否已经获取权限
     */
    @Override
    public boolean checkPerm(String permission) {
        // Below M every permission counts as granted. Otherwise the platform is asked, using the
        // application context.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(utilFactory.application(), permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 申请权限前 判断 权限s 是否申请过了
     *
     * @param permission 权限
     * @return 是否已经申请过了?
     */
    @Override
    public boolean isReqPer(String permission) {
        boolean isPermReq = utilFactory.activity().sp("ONLY_REQUEST_ONCE_SP_KEY").getBoolean(permission, false);
        if (isPermReq) {
            Log.d(TAG, "isPermReq: 权限 " + permission + " 已经请求过，切勿重复请求");
        }
        return isPermReq;
    }


    /**
     * 注册需要申请的权限
     *
     * @param permission 权限
     */
    @Override
    public void registerPermissionReq(String... permission) {
        // The set drops duplicates. Registrations accumulate and are never removed here, so every
        // later requestRegisterPerm asks for all of them again.
        requestPermSet.addAll(Arrays.asList(permission));
    }

    /**
     * 一次性申请权限
     *
     * @param activity this
     * @param callback 申请权限回调
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void reqPerm(Activity activity, boolean onlyOnce, String[] permission, RequestPermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getFragment(activity).request(activity, permission, onlyOnce, callback);
        } else {
            // On this pre-M path the onlyOnce flag is not used. The callback is first told true,
            // then handed to invokeCallback with the full set of requested permissions.
            callback.callback(true);
            RequestPermissionFragment.invokeCallback(new HashSet<>(Arrays.asList(permission)), callback);
        }
    }

    // ----------------------------------------------------------------------
    // 注册权限申请
    // ----------------------------------------------------------------------

    public final Set<String> requestPermSet = new HashSet<>();

    @Override
    public void requestRegisterPerm(Activity activity) {
        // Requests the registered permissions with a callback that ignores the result.
        requestRegisterPerm(activity, isGrant -> {

        });
    }


    /**
     * 申请注册好的权限
     *
     * @param activity this
     * @param callback 申请权限回调
     */
    @Override
    public void requestRegisterPerm(Activity activity, final RequestPermissionCallback callback) {
        // Always passes onlyOnce as false. With nothing registered, an empty array is requested.
        reqPerm(activity, requestPermSet.toArray(new String[]{}), callback);
    }
}
