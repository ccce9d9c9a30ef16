package com.torritor.sy.sdk.core.web;

import android.app.Activity;

import com.torritor.sy.sdk.core.base.BaseFragment;

/**
 * 网页 fragment 的基类
 */
public abstract class SyBaseFragment extends BaseFragment {

    public void add(BaseFragment fragment) {
        if (activityEvent != null) activityEvent.add(fragment);
    }

    public void remove(BaseFragment fragment) {
        if (activityEvent != null) activityEvent.remove(fragment);
    }

    /**
     * Closes the page's activity.
     */
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }
}
