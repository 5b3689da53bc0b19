/*
 * Field 1's body is a single four-byte constant. ProtoResponseParser reads this field first and
 * returns null when the value differs.
 */
package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteReader;
import com.belsanex.cn.ganga.utils.ByteWriter;

/** The first field: the message's magic, "SFOL". */
public final class ProtoHeaderField extends ProtoField {
  public static final int ID = 1;
  private static final int MAGIC = 0x53464f4c;

  public ProtoHeaderField() {
    super(ID);
  }

  /**
   * Consumes four bytes of the body; a shorter body throws BufferUnderflowException.
   */
  static boolean matches(ByteReader body) {
    return body.readInt() == MAGIC;
  }

  @Override
  protected void writeBody(ByteWriter out) {
    out.writeInt(MAGIC);
  }
}
