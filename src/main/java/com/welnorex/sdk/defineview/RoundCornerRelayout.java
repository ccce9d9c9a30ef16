/*
 * Clips a RelativeLayout's own drawing to a rounded rectangle that matches its current width and
 * height, with corner radii of 20 pixels.
 */
package com.welnorex.sdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义圆角RelativeLayout
 */
public class RoundCornerRelayout extends RelativeLayout{

	public RoundCornerRelayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RoundCornerRelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCornerRelayout(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		int w = getWidth();
	    int h = getHeight();
	    path.addRoundRect(new RectF(0, 0, w, h), 20, 20, Path.Direction.CW);
	    // The clip is applied before super.onDraw, so whatever that call draws is cut to the
	    // rounded shape. The path is rebuilt on every draw, so it follows size changes.
	    canvas.clipPath(path);
	    super.onDraw(canvas);
	}
}
