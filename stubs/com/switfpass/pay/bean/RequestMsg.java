/*
 * Keeps four request fields, set one by one; toString joins them for logging.
 */
package com.switfpass.pay.bean;

/** Stand-in for the SwiftPass (switfpass) pay plug-in's payment request, which can't be had here. */
public class RequestMsg {
    private String tokenId;
    private String outTradeNo;
    private String tradeType;
    private double money;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "tradeType=" + tradeType + ", tokenId=" + tokenId + ", outTradeNo=" + outTradeNo + ", money=" + money;
    }
}
