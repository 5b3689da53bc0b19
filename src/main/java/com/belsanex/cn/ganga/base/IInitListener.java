package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

/** Where the adapter keeps the game's init listener. */
public interface IInitListener {
  void setInitListener(Context context, SFOnlineInitListener listener);
}
