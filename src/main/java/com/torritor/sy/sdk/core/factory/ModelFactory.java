package com.torritor.sy.sdk.core.factory;

/**
 * A module the invocation handler calls for the methods of the interface it is registered under.
 */
public interface ModelFactory {
}
