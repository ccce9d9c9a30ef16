package com.torritor.lib.jsbridge.register;

/**
 * Stand-in for the maker's JS bridge (com.torritor.lib.jsbridge): an object whose @SyHandler
 * methods SyWebView.register(..) offers to pages.
 */
public interface WebBridgeObserver {
}
