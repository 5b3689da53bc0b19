package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass (switfpass) pay plug-in, which can't be had here. Its H5 (WeChat) payment page can't be
 * reached, so a payment stays unpaid: the request is only logged, and the pay screens treat the
 * order as not confirmed when the player comes back.
 */
public class PayPlugin {
    private static final String TAG = "PayPlugin";

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.e(TAG, "unifiedH5Pay (not paid): " + msg);
    }
}
