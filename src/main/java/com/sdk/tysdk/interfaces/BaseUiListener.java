package com.sdk.tysdk.interfaces;

import android.app.Activity;

import com.sdk.tysdk.utils.AppUtils;

/** The SDK's listener of a QQ sign-in: the caller handles the answer, a failure is shown. */
public abstract class BaseUiListener {
    protected Activity mActivity;

    public BaseUiListener(Activity activity) {
        mActivity = activity;
    }

    public abstract void onComplete(Object response);

    public void onError(String msg) {
        AppUtils.show(mActivity, "QQ登录失败: " + msg);
    }
}
