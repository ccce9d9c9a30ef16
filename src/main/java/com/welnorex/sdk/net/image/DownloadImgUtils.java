/*
 * Downloads an image over HTTP, either into a file or into a Bitmap scaled for an ImageView. The
 * file variant copies the body in 512-byte chunks and returns a success flag. The Bitmap variant
 * reads one buffered stream twice: first for the dimensions only, then for the pixels, using a
 * sample size that ImageSizeUtil works out from the view's size and those dimensions. Both
 * variants catch any Exception, print it and return false or null.
 */
package com.welnorex.sdk.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {



	public static boolean downloadImgByUrl(String urlStr, File file) {
		InputStream is  = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			byte[] buf = new byte[512];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(is!=null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
			if(fos!=null) {
				try {
					fos.close();
				} catch (IOException e) {

				}
			}
		}
		return false;
	}

	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageView) {
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			is = new BufferedInputStream(conn.getInputStream());
			// mark so the stream can be re-read after decoding the bounds
			is.mark(Integer.MAX_VALUE);

			BitmapFactory.Options  opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			// With inJustDecodeBounds on, this call returns no bitmap and only fills opt.outWidth
			// and outHeight, which the sample-size step reads.
			BitmapFactory.decodeStream(is, null, opt);

			// 获取图片的压缩宽、高
			ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);
			opt.inSampleSize = ImageSizeUtil.caculateInSampleSize(opt, imageSize.width, imageSize.height);
			opt.inJustDecodeBounds = false;

			// Rewinds to the mark so that the pixel decode starts again from the first byte.
			is.reset();
			Bitmap bm = BitmapFactory.decodeStream(is, null, opt);

			conn.disconnect();
			return bm;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(is!=null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
		}

		return null;
	}
}
