/*
 * Carries one string, the avatar's address, through a getter and setter.
 */
package com.sdk.tysdk.bean;

/** The uploaded avatar's address. */
public class IMG {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
