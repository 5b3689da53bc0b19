package com.sdk.tysdk.bean;

/** An error code and message handed to the SDK's callbacks. */
public class ErrorMsg {

    public int code;
    public String msg;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
