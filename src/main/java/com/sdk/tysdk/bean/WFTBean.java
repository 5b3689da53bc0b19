/*
 * Holds one WeChat order: amount and order number as strings, plus two configs of type
 * WFTInfoData. Nothing here requires either config to be set, so a reader must null-check the one
 * it uses before reading token_id or pay_info.
 */
package com.sdk.tysdk.bean;

/** A WeChat order through SwiftPass (spayconfig) or NowPay (nowpayconfig). */
public class WFTBean {

    private String payamount;
    private String order_no;
    private WFTInfoData spayconfig;
    private WFTInfoData nowpayconfig;

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public WFTInfoData getSpayconfig() {
        return spayconfig;
    }

    public void setSpayconfig(WFTInfoData spayconfig) {
        this.spayconfig = spayconfig;
    }

    public WFTInfoData getNowpayconfig() {
        return nowpayconfig;
    }

    public void setNowpayconfig(WFTInfoData nowpayconfig) {
        this.nowpayconfig = nowpayconfig;
    }
}
