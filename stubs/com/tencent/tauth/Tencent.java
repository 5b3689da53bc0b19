package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.sdk.tysdk.interfaces.BaseUiListener;

/**
 * Stand-in for QQ sign-in (the Tencent SDK), which can't be had here: it never signs in,
 * so a login answers the listener's onError.
 */
public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, BaseUiListener listener) {
        listener.onError("QQ登录不可用 (appid " + mAppId + ")");
    }
}
