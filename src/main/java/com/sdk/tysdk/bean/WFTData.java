/*
 * Flattens an order for the pay screen: amount and order number sit beside token_id and pay_info.
 * Those are the same two values a WFTInfoData carries, so the pay screen reads one object without
 * a nested config. Every field is a String, null until set.
 */
package com.sdk.tysdk.bean;

/** What NetHandler hands to the pay screen for a SwiftPass or NowPay order. */
public class WFTData {

    private String payamount;
    private String token_id;
    private String pay_info;
    private String order_no;

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
