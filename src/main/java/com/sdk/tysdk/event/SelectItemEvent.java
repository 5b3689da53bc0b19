package com.sdk.tysdk.event;

/** Posted to select an item of the user centre's menu. */
public class SelectItemEvent {

    public int position;

    public SelectItemEvent(int position) {
        this.position = position;
    }
}
