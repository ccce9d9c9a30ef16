package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA (OAID) device-identifier SDK's result listener (vendor AAR, not served by a
 * registry): the called member only.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
