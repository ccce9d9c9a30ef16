package com.welnorex.sdk.versionupdates;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.components.NetStateReceiver;
import com.welnorex.sdk.dialog.BaseDialogFragment;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 下载详情
 */
public class DownLoadDialog extends BaseDialogFragment implements View.OnClickListener {
    private LoadingProgress welnorex_progress;
    private TextView welnorex_tv_confirm;
    private TextView welnorex_tv_hint;
    private TextView welnorex_tv_top_title;
    private TextView welnorex_tv_percent, welnorex_speed;
    private String textHint;
    private ImageView welnorex_iv_close_dia;
    //网络监听
    protected static NetStateReceiver.NetChangeObserver mNetChangeObserver;
    private File apkFile;
    private String apkName;//文件名

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_download";
    }


    @Override
    public void initView(View view) {
        getArguments().getInt("type");
        getArguments().getString("text");
        welnorex_progress = (LoadingProgress) view.findViewById(Utils.addRInfo("id", "welnorex_progress"));
        welnorex_tv_confirm = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_confirm"));
        welnorex_tv_hint = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_hint"));
        welnorex_tv_hint.setText("为了更好的游戏体验，请更新最新版本");
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
        welnorex_tv_percent = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_percent"));
        welnorex_speed = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_speed"));
        welnorex_speed.setVisibility(View.GONE);
        welnorex_tv_confirm.setOnClickListener(this);
        setCancelable(false);
        final String url = getArguments().getString("url");
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        textHint = getArguments().getString("text");
        welnorex_tv_hint.setText(textHint);
        //网络监听
        mNetChangeObserver = new NetStateReceiver.NetChangeObserver() {
            @Override
            public void onNetConnected(int type) {
                LogUtil.e("有网了");
                downLoad(url);
            }

            @Override
            public void onNetDisConnect() {
                LogUtil.e("断网了");
            }
        };
        LogUtil.e("注册网络广播");
        NetStateReceiver.registerObserver(mNetChangeObserver);

        downLoad(url);
    }

    private void downLoad(String url) {
        DownLoadUtils.getInstance().downLoadFile(getActivity(), url, new DownLoadProgress() {
            @Override
            public void onResult(boolean isSuccess) {
                LogUtil.e("onResult : " + isSuccess);
                if (isSuccess) {
                    welnorex_tv_confirm.setVisibility(View.VISIBLE);
                    welnorex_tv_percent.setVisibility(View.GONE);
                    welnorex_progress.setVisibility(View.GONE);
                    welnorex_speed.setVisibility(View.GONE);
                    DownLoadUtils.getInstance().installApk(getActivity(), apkFile);
                } else {
                    welnorex_speed.setText("0kb/s");
                }
            }

            @Override
            public void onProgress(int percent, File file, String apkName, long currentLength, long fileLength) {
                if (apkFile == null) {
                    apkFile = file;
                }
                if (DownLoadDialog.this.apkName == null) {
                    DownLoadDialog.this.apkName = apkName;
                }
                welnorex_progress.setProgress(percent);
                welnorex_tv_percent.setText(percent + "%");
                DecimalFormat df = new DecimalFormat(".00");//格式化小数
                String num1 = df.format(currentLength / 1000000.00);//返回的是String类型的
                String num2 = df.format(fileLength / 1000000.00);//返回的是String类型的
                welnorex_tv_top_title.setText("正在更新：" + num1 + "MB" + "/" + num2 + "MB");
            }


            @Override
            public void onSpeed(int speed) {
                welnorex_speed.setText(speed + "kb/s");
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == welnorex_tv_confirm) {
            DownLoadUtils.getInstance().installApk(getActivity(), apkFile);
        } else if (v == welnorex_iv_close_dia) {
            DownLoadUtils.getInstance().stopConnect();
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetStateReceiver.unregisterObserver(mNetChangeObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.9), (int) (dm.heightPixels * 0.6));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.widthPixels * 0.6));
            }
        }
    }
}
