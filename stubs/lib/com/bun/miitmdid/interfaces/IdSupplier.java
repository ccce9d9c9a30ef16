package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA (OAID) device-identifier SDK's id supplier (vendor AAR, not served by a
 * registry): the called member only.
 */
public interface IdSupplier {
    String getOAID();
}
