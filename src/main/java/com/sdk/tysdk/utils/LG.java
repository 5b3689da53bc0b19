package com.sdk.tysdk.utils;

import android.util.Log;

/** The SDK's log: d() when isdebug, e() when pugLog. */
public class LG {
    public static boolean isdebug = false;
    public static boolean pugLog = false;

    public static void d(String tag, String msg) {
        if (isdebug) {
            Log.d(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (pugLog) {
            Log.e(tag, "" + msg);
        }
    }
}
