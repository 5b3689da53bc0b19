package com.belsanex.cn.ganga.base;

/** What follows an order request: the order, or why there is none. */
public interface DoAfter {
  void afterFailed(String reason, Exception e);

  void afterSuccess(SFOrder order);
}
