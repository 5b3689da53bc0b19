package com.sdk.tysdk.interfaces;

/** Actions of the "mine" page that its host activity carries out. */
public interface MineFragActionListener {
    void photoSelect();
}
