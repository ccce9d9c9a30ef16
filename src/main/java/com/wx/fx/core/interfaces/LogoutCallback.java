package com.wx.fx.core.interfaces;

public interface LogoutCallback {
    void logout();
}
