package com.belsanex.cn.ganga.proto;

import java.util.HashMap;
import java.util.Map;

/** The decoded fields of an order message, by id. */
public final class ProtoResponse {
  private final Map<Integer, Object> fields = new HashMap<Integer, Object>();

  void put(int id, Object field) {
    fields.put(id, field);
  }

  public Object get(int id) {
    return fields.get(id);
  }
}
