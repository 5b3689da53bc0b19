package com.sdk.tysdk.interfaces;

/** The game's payment callback: the message and the order's money. */
public interface OnPaymentListener {
    void paySuccess(String msg, double money);

    void payError(String msg, double money);
}
