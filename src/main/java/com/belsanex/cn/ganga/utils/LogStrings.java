/*
 * Holds the dispatch tasks' log words as byte arrays in the platform's default charset;
 * IUtils.bytesToString reads them back as UTF-8.
 */
package com.belsanex.cn.ganga.utils;

/** The dispatch tasks' log lines. */
public final class LogStrings {
  public static final byte[] PAY_LOG = "pay".getBytes();
  public static final byte[] CHARGE_LOG = "charge".getBytes();
  public static final byte[] EXIT_LOG = "exit".getBytes();
  public static final byte[] PAUSE_LOG = "onPause".getBytes();
  public static final byte[] DESTROY_LOG = "onDestroy".getBytes();

  private LogStrings() {}
}
