package com.sdk.tysdk.interfaces;

/** sdk.init's outcome: 1 initialised, 2 an update is needed (or debug). */
public interface InitSDKNetListener {
    void onStatusChanged(int status);
}
