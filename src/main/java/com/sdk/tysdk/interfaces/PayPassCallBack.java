package com.sdk.tysdk.interfaces;

/** The pay-password dialog: pay with the password, or forgot it. */
public interface PayPassCallBack {
    void pay(String pas);

    void forget();
}
