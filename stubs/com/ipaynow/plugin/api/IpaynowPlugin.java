/*
 * In this stub pay only logs payInfo and posts respCode "02" (cancelled) to any receiver on the
 * main thread; the real plug-in runs an actual payment.
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * Stand-in for the IPayNow payment plug-in, which can't be had here. A payment answers the
 * receiver on the main thread with "02" (cancelled: nothing paid).
 */
public class IpaynowPlugin {
    private static final String TAG = "IpaynowPlugin";
    private static final IpaynowPlugin sInstance = new IpaynowPlugin();
    private static final String sRespCode = "02";
    private static final String sErrorCode = "";
    private static final String sRespMsg = "支付已取消";

    private ReceivePayResult mReceiver;

    public static IpaynowPlugin getInstance() {
        return sInstance;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        mReceiver = receiver;
        return this;
    }

    public void pay(String payInfo) {
        Log.e(TAG, "pay: " + payInfo);
        final ReceivePayResult receiver = mReceiver;
        final ResponseParams params = new ResponseParams();
        params.respCode = sRespCode;
        params.errorCode = sErrorCode;
        params.respMsg = sRespMsg;
        if (receiver != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    receiver.onIpaynowTransResult(params);
                }
            });
        }
    }
}
