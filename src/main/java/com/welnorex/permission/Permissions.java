package com.welnorex.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import com.welnorex.sdk.net.model.RyPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：未授予的通过一个无界面的 Fragment 申请，结果分为已授予和未授予两组
 */
public class Permissions {
    private static final String TAG = "welnorex_permissions";
    private final Activity mActivity;

    public interface PermissionsObserver {
        void onComplete(List<String> has, List<String> no);
    }

    public Permissions(Activity activity) {
        mActivity = activity;
    }

    public void requestPermissionsFromFragment(List<RyPermission> permissions, PermissionsObserver observer) {
        List<String> has = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (RyPermission permission : permissions) {
            String name = permission.getPermission();
            if (mActivity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                has.add(name);
            } else {
                ask.add(name);
            }
        }
        if (ask.isEmpty()) {
            observer.onComplete(has, new ArrayList<String>());
            return;
        }
        FragmentManager fm = mActivity.getFragmentManager();
        PermissionsFragment fragment = new PermissionsFragment();
        fragment.has = has;
        fragment.ask = ask.toArray(new String[0]);
        fragment.observer = observer;
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 1001;
        List<String> has;
        String[] ask;
        PermissionsObserver observer;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (ask != null) requestPermissions(ask, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || observer == null) return;
            List<String> no = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    has.add(permissions[i]);
                } else {
                    no.add(permissions[i]);
                }
            }
            PermissionsObserver callback = observer;
            observer = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onComplete(has, no);
        }
    }
}
