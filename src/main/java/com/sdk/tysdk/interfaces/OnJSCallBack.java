package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.JSCallBackBean;

/** Calls from a page's JavaScript (TYWebViewJS). */
public interface OnJSCallBack {
    void jump(String tag, String params);

    void onCallBack(JSCallBackBean callbackbean);

    void onWebBack();
}
