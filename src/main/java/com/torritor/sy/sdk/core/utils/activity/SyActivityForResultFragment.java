package com.torritor.sy.sdk.core.utils.activity;

import android.app.Fragment;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Headless fragment that starts activities for a result and hands each result to its listener.
 */
public class SyActivityForResultFragment extends Fragment {
    private final SparseArray<OnSyActivityResultListener> callbacks = new SparseArray<>();
    private int nextRequestCode = 0x5000;

    public int registerCallback(OnSyActivityResultListener listener) {
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, listener);
        return requestCode;
    }

    public void registerCallback(int requestCode, OnSyActivityResultListener listener) {
        callbacks.put(requestCode, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnSyActivityResultListener listener = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        if (listener != null) listener.forResult(resultCode, data);
    }
}
