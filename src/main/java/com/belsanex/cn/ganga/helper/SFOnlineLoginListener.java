/*
 * Dispatcher.setLoginListener hands this listener to the adapter's user manager, which calls it
 * with login results and logouts.
 */
package com.belsanex.cn.ganga.helper;

/** The game's login listener. */
public interface SFOnlineLoginListener {
  void onLoginSuccess(SFOnlineUser user, Object extra);

  void onLoginFailed(String reason, Object extra);

  void onLogout(Object extra);
}
