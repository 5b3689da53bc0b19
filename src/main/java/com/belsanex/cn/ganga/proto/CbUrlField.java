package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteWriter;

/** The URL the order server calls back once the order is paid; status 0 when it has one. */
public final class CbUrlField extends ProtoField {
  public static final int ID = 292;
  public final int status;
  public final String url;

  public CbUrlField(int status, String url) {
    super(ID);
    this.status = status;
    this.url = url;
  }

  @Override
  protected void writeBody(ByteWriter out) {
    out.writeInt(status);
    out.writeString(url, 2);
  }
}
