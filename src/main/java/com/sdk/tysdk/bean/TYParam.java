package com.sdk.tysdk.bean;

/** The three values the game gives to initSDK. */
public class TYParam {

    public String TY_APPID;
    public String TY_CLIENTID;
    public String TY_CLIENTKEY;
}
