package com.sdk.tysdk.event;

/** Posted when a payment is over: the SDK's screens close. */
public class FinishSDkEvent {
}
