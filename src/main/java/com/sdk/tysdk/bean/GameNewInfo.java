package com.sdk.tysdk.bean;

import java.io.Serializable;

/** 游戏信息配置 (gameinfo of sdk.init); none of its members is read by the SDK. */
public class GameNewInfo implements Serializable {
}
