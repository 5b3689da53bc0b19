package com.sdk.tysdk.event;

/** Posted to open a web page in the user centre. */
public class NewWebEvent {

    public String url;
    public String title;

    public NewWebEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
