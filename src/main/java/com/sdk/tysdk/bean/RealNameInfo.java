package com.sdk.tysdk.bean;

/** The logged-in user's real name and identity number. */
public class RealNameInfo {

    public String name;
    public String identity;

    public RealNameInfo(String name, String identity) {
        this.name = name;
        this.identity = identity;
    }
}
