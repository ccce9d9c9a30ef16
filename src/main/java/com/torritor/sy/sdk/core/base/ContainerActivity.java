/*
 * Hosts SDK fragments in one FrameLayout container inside a fixed layout. onCreate inflates the
 * layout, applies fade transitions and the keyboard resize workaround, and by default makes the
 * background and status bar transparent. The smallContainer overloads shrink the container to a
 * share of the screen with a fixed aspect rate. The alive flag is true between onCreate and
 * onDestroy, and fragment transactions are made only while it is true.
 */
package com.torritor.sy.sdk.core.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.AndroidBug5497Workaround;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.wx.fx.sdk.R;

/**
 * 容器activity
 *
 */
public abstract class ContainerActivity extends BaseActivity implements FragmentActivityEvent {
    /**
     * Guards replace, add and remove so that no transaction is started before onCreate or after
     * onDestroy.
     */
    private boolean alive = false;

    protected int contentViewRes() {
        return R.layout.sy_activity_web_container;
    }

    protected FrameLayout getContainer() {
        return findViewById(getContainerId());
    }

    protected int getContainerId() {
        return R.id.sy_fl_web_container;
    }


    protected boolean isLandscape() {
        return SyGlobalUtils.syUtil().isLandscape(this);
    }

    public static final double LANDSCAPE_RATIO = 0.85;
    public static final double PORTRAIT_RATIO = 0.90;

    /**
     * The screen's short side sets the size. Portrait with widthPixels 1080, ratio 0.90 and rate
     * 0.75 gives width 972 and height 729. Landscape with heightPixels 1080, ratio 0.85 and rate
     * 0.75 gives height 918 and width 1224. The casts truncate toward zero.
     */
    protected void smallContainer(double smallRatio, double rate) {
        int width, height;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (!isLandscape()) {
            width = (int) (dm.widthPixels * smallRatio);
            height = (int) (width * rate);
        } else {
            height = (int) (dm.heightPixels * smallRatio);
            width = (int) (height / rate);
        }
        ViewGroup.LayoutParams layoutParams = getContainer().getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        getContainer().setLayoutParams(layoutParams);
    }


    /**
     * SMALL uses the class-level rate of 3/4 with the ratio for the current orientation.
     * MEDIUM_SMALL uses a local rate of 0.7 and, in landscape, the full screen height. Any other
     * size type leaves the container as it is.
     */
    protected void smallContainer(LoadConfig.SizeType sizeType) {
        switch (sizeType) {
            case SMALL: {
                if (isLandscape()) {
                    smallContainer(LANDSCAPE_RATIO, rate);
                } else {
                    smallContainer(PORTRAIT_RATIO, rate);
                }
                break;
            }
            case MEDIUM_SMALL: {
                final double rate = 0.7;
                final double smallRatio = isLandscape() ? 1 : PORTRAIT_RATIO;
                smallContainer(smallRatio, rate);
                break;
            }
        }
    }

    public static final double rate = 3 / 4.0;

    /**
     * The container shrinks only when the argument is false. The ratio is then chosen from the
     * activity's real orientation, not from the argument.
     */
    protected void smallContainer(boolean isLandscape) {
        if (!isLandscape) {
            double smallRatio = isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO;
            smallContainer(smallRatio, rate);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set after super.onCreate so that the fragment methods accept transactions
        // from this point on.
        alive = true;
        setContentView(contentViewRes());
        overridePendingTransition(R.anim.sy_fade_in, R.anim.sy_fade_out);
        // Runs after setContentView, because the workaround acts on the content view that has just
        // been inflated.
        AndroidBug5497Workaround.assistActivity(this);
        if (transparentBackground()) {
            View contentView = findViewById(android.R.id.content);
            contentView.setBackgroundColor(Color.TRANSPARENT);
            setPanelColor(Color.TRANSPARENT);
        }
    }

    protected boolean transparentBackground() {
        return true;
    }


    /**
     * Does nothing, not even change the status bar, when the layout has no sy_fl_panel view.
     */
    protected void setPanelColor(@ColorInt int color) {
        View panel = findViewById(R.id.sy_fl_panel);
        if (panel != null) {
            panel.setBackgroundColor(color);
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void replace(BaseFragment fragment) {
        if (!alive) {
            return;
        }
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
    }

    public void add(BaseFragment fragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(getContainerId(), fragment).commitAllowingStateLoss();
    }

    @Override
    public void remove(BaseFragment fragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
