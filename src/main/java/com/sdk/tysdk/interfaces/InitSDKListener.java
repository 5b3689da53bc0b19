package com.sdk.tysdk.interfaces;

/** The game hears that the SDK's init succeeded. */
public interface InitSDKListener {
    void onSuccess();
}
