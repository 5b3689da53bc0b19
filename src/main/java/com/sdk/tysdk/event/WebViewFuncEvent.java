package com.sdk.tysdk.event;

/** A web page's function button, as its JS asks: shown (with text, icon and the JS function to call) or hidden. */
public class WebViewFuncEvent {

    public boolean isShow;
    public String text;
    public String icon_url;
    public String func;
}
