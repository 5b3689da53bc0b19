package com.sdk.tysdk.bean;

/** The account's wallet and profile (getpayaccount). */
public class NewZJInfo {

    //|hasnewnotice|1 有新消息
    public int hasnewnotice;
    public int redindex;
    public String tyb_num;
    public String balance;
    public String nickname;
    public String avatar;
    public String game_icon;
    public String game_name;
    public String coupon_num;
    public String integral;
}
