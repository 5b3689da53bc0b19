package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Alipay's payment SDK, which can't be had here. pay() answers at once with
 * "resultStatus={..};memo={..};result={}": 6001 (cancelled, nothing paid) unless a test sets the status.
 */
public class PayTask {
    private static final String TAG = "PayTask";
    private static String sResultStatus = "6001";

    /** For tests only: the status the following payments answer. */
    public static void setResultStatus(String status) {
        sResultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        Log.e(TAG, "pay: " + orderInfo);
        return "resultStatus={" + sResultStatus + "};memo={};result={}";
    }
}
