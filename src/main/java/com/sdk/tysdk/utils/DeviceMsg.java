/*
 * Collects the device facts sent to the TY server when an instance is created: an id, a model line
 * and the HTTP user agent.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

/** The device as the TY server hears of it: its id, model and user agent. */
public class DeviceMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imeil;
    public String deviceinfo;
    public String userua;

    public DeviceMsg(Context context) {
        imeil = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(imeil)) {
            // When ANDROID_ID is empty, a random UUID is used instead. It is new for every
            // instance, so such a device's id changes each time.
            imeil = UUID.randomUUID().toString();
        }
        deviceinfo = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
        userua = System.getProperty("http.agent");
    }
}
