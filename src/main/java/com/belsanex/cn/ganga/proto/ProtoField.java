package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteWriter;

/** One field of an order message; ProtoRequest sends it as [id][body length][body]. */
public abstract class ProtoField {
  public final int id;

  protected ProtoField(int id) {
    this.id = id;
  }

  protected abstract void writeBody(ByteWriter out);
}
