/*
 * Encodes bytes as URL-safe Base64 through Android's encoder, with no padding and no line breaks.
 */
package com.belsanex.cn.ganga.base64;

/** Base64 as the adapter needs it. */
public final class Base64 {
  private Base64() {}

  public static String encodeBase64URLSafeString(byte[] data) {
    return android.util.Base64.encodeToString(data, android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
  }
}
