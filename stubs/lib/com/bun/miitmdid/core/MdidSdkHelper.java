package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

/**
 * Stand-in for the MSA (OAID) device-identifier SDK's entry point (vendor AAR, not served by a
 * registry). Like the device's OAID service, it hands out one anonymous random id per device (here,
 * per run of the host), which an app's data being cleared does not change; the listener gets it at
 * once. Returns 0 (success).
 */
public class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final String id = isGetOAID ? OAID : "";
        if (listener != null) {
            listener.OnSupport(true, () -> id);
        }
        return 0;
    }
}
