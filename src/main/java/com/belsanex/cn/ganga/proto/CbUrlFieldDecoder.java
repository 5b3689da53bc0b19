/*
 * Reads a CbUrlField body in the order writeBody writes it: a four-byte status, then a
 * two-byte-length string.
 */
package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteReader;

/** Reads a CbUrlField. */
public final class CbUrlFieldDecoder implements FieldDecoder {
  @Override
  public Object decode(ByteReader in) {
    int status = in.readInt();
    return new CbUrlField(status, in.readString(2));
  }
}
