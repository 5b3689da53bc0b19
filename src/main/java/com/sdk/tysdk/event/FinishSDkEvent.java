package com.sdk.tysdk.event;

/** Posted when a payment has left for another app: the SDK's screens close. */
public class FinishSDkEvent {
}
