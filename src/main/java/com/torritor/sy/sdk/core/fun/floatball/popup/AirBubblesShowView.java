package com.torritor.sy.sdk.core.fun.floatball.popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * 悬浮球旁的气泡文字
 */
public class AirBubblesShowView extends TextView {

    public AirBubblesShowView(Context context) {
        super(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setConfig(Config config) {
        setText(config.content);
        setTextColor(config.textColor);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getPaddingLeft() * 2);
        background.setColor(config.backgroundColor);
        setBackground(background);
    }

    public static class Config {
        private String content;
        private int textColor;
        private int backgroundColor;

        public Config setContent(String content) {
            this.content = content;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }
}
