/*
 * Dispatcher forwards the game's login, logout and login-listener calls, with the same activity
 * and extra, to an implementation of this.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

/** The adapter's login and logout. */
public interface IUserManager {
  void login(Activity activity, Object extra);

  void logout(Activity activity, Object extra);

  void setUserListener(Activity activity, SFOnlineLoginListener listener);
}
