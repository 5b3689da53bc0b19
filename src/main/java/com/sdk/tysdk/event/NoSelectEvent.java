package com.sdk.tysdk.event;

/** Posted when no coupon is chosen. */
public class NoSelectEvent {
}
