/*
 * Reads device and locale details from android.os.Build, Locale, TimeZone and the context
 * configuration, and returns them as strings. A lazily created shared instance is returned by
 * getInstance. createGmtOffsetString converts a millisecond offset into text such as "GMT+05:30".
 */
package com.pritario.h5game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

public class DevInfo {
    static DevInfo ins;
    Activity activity = null;

    /**
     * Left-pads with zeros up to minLen and never truncates: val 5 with minLen 2 gives "05", and
     * 123 gives "123".
     */
    private static void appendNumber(StringBuilder sb, int minLen, int val) {
        String str = Integer.toString(val);
        for (int i = 0; i < minLen - str.length(); i++) {
            sb.append('0');
        }
        sb.append(str);
    }

    public static String createGmtOffsetString(boolean includeGmtPrefix, boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division truncates toward zero to whole minutes. For example, 19800000 ms gives
        // 330 minutes, which renders as "GMT+05:30", and -18000000 ms gives sign '-' and 300
        // minutes, which renders as "GMT-05:00".
        int offset = offsetMillis / (1000 * 60);
        char sign = '+';
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmtPrefix) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offset / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offset % 60);
        return builder.toString();
    }

    public static String getCountryZipCode(Context paramContext) {
        // Returns the display name of the country in the resources' configured locale, not a
        // numeric code.
        return paramContext.getResources().getConfiguration().locale.getDisplayCountry();
    }

    public static String getCurrentTimeZone() {
        TimeZone localTimeZone = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, so the result is the zone's standard offset even
        // during summer time.
        return (createGmtOffsetString(true, true, localTimeZone.getRawOffset()));
    }

    public static DevInfo getInstance() {
        if (ins == null) {
            ins = new DevInfo();
        }
        return ins;
    }

    public String getDeviceBoand() {
        return Build.BOARD;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getIMEI(Context paramContext){
        return "";
    }

    public String getSystemDevice() {
        return Build.DEVICE;
    }

    public String getSystemLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    public Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public void initDevInfo(Context context) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
