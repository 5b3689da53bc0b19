package com.sdk.tysdk.bean;

import java.io.Serializable;

/** 钱包 (purse of user.getuserinfo); none of its members is read by the SDK. */
public class LoginPurse implements Serializable {
}
