package com.sdk.tysdk.interfaces;

/** The game hears that the login expired and the user is logged out. */
public interface NeedLogoutCallBack {
    void onLoginOut();
}
