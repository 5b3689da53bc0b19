package com.sdk.tysdk.event;

/** Posted when the user has forgotten the pay password. */
public class ForgetPassEvent {
}
