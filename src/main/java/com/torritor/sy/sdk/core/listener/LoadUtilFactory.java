package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * An object registered with the invocation handler that wants the util factory handed in.
 */
public interface LoadUtilFactory {
    void setUtilFactory(UtilFactory utilFactory);
}
