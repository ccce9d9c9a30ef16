package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Fragment;
import android.content.Intent;

/**
 * Headless fragment that receives the result of the activity it starts.
 */
public class ResultFragment extends Fragment {

    public interface ResultListener {
        void onResult(int resultCode, Intent data);
    }

    private int requestCode;
    private ResultListener listener;

    public ResultFragment setResultListener(int requestCode, ResultListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && listener != null) {
            listener.onResult(resultCode, data);
        }
    }
}
