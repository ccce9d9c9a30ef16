/*
 * A LinearLayout that always measures itself as a square, whose side is the shorter screen
 * dimension. For example, a 1920 by 1080 screen gives a 1080 by 1080 view, in either orientation.
 */
package com.welnorex.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welnorex.utils.Utils;

public class LoginBaseView extends LinearLayout {


    public LoginBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout measures its children first; the square size set below then replaces its own.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When width and height are equal, the else branch uses the width, which gives the same
        // square.
        if (Utils.getScreenWidth(getContext()) > Utils.getScreenHeight(getContext())) {
            setMeasuredDimension((int) Utils.getScreenHeight(getContext()), (int) Utils.getScreenHeight(getContext()));
        } else {
            setMeasuredDimension((int) Utils.getScreenWidth(getContext()), (int) Utils.getScreenWidth(getContext()));
        }
    }
}
