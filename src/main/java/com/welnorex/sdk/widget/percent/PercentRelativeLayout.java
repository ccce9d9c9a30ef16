package com.welnorex.sdk.widget.percent;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按百分比布局子控件的 RelativeLayout（支持库 percent）
 */
public class PercentRelativeLayout extends android.support.percent.PercentRelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
