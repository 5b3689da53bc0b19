package com.belsanex.cn.ganga.helper;

/** The game's pay callback: the order number, then success or failure. */
public interface SFOnlinePayResultListener {
  void onOderNo(String orderNo);

  void onSuccess(String result);

  void onFailed(String reason);
}
