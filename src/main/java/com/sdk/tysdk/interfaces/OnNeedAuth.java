package com.sdk.tysdk.interfaces;

/** The server asks for identity verification before login. */
public interface OnNeedAuth {
    void needIDAuth();
}
