package com.torritor.sy.sdk.plugin.propocol.view;

public interface OnUserProtocolResponseListener {
    void agree();

    void unAgree();
}
