package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;

import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;
import com.torritor.sy.sdk.core.listener.UtilModule;

/**
 * <p>Description: 申请权限工具类 </p>
 */
public interface PermissionFactory extends UtilModule {

    /**
     * 检查是否已经获取权限
     *
     * @param permission 权限
     * @return 是否已经获取权限
     */
    boolean checkPerm(String permission);

    /**
     * 申请权限前 判断 权限s 是否申请过了
     *
     * @param permission 权限
     * @return 是否已经申请过了?
     */
    boolean isReqPer(String permission);

    /**
     * 注册权限请求
     *
     * @param requestPermissions 你需要请求的权限
     */
    void registerPermissionReq(String... requestPermissions);

    /**
     * 一次性申请权限 全部授权，才算成功
     *
     * @param activity this
     * @param callback 申请权限回调
     */
    void reqPerm(Activity activity, boolean onlyRequestOnce, String[] permission, RequestPermissionCallback callback);

    /**
     * 一次性申请权限 全部授权，才算成功
     *
     * @param activity this
     * @param callback 申请权限回调
     */
    default void reqPerm(Activity activity, String[] permission, RequestPermissionCallback callback) {
        // Same as the four-argument form with onlyRequestOnce set to false.
        reqPerm(activity, false, permission, callback);
    }

    /**
     * Requests the permissions collected through registerPermissionReq and discards the result.
     */
    void requestRegisterPerm(Activity activity);

    /**
     * Requests the permissions collected so far through registerPermissionReq and reports the
     * outcome to callback.
     */
    void requestRegisterPerm(Activity activity, RequestPermissionCallback callback);
}
