package com.belsanex.cn.ganga.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Writes the order messages' numbers (big-endian) and strings (UTF-8 after a length of the given size); ByteReader reads them. */
public final class ByteWriter extends ByteArrayOutputStream {
  public void writeInt(int value) {
    writeNumber(value, 4);
  }

  public void writeString(String value, int lengthSize) {
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeNumber(bytes.length, lengthSize);
    write(bytes, 0, bytes.length);
  }

  private void writeNumber(int value, int size) {
    for (int i = size - 1; i >= 0; i--) {
      write(value >>> (8 * i));
    }
  }
}
