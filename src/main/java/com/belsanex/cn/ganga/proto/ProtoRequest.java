package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteWriter;

import java.util.ArrayList;
import java.util.List;

/** An order message: its fields in order, the header first and the trailer last. */
public final class ProtoRequest {
  private final List<ProtoField> fields = new ArrayList<ProtoField>();

  public void add(ProtoField field) {
    fields.add(field);
  }

  public byte[] serialize() {
    ByteWriter out = new ByteWriter();
    for (ProtoField field : fields) {
      ByteWriter body = new ByteWriter();
      field.writeBody(body);
      out.writeInt(field.id);
      out.writeInt(body.size());
      out.write(body.toByteArray(), 0, body.size());
    }
    return out.toByteArray();
  }
}
