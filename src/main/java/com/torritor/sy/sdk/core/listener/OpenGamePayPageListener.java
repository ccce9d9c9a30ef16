package com.torritor.sy.sdk.core.listener;

public interface OpenGamePayPageListener {
    void openGamePayPage();
}
