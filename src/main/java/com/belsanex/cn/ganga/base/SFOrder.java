package com.belsanex.cn.ganga.base;

/** An order made by the order server. */
public class SFOrder {
  public String orderId;
  public String cbUrl;
}
