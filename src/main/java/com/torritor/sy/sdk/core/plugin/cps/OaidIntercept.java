package com.torritor.sy.sdk.core.plugin.cps;

public interface OaidIntercept {
    void oaid(String oaid);
}
