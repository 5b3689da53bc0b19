package com.sdk.tysdk.event;

/** Posted when the auto login switch changes. */
public class AutoLoginEvent {

    public boolean autoLogin;

    public AutoLoginEvent(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
