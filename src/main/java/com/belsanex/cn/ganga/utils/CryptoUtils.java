/*
 * Wraps data as a mode byte, the key's length, the key, then the data XORed with the repeating
 * key. decode checks the mode and XORs again with the same key, which restores the data.
 */
package com.belsanex.cn.ganga.utils;

import java.util.Arrays;

/** The order messages' envelope: [mode][key length][key][data xor key]. It hides the data; it doesn't protect it. */
public final class CryptoUtils {
  private CryptoUtils() {}

  public static byte[] encode(byte[] data, int mode, byte[] key) {
    byte[] out = new byte[2 + key.length + data.length];
    out[0] = (byte) mode;
    out[1] = (byte) key.length;
    System.arraycopy(key, 0, out, 2, key.length);
    for (int i = 0; i < data.length; i++) {
      // With a 16-byte key and 10 data bytes the output is 28 bytes, and data byte i uses key[i %
      // 16].
      out[2 + key.length + i] = (byte) (data[i] ^ key[i % key.length]);
    }
    return out;
  }

  public static byte[] decode(byte[] data, int mode) {
    if (data[0] != (byte) mode) {
      throw new IllegalArgumentException("mode " + data[0] + ", not " + mode);
    }
    // The key length comes from byte 1, so the key ends where the encoded data begins.
    byte[] key = Arrays.copyOfRange(data, 2, 2 + data[1]);
    byte[] out = Arrays.copyOfRange(data, 2 + key.length, data.length);
    for (int i = 0; i < out.length; i++) {
      out[i] ^= key[i % key.length];
    }
    return out;
  }
}
