/*
 * Collects a payment request through setters only, with no getters; toString joins every field
 * into one line for the log.
 */
package com.swiftfintech.pay.bean;

/** Stand-in for the SwiftPass (swiftfintech) pay plug-in's payment request, which can't be had here. */
public class RequestMsg {
    private String tokenId;
    private String outTradeNo;
    private String tradeType;
    private double money;
    private String appId;
    private String miniProgramId;
    private String miniProgramType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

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
        return "tradeType=" + tradeType + ", tokenId=" + tokenId + ", outTradeNo=" + outTradeNo + ", money=" + money
                + ", appId=" + appId + ", miniProgramId=" + miniProgramId + ", miniProgramType=" + miniProgramType;
    }
}
