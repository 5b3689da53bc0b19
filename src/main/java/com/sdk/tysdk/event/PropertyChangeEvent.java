package com.sdk.tysdk.event;

/** Posted when the account's property (balance, coupons) changed. */
public class PropertyChangeEvent {
}
