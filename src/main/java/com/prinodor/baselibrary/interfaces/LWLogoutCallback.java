package com.prinodor.baselibrary.interfaces;

public interface LWLogoutCallback {
    void logout();
}
