package com.switfpass.pay;

/** Stand-in for the SwiftPass (switfpass) pay plug-in, used by the TY coin recharge screen, which can't be had here: its trade types. */
public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
