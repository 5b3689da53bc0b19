/*
 * Reads back, from a ByteBuffer, the big-endian ints and length-prefixed UTF-8 strings written by
 * ByteWriter; reading past the end throws BufferUnderflowException.
 */
package com.belsanex.cn.ganga.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads what ByteWriter writes. */
public final class ByteReader {
  private final ByteBuffer buffer;

  public ByteReader(byte[] data) {
    buffer = ByteBuffer.wrap(data);
  }

  public int readInt() {
    return buffer.getInt();
  }

  public byte[] readBytes(int length) {
    byte[] bytes = new byte[length];
    buffer.get(bytes);
    return bytes;
  }

  public String readString(int lengthSize) {
    int length = 0;
    for (int i = 0; i < lengthSize; i++) {
      // Builds the length big-endian; with lengthSize 2, the bytes 01 02 give 258.
      length = (length << 8) | (buffer.get() & 0xff);
    }
    return new String(readBytes(length), StandardCharsets.UTF_8);
  }
}
