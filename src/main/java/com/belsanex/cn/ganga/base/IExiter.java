/*
 * Single exit hook: the adapter runs its exit and reports the outcome through the game's exit
 * listener.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/** The adapter's exit. */
public interface IExiter {
  void exit(Activity activity, SFOnlineExitListener listener);
}
