package com.welnorex.sdk.versionupdates;

import android.app.Activity;
import android.os.Bundle;

import com.welnorex.gather.callback.VersionUpdateListener;
import com.welnorex.sdk.net.http.CallBackAdapter;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;

/**
 * 版本检测：服务端给出新版本（type 1 可选，2 强制）时弹出下载框
 */
public class VersionUpdateManager {
    private static VersionUpdateManager instance;

    public static VersionUpdateManager getDefault() {
        if (instance == null) {
            instance = new VersionUpdateManager();
        }
        return instance;
    }

    public void checkVersion(final Activity activity, final VersionUpdateListener listener) {
        SDKHttpUtils.getInstance().postBASE_URL().addDo("update").build().execute(new CallBackAdapter<UpdateBean>(UpdateBean.class) {
            @Override
            protected void onNext(UpdateBean bean) {
                if (bean.data == null || bean.data.type == 0) return;
                Bundle args = new Bundle();
                args.putInt("type", bean.data.type);
                args.putString("text", bean.data.text);
                args.putString("url", bean.data.url);
                DownLoadDialog dialog = new DownLoadDialog();
                dialog.setArguments(args);
                dialog.show(activity.getFragmentManager(), "DownLoadDialog");
                listener.update(bean.data.type == 2);
            }
        });
    }

    public static class UpdateBean extends BaseData {
        Update data;
    }

    static class Update {
        int type;
        String text;
        String url;
    }
}
