/*
 * Sends an exit request to the channel SDK's onKeyDown handling. It passes an ExitCallback that
 * reports what the SDK decides to the listener it was given.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.fentato.sdk.core.TYRSDK;

public final class ExitHandler implements IExiter {

    public final void exit(Activity activity, SFOnlineExitListener exiterListener) {

        // With a null listener the method returns without calling the channel SDK.
        if (exiterListener != null) {
            
            Log.e("sfwarning", "exit1");
            
            TYRSDK.getInstance().onKeyDown(activity, new ExitCallback(this, exiterListener));
            return;
        }
    }

}
