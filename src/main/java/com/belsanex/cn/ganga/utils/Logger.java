/*
 * Sends each message to Android's log at warning level.
 */
package com.belsanex.cn.ganga.utils;

import android.util.Log;

/** The framework's log. */
public final class Logger {
  private Logger() {}

  public static void log(String tag, String msg) {
    Log.w(tag, msg);
  }
}
