package com.torritor.sy.sdk.core.utils.perm;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Headless fragment that asks for permissions; the callback hears whether all were granted.
 */
public class RequestPermissionFragment extends Fragment {
    public static final String ONLY_REQUEST_ONCE_SP_KEY = "ONLY_REQUEST_ONCE_SP_KEY";
    private final SparseArray<RequestPermissionCallback> callbacks = new SparseArray<>();
    private final SparseBooleanArray skippedCodes = new SparseBooleanArray();
    private int nextRequestCode = 0x600;

    /**
     * @param onlyOnce a permission asked for once before is not asked for again
     */
    public void request(Activity activity, String[] permissions, boolean onlyOnce, RequestPermissionCallback callback) {
        SharedPreferences asked = SyGlobalUtils.syUtil().activity().sp(ONLY_REQUEST_ONCE_SP_KEY);
        List<String> missing = new ArrayList<>();
        boolean skipped = false;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) continue;
            if (onlyOnce && asked.getBoolean(permission, false)) {
                skipped = true;
                continue;
            }
            missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.callback(!skipped);
            return;
        }
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        skippedCodes.put(requestCode, skipped);
        requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestPermissionCallback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        boolean skipped = skippedCodes.get(requestCode);
        skippedCodes.delete(requestCode);
        if (callback == null) return;
        invokeCallback(new HashSet<>(Arrays.asList(permissions)), callback);
        boolean granted = !skipped && grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        callback.callback(granted);
    }

    /**
     * Records the permissions as asked for.
     */
    public static void invokeCallback(Set<String> permissions, RequestPermissionCallback callback) {
        SharedPreferences.Editor editor = SyGlobalUtils.syUtil().activity().sp(ONLY_REQUEST_ONCE_SP_KEY).edit();
        for (String permission : permissions) editor.putBoolean(permission, true);
        editor.apply();
    }
}
