package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;

/** Answer of the sdk.init request. */
public interface NewSDKInitCallBack {
    void onInitSuccess(NewInitSdkBean m);

    void onInitFail(OnetError msg);
}
