package com.belsanex.cn.ganga.base;

/** The URL the order server calls back once an order is paid. */
public class SFCbUrl {
  public String cbUrl;
}
