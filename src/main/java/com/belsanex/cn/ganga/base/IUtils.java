package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

/** Turns the framework's byte-encoded strings back into text. */
public final class IUtils {
  private IUtils() {}

  public static String bytesToString(byte[] bytes) {
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
