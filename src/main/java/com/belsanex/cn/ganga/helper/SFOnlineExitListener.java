package com.belsanex.cn.ganga.helper;

/** The game's exit listener: the channel's exit ran, or the game must exit by itself. */
public interface SFOnlineExitListener {
  void onSDKExit(boolean exit);

  void onNoExiterProvide();
}
