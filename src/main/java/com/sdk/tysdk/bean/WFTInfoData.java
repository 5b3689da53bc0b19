/*
 * Holds a pay plug-in's config from the server: token_id and pay_info, plus a WeChat app id, mini
 * program id and mini program type. All five fields are Strings with plain getters and setters and
 * no checks.
 */
package com.sdk.tysdk.bean;

/** A pay plug-in's config from the server (spayconfig / nowpayconfig). */
public class WFTInfoData {

    private String token_id;
    private String pay_info;
    private String wx_app_id;
    private String wx_mini_id;
    /**
     * A String, not an int, so comparing it needs equals rather than ==; null until set.
     */
    private String wx_mini_type;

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

    public String getWx_app_id() {
        return wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public String getWx_mini_id() {
        return wx_mini_id;
    }

    public void setWx_mini_id(String wx_mini_id) {
        this.wx_mini_id = wx_mini_id;
    }

    public String getWx_mini_type() {
        return wx_mini_type;
    }

    public void setWx_mini_type(String wx_mini_type) {
        this.wx_mini_type = wx_mini_type;
    }
}
