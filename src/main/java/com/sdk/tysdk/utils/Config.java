/*
 * Reads the TY server's base URL and appid from the game's manifest into static fields, which stay
 * null until init runs or when the meta-data is absent.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/** The TY server's base URL and appid, from the game's manifest meta-data TY_BASE_URL and TY_BASE_APPID. */
public class Config {
    public static String TYY_BASE_URL;
    public static String TYY_BASE_APPID;

    public static void init(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                TYY_BASE_URL = meta.getString("TY_BASE_URL");
                Object appid = meta.get("TY_BASE_APPID");
                // get is used rather than getString because a numeric appid is stored as an
                // Integer, which getString would not return.
                TYY_BASE_APPID = appid == null ? null : String.valueOf(appid);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Config", "init: no application info", e);
        }
        // A missing URL is only logged, not thrown, so init returns normally either way.
        if (TYY_BASE_URL == null) {
            Log.e("Config", "init: meta-data TY_BASE_URL is missing");
        }
    }
}
