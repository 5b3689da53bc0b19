package com.belsanex.cn.ganga.base;

import android.content.Context;

/** The adapter's payments: pay for an item, or charge (the player may change the count). */
public interface ICharger {
  void pay(Context context, PayInfo payInfo);

  void charge(Context context, PayInfo payInfo);
}
