package com.sdk.tysdk.event;

/** Posted when a SwiftPass (WFT) payment of the given money has been started. */
public class WFTPayEvent {

    public double money;

    public WFTPayEvent(double money) {
        this.money = money;
    }
}
