/*
 * Writes SFChannelConst.CHANNEL as the body of field 6, as UTF-8 text after a two-byte length; the
 * field carries nothing else.
 */
package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.SFChannelConst;
import com.belsanex.cn.ganga.utils.ByteWriter;

/** The channel the payment goes through. */
public final class ProtoChannelField extends ProtoField {
  public static final int ID = 6;

  public ProtoChannelField() {
    super(ID);
  }

  @Override
  protected void writeBody(ByteWriter out) {
    out.writeString(IUtils.bytesToString(SFChannelConst.CHANNEL), 2);
  }
}
