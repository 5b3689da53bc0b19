package com.sdk.tysdk.interfaces;

/** The game hears that the user asked to switch account in the user centre. */
public interface SwitchUserCallBack {
    void switchUser();
}
