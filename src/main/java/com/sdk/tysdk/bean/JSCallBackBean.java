package com.sdk.tysdk.bean;

import com.sdk.tysdk.event.WebViewFuncEvent;

/** A call from a web page's JS: type 1 shows/hides the page's function button (mEvent), 2 closes the page. */
public class JSCallBackBean {

    public int type;
    public WebViewFuncEvent mEvent;
}
