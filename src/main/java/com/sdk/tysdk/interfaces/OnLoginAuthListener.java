package com.sdk.tysdk.interfaces;

/** A login callback that also hears when the server asks for identity verification. */
public interface OnLoginAuthListener extends OnLoginListener {
    void needIDAuth();
}
