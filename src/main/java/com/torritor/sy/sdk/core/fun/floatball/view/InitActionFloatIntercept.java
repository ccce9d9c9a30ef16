package com.torritor.sy.sdk.core.fun.floatball.view;

public interface InitActionFloatIntercept {
    void intercept(ActionFloatView floatView);
}
