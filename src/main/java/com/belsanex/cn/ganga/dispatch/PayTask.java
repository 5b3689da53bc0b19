/*
 * Runnable that asks the dispatcher for the charger bound to a context and calls its pay with the
 * stored payment info. It logs before the call and logs any exception rather than rethrowing it.
 */
package com.belsanex.cn.ganga.dispatch;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.utils.LogStrings;

final class PayTask implements Runnable {
  private Dispatcher dispatcher;
  private final Context context;
  private final PayInfo payInfo;
  
  PayTask(Dispatcher dispatcher, Context context, PayInfo payInfo) {
    this.dispatcher = dispatcher;
    this.context = context;
    this.payInfo = payInfo;
  }
  
  @Override
  public final void run() {
    Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.PAY_LOG));
    try {
      dispatcher.chargerOf(context).pay(context, payInfo);
    } catch (Exception e) {
      Log.w(dispatcher.tag, IUtils.bytesToString(LogStrings.PAY_LOG) + " e = " + e.toString());
    }
  }
}
