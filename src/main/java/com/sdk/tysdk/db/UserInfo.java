package com.sdk.tysdk.db;

/** A saved login: name and password. */
public class UserInfo {
    public String username;
    public String password;

    public UserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
