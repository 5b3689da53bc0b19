package com.sdk.tysdk.bean;

import java.io.Serializable;

/** 德州游戏模式参数 (pokergame of user.getuserinfo), handed to the game in LoginSucParam; none of its members is read by the SDK. */
public class LoginOtherParam implements Serializable {
}
