package com.sdk.tysdk.bean;

import java.io.Serializable;

/** 广告列表项 (adlist of sdk.init); none of its members is read by the SDK. */
public class ADListBean implements Serializable {
}
