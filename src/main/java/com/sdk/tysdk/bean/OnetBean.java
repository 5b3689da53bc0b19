package com.sdk.tysdk.bean;

/**
 * The TY server's answer envelope, as HttpUtils reads it:
 * {"code":200,"msg":"...","data":{...}}  (data: an object, an array or a string).
 * Codes: 200 success (data → getSuccess; no/empty data → getNull), 201 success without data (getNull),
 * 1001 login overdue, 1002 bind phone first, 1003 interface overdue; any other code is an error (getError).
 */
public class OnetBean {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NULL = 201;
    public static final int CODE_LOGIN_OVERDUE = 1001;
    public static final int CODE_BIND_PHONE = 1002;
    public static final int CODE_INTERFACE_OVERDUE = 1003;

    public int code;
    public String msg;
    /** data as JSON text (a string's own text), or null */
    public String data;
}
