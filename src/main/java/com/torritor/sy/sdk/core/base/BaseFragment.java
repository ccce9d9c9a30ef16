package com.torritor.sy.sdk.core.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 抽象的fragment：持有所在的容器 activity
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivityEvent activityEvent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivityEvent) {
            activityEvent = (FragmentActivityEvent) context;
        }
    }
}
