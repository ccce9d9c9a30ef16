/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view, with corner radii of
 * 15 pixels, so the image shows rounded corners. The clip is set on the canvas before the normal
 * image drawing runs.
 */
package com.welnorex.sdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义圆角 ImageView
 */
public class RoundCornerImageView extends ImageView {
	/**
	 * Each constructor sets this up as an anti-aliased stroke paint.
	 */
	private Paint paint = new Paint();

	public RoundCornerImageView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		int w = this.getWidth();
		int h = this.getHeight();
		// For a 200 x 100 view the clip covers (0,0)-(200,100) with corners of radius 15 in both x
		// and y.
		path.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}

}
