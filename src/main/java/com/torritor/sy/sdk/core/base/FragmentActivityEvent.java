package com.torritor.sy.sdk.core.base;

/**
 * The container activity of SDK fragments.
 */
public interface FragmentActivityEvent {
    void add(BaseFragment fragment);

    void remove(BaseFragment fragment);
}
