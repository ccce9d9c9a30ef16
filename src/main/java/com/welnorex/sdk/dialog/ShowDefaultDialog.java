/*
 * Generic two-button message dialog run through one shared instance: callers chain the setters on
 * getDefault, then call show. The setters only store values, and initView copies them into the
 * title, content and two buttons when the view is built, so they must be set before show. Because
 * the instance is shared, each setting carries over into the next use unless the caller sets it
 * again.
 */
package com.welnorex.sdk.dialog;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnorex.utils.Utils;

public class ShowDefaultDialog extends BaseDialogFragment {
    private String title;
    private String content;
    private TextView welnorex_tv_dialog_lift, welnorex_tv_dialog_right,
            welnorex_tv_dialog_title, welnorex_tv_dialog_content;

    private View.OnClickListener liftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener welnorex_Click_titleListern;
    private boolean isShowOneBtn = false;
    /**
     * Created lazily and returned to every caller of getDefault.
     */
    private static ShowDefaultDialog defaultInstance;

    public static ShowDefaultDialog getDefault() {
        // The second null check inside the lock keeps two first calls on different threads from
        // each creating an instance.
        if (defaultInstance == null) {
            synchronized (ShowDefaultDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ShowDefaultDialog();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Passes the flag straight to the fragment's setCancelable, so it covers cancelling by the
     * back key as well as by outside taps.
     */
    public ShowDefaultDialog setDiaCancelable(boolean isCanceledOnTouchOutside) {
        this.setCancelable(isCanceledOnTouchOutside);
        return this;
    }

    /**
     * When true, initView hides the right button and leaves only the left one.
     */
    public ShowDefaultDialog setShowOneBtn(boolean showOneBtn) {
        isShowOneBtn = showOneBtn;
        return this;
    }

    public ShowDefaultDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShowDefaultDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ShowDefaultDialog setLiftClickListener(View.OnClickListener liftClickListener) {
        this.liftClickListener = liftClickListener;
        return this;
    }

    public ShowDefaultDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }


    public ShowDefaultDialog setClickTitleListern(View.OnClickListener welnorex_Click_titleListern) {
        this.welnorex_Click_titleListern = welnorex_Click_titleListern;
        return this;
    }


    @Override
    public void initView(View view) {
        welnorex_tv_dialog_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_title"));
        // An empty or null title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            welnorex_tv_dialog_title.setText(title);
        }
        if (welnorex_Click_titleListern != null) {
            welnorex_tv_dialog_title.setOnClickListener(welnorex_Click_titleListern);
        }

        welnorex_tv_dialog_content = (TextView)
                view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_content"));
        // Content is set even when null, which a TextView shows as empty text.
        welnorex_tv_dialog_content.setText(content);

        welnorex_tv_dialog_lift = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_lift"));
        // The button labels are fixed; a supplied listener replaces the default dismiss, so it
        // must close the dialog itself if that is wanted.
        welnorex_tv_dialog_lift.setText("确定");
        if (liftClickListener != null) {
            welnorex_tv_dialog_lift.setOnClickListener(liftClickListener);
        } else {
            welnorex_tv_dialog_lift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDefaultDialog.this.dismiss();
                }
            });
        }

        welnorex_tv_dialog_right = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_right"));
        welnorex_tv_dialog_right.setText("取消");
        if (rightClickListener != null) {
            welnorex_tv_dialog_right.setOnClickListener(rightClickListener);
        } else {
            welnorex_tv_dialog_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDefaultDialog.this.dismiss();
                }
            });
        }

        // GONE rather than INVISIBLE, so the hidden button takes up no space.
        if (isShowOneBtn) {
            welnorex_tv_dialog_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips the call while the shared instance is already added, so it is not shown a second
        // time on top of itself. The add runs at once, so a call right after this one sees it.
        if (!isAdded()) {
            super.show(manager, tag);
            manager.executePendingTransactions();
        }
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_showdefault";
    }
}
