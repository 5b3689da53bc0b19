/*
 * Holds the account name and password returned by one-key registration. These are plain fields
 * with no checks, both null until set.
 */
package com.sdk.tysdk.bean;

/** user.onekeyreg's answer: the generated account and password. */
public class OnkeyUser {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
