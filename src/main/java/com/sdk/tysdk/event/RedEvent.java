package com.sdk.tysdk.event;

/** Posted when the account's new-message mark (red dot) is known. */
public class RedEvent {

    public boolean hasRed;

    public RedEvent(boolean hasRed) {
        this.hasRed = hasRed;
    }
}
