/*
 * Serializable options passed as an intent extra to the third-party web container activity: the
 * URL to load, the container size, and how back presses are handled. The setters return this so
 * that options can be chained after the constructor.
 */
package com.torritor.sy.sdk.core.web.third;

import java.io.Serializable;

public class LoadConfig implements Serializable {
    private final String url;
    private SizeType sizeType = SizeType.NORMAL;
    /**
     * Both sizes are -1 until setWidthPixels or setHeightPixels is called.
     */
    private int widthPixels = -1;
    private int heightPixels = -1;
    /**
     * When set, the container activity hands every back press to this listener instead of closing.
     */
    private BackPressedListener backPressedListener;
    /**
     * When false and no listener is set, the container activity ignores back presses.
     */
    private boolean isCanBankToFinishActivity = true;
    /**
     * When true, the container activity shows LoginFragment instead of ThirdWebFragment.
     */
    private boolean isFromBoxOneKeyLogin = false;

    public LoadConfig(String url) {
        this.url = url;
    }

    public enum SizeType {
        NORMAL,
        SMALL,//小屏显示
        MEDIUM_SMALL,
    }

    public boolean getFromBoxOneKeyLogin() {
        return isFromBoxOneKeyLogin;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public BackPressedListener getOnBackPressedListener() {
        return backPressedListener;
    }

    public SizeType getSizeType() {
        return sizeType;
    }

    public String getUrl() {
        return url;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public boolean isCanBankToFinishActivity() {
        return isCanBankToFinishActivity;
    }

    public LoadConfig setCanBankToFinishActivity(boolean canBankToFinishActivity) {
        this.isCanBankToFinishActivity = canBankToFinishActivity;
        return this;
    }

    public LoadConfig setFromBoxOneKeyLogin(boolean fromBoxOneKeyLogin) {
        isFromBoxOneKeyLogin = fromBoxOneKeyLogin;
        return this;
    }

    public LoadConfig setHeightPixels(int height) {
        this.heightPixels = height;
        return this;
    }

    public LoadConfig setOnBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
        return this;
    }

    public LoadConfig setSizeType(SizeType sizeType) {
        this.sizeType = sizeType;
        return this;
    }

    public LoadConfig setWidthPixels(int width) {
        this.widthPixels = width;
        return this;
    }
}
