package com.sdk.tysdk.bean;

/** The server's error: the envelope's code and msg (-1 when the server could not be reached). */
public class OnetError extends ErrorMsg {

    public OnetError() {
        super(0, null);
    }

    public OnetError(int code, String msg) {
        super(code, msg);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
