package com.swiftfintech.pay;

/** Stand-in for the SwiftPass (swiftfintech) pay plug-in, used by the game pay screen, which can't be had here: its trade types. */
public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
