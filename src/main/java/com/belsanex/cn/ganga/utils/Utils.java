package com.belsanex.cn.ganga.utils;

import java.security.SecureRandom;

/** The order request's key and options. */
public final class Utils {
  private static final SecureRandom random = new SecureRandom();

  private Utils() {}

  /** A fresh key for each request; CryptoUtils carries it with the data. */
  public static byte[] getCryptKey() {
    byte[] key = new byte[16];
    random.nextBytes(key);
    return key;
  }

  /** The request's connect and read timeout, in ms. */
  public static int getRequestOptions() {
    return 15000;
  }
}
