package com.welnorex.sdk.net.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载（按控件大小压缩），内存缓存，主线程显示
 */
public class ImageLoader {
    private static ImageLoader mInstance;
    private final ExecutorService mPool = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized ImageLoader getInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoader();
        }
        return mInstance;
    }

    /**
     * isFromNet 为 false 时只用缓存
     */
    public void loadImage(final String url, final ImageView imageView, boolean isFromNet) {
        if (TextUtils.isEmpty(url) || imageView == null) return;
        imageView.setTag(url);
        Bitmap cached = mCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (!isFromNet) return;
        mPool.execute(() -> {
            final Bitmap bitmap = DownloadImgUtils.downloadImgByUrl(url, imageView);
            if (bitmap == null) return;
            mCache.put(url, bitmap);
            mHandler.post(() -> {
                if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
            });
        });
    }
}
