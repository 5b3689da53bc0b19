/*
 * Reads an OrderResultField body the same way it is written, as a four-byte status and then the
 * order id with a two-byte length.
 */
package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteReader;

/** Reads an OrderResultField. */
public final class OrderFieldDecoder implements FieldDecoder {
  @Override
  public Object decode(ByteReader in) {
    int status = in.readInt();
    return new OrderResultField(status, in.readString(2));
  }
}
