package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

/**
 * Stand-in for the MSA (OAID) device-identifier SDK's entry point (vendor AAR, not served by a
 * registry). Like the device's OAID service, it hands out one anonymous random id per device,
 * kept until the app's data is cleared; the listener gets it at once. Returns 0 (success).
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        final String id = isGetOAID ? oaid : "";
        if (listener != null) {
            listener.OnSupport(true, () -> id);
        }
        return 0;
    }
}
