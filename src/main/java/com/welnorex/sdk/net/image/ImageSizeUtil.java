package com.welnorex.sdk.net.image;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 按 ImageView 的大小压缩图片
 */
public class ImageSizeUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * 控件未测量时取布局宽高，再不行取屏幕宽高
     */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize size = new ImageSize();
        DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
        size.width = imageView.getWidth() > 0 ? imageView.getWidth()
                : imageView.getLayoutParams() != null && imageView.getLayoutParams().width > 0 ? imageView.getLayoutParams().width : dm.widthPixels;
        size.height = imageView.getHeight() > 0 ? imageView.getHeight()
                : imageView.getLayoutParams() != null && imageView.getLayoutParams().height > 0 ? imageView.getLayoutParams().height : dm.heightPixels;
        return size;
    }

    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRadio = Math.round(options.outWidth * 1.0f / reqWidth);
            int heightRadio = Math.round(options.outHeight * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }
}
