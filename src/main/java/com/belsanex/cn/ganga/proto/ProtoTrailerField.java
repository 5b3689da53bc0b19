package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteWriter;

/** The last field: the end of the message. */
public final class ProtoTrailerField extends ProtoField {
  public static final int ID = 0;

  public ProtoTrailerField() {
    super(ID);
  }

  @Override
  protected void writeBody(ByteWriter out) {
  }
}
