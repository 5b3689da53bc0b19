package com.sdk.tysdk.interfaces;

/** A tap on the floating button. */
public interface OnFloatViewClickListener {
    void onClick();
}
