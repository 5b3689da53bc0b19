package com.sdk.tysdk.bean;

/** What a successful login hands to the game's OnLoginListener. */
public class LoginSucParam {

    public String mem_id;
    public String user_token;
    public LoginOtherParam mLoginOtherParam;
}
