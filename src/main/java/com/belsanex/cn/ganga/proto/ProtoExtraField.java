package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteWriter;

/** The adapter's extra values: count, then the entries the caller writes. */
public final class ProtoExtraField extends ProtoField {
  public static final int ID = 5;
  public int count;
  private final ByteWriter entries = new ByteWriter();

  public ProtoExtraField() {
    super(ID);
  }

  public ByteWriter writer() {
    return entries;
  }

  @Override
  protected void writeBody(ByteWriter out) {
    out.writeInt(count);
    out.write(entries.toByteArray(), 0, entries.size());
  }
}
