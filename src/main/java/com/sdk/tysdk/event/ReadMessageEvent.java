package com.sdk.tysdk.event;

/** Posted when a message has been read. */
public class ReadMessageEvent {
}
