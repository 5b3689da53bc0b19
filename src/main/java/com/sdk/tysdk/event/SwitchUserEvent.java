package com.sdk.tysdk.event;

/** Posted when the user asks to switch accounts. */
public class SwitchUserEvent {
}
