package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteWriter;

/** The order server's answer: status (0 made, 2 payment closed, else failed) and the order id. */
public final class OrderResultField extends ProtoField {
  public static final int ID = 3;
  public final int status;
  public final String orderId;

  public OrderResultField(int status, String orderId) {
    super(ID);
    this.status = status;
    this.orderId = orderId;
  }

  @Override
  protected void writeBody(ByteWriter out) {
    out.writeInt(status);
    out.writeString(orderId, 2);
  }
}
