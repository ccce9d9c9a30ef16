package com.torritor.sy.sdk.plugin.propocol.view;

public interface OnActivityEventCallback {
    void agreeProtocol();

    void disagreeProtocol();

    void replaceToTip();
}
