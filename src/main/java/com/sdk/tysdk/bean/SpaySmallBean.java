package com.sdk.tysdk.bean;

/** A WeChat mini program order through SwiftPass. */
public class SpaySmallBean {

    private WFTInfoData spayconfig;

    public WFTInfoData getSpayconfig() {
        return spayconfig;
    }

    public void setSpayconfig(WFTInfoData spayconfig) {
        this.spayconfig = spayconfig;
    }
}
