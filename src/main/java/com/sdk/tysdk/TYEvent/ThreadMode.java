package com.sdk.tysdk.TYEvent;

/** The thread a subscriber method is called on. */
public enum ThreadMode {
    /** The posting thread. */
    POSTING,
    /** The main (UI) thread. */
    MAIN
}
