package com.belsanex.cn.ganga.base;

/** The order server's address: the hosting app's meta-data SF_ORDER_URL (read by Dispatcher), or a test's own. */
public final class SFConst {
  public static final String ORDER_URL_KEY = "SF_ORDER_URL";
  public static String ORDER_URL;

  private SFConst() {}
}
