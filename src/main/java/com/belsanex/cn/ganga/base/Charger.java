package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.dispatch.Dispatcher;
import com.belsanex.cn.ganga.dispatch.OrderCreator;

import java.util.Map;

/** Base of the adapter's charger: makes the order on the order server before the channel's payment. */
public abstract class Charger implements ICharger {
  protected final void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Map map) {
    Dispatcher dispatcher = Dispatcher.getInstance();
    new OrderCreator().createOrder(context, doAfter, payInfo, dispatcher.serverId, dispatcher.roleId, map);
  }
}
