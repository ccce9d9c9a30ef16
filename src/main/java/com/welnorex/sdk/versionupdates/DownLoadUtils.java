package com.welnorex.sdk.versionupdates;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.welnorex.gather.RySDK;
import com.welnorex.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils {


    private HttpURLConnection mConn;
    private static final String TAG = "welnorex";
    private volatile boolean mIsDownLoadFinish = false;
    private volatile double mCurrentLength = 0;
    private DownLoadProgress mProgress;
    //进度条
    private int percent;
    //速度
    private double startTime;
    private double currentTime;
    private int speed;
    private double currentLength;
    private static DownLoadUtils downloadutils;
    private double FileLength;
    private File file;

    public static DownLoadUtils getInstance() {
        if(downloadutils == null){
            downloadutils = new DownLoadUtils();
        }
        return downloadutils;
    }

    /**
     * 在子线程中运行的方法，断点续传，下载文件
     */
    public void downLoadFile(final Activity activity, final String fileUrl, final DownLoadProgress progress) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                download(activity, fileUrl, progress);
            }
        }).start();


    }


    private void download(final Activity activity, String mUrl, final DownLoadProgress progress) {
        int mBufferSize = 1024;
        InputStream is = null;
        OutputStream os = null;
        mProgress = progress;
        mIsDownLoadFinish = false;
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/welnorex/downloads";
        String filename = filePath + "/" + mUrl.split("/")[mUrl.split("/").length - 1];
        LogUtil.e("filePath : " + filePath);
        LogUtil.e("filename : " + filename);

        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            try {
                dirFile.mkdirs();
            } catch (Exception e) {

                LogUtil.e("创建失败" + filename);
                e.printStackTrace();
            }
        }
        file = new File(filename);
        int mResCode;
        if (mConn != null) {
            return;
        }
        try {
            //1.构造URL
            URL URL = new URL(mUrl);
            //2.打开连接
            mConn = (HttpURLConnection) URL.openConnection();
            //3.设置请求方式
            mConn.setRequestMethod("GET");

            //4.获取网络文件的长度
            FileLength = mConn.getContentLength();
            //5.1判断本地文件是否存在
            if (!file.exists()) {
                file.createNewFile();
            } else {
                //5.2判断比较两者的长度
                mCurrentLength = (int) file.length();
                LogUtil.e(TAG, "还有那么多没下载：" + ((long) FileLength - (long) mCurrentLength));
                mConn.disconnect();
                //6.构造URL
                URL = new URL(mUrl);
                //7.打开连接
                mConn = (HttpURLConnection) URL.openConnection();
                //8.设置请求方式
                mConn.setRequestMethod("GET");
                //9.设置请求属性
                mConn.setRequestProperty("Range", "bytes=" + (long) mCurrentLength + "-" + (long) FileLength);
                LogUtil.e("FileLength : " + (long) FileLength);
                //10.判断
                if ((long) mCurrentLength == (long) FileLength) {
                    LogUtil.e("文件已纯在");
                    RySDK.getInstance().runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            progress.onResult(true);
                        }
                    });
                    return;
                }
            }


            mResCode = mConn.getResponseCode();
            LogUtil.e("mResCode : " + mResCode);

            //6.判断
            if (mResCode == 200 || mResCode == 206) {
                //接收流开始下载:
                is = mConn.getInputStream();
            } else {
                RySDK.getInstance().runOnMainThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        mIsDownLoadFinish = true;
                        progress.onResult(false);
                    }
                });
                return;
            }

            //2.关联流,保存到本地
            try {
                if (mResCode == 200) {
                    mCurrentLength = 0;
                }
                //true,表示上次未下载完的：断点续传
                os = new FileOutputStream(file, mResCode == 206);
                //开始计算实时速度
                getDownLoasSpeed(activity);
                //3.从输入流中读取数据,保存本地:
                byte[] buffer = new byte[mBufferSize];
                int len;
                //表示读到的数据长度
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    mCurrentLength += len;
                    percent = (int) ((float) (mCurrentLength / FileLength) * 100);
                    if (progress != null) {
                        RySDK.getInstance().runOnMainThread(activity, new Runnable() {
                            @Override
                            public void run() {
                                progress.onProgress(percent, file, filename, (long) mCurrentLength, (long) FileLength);
                            }
                        });
                    }
                }
                LogUtil.e("下载完成mCurrentLength : " + (long) mCurrentLength);
                //下载完成

                mIsDownLoadFinish = true;
                if (progress != null) {
                    RySDK.getInstance().runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            progress.onResult(true);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                RySDK.getInstance().runOnMainThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        mIsDownLoadFinish = true;
                        progress.onResult(false);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            RySDK.getInstance().runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    mIsDownLoadFinish = true;
                    progress.onResult(false);
                }
            });
        } finally {
            HttpURLConnection conn = mConn;
            if (conn != null) {
                conn.disconnect();
                mConn = null;
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    private void getDownLoasSpeed(final Activity activity) {
        startTime = System.currentTimeMillis();
        currentTime = 0;
        currentLength = 0;
        /**
         * 获取下载速度
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsDownLoadFinish == false) {
                    //当前已下载长度：
                    currentLength = mCurrentLength;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    currentTime = System.currentTimeMillis();
                    //速度 = 下载的长度/时间
                    speed = (int) (((mCurrentLength - currentLength)/((currentTime - startTime)/1000))/1024);
                    if (mProgress != null) {
                        RySDK.getInstance().runOnMainThread(activity, new Runnable() {
                            @Override
                            public void run() {
                                mProgress.onSpeed(speed);
                            }
                        });
                    }
                    startTime = currentTime;
                }
            }
        }).start();


    }

    /**
     * 安装APK
     */
    public void installApk(Activity context, File apkFile) {
        if (apkFile == null) {
            apkFile = file;
        }
        try {
            if (!apkFile.exists()) {
                Toast.makeText(context, "APP安装文件不存在或已损坏", Toast.LENGTH_LONG).show();
                return;
            }
            LogUtil.e(apkFile + "下载成功，即将安装");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //兼容7.0
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri =
                        FileProvider.getUriForFile(context, context.getPackageName() + ".ruiyugames.fileProvider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止连接
     */
    public void stopConnect() {
        try {
            HttpURLConnection conn = mConn;
            if (conn != null) {
                conn.disconnect();
                mConn = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
