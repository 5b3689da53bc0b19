package com.sdk.tysdk;

import com.sdk.tysdk.interfaces.ITYApi;

/** Hands out the SDK's entry point. */
public final class TYFactory {
    public static ITYApi getTYApi() {
        return TYSDKManager.getInstance();
    }
}
