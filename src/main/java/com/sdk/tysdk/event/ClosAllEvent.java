package com.sdk.tysdk.event;

/** Posted when a web page closes all of the SDK's screens. */
public class ClosAllEvent {
}
