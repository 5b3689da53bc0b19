package com.belsanex.cn.ganga.base;

/** The framework's version and the channel its adapter serves, as sent with each order. */
public final class SFChannelConst {
  public static final byte[] VERSION = "1.0.0".getBytes();
  public static final byte[] CHANNEL = "manba".getBytes();

  private SFChannelConst() {}
}
