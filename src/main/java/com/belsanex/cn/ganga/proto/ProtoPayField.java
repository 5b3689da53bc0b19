/*
 * Carries one payment as field 2, and DECODER reads it back. The body holds three four-byte ints:
 * unitPrice, defaultCount, and isCharge as 1 or 0. Five UTF-8 strings follow, each after a
 * two-byte length: item name, callback info, callback URL, server id and role id.
 */
package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.utils.ByteReader;
import com.belsanex.cn.ganga.utils.ByteWriter;

/** The payment: price, count, kind, item, the game's callback data and URL, and the game's server and role. */
public final class ProtoPayField extends ProtoField {
  public static final int ID = 2;
  /**
   * Reads fields in writeBody's order; serverId goes into a local first so that it is read before
   * roleId.
   */
  public static final FieldDecoder DECODER = new FieldDecoder() {
    @Override
    public Object decode(ByteReader in) {
      PayInfo payInfo = new PayInfo();
      payInfo.unitPrice = in.readInt();
      payInfo.defaultCount = in.readInt();
      payInfo.isCharge = in.readInt() != 0;
      payInfo.itemName = in.readString(2);
      payInfo.callBackInfo = in.readString(2);
      payInfo.callBackUrl = in.readString(2);
      String serverId = in.readString(2);
      return new ProtoPayField(payInfo, serverId, in.readString(2));
    }
  };
  public final PayInfo payInfo;
  public final String serverId;
  public final String roleId;

  public ProtoPayField(PayInfo payInfo, String serverId, String roleId) {
    super(ID);
    this.payInfo = payInfo;
    this.serverId = serverId;
    this.roleId = roleId;
  }

  @Override
  protected void writeBody(ByteWriter out) {
    out.writeInt(payInfo.unitPrice);
    out.writeInt(payInfo.defaultCount);
    out.writeInt(payInfo.isCharge ? 1 : 0);
    // A null string is written as empty, so the decoded field holds "" instead of null. For
    // unitPrice 600 and count 1 the body begins 00 00 02 58 00 00 00 01.
    for (String s : new String[] {payInfo.itemName, payInfo.callBackInfo, payInfo.callBackUrl, serverId, roleId}) {
      out.writeString(s == null ? "" : s, 2);
    }
  }
}
