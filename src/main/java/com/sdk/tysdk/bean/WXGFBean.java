package com.sdk.tysdk.bean;

/** An official WeChat pay order. */
public class WXGFBean {

    public String officialweixinconfig;
    public String order_no;
    public double payamount;
}
