package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteReader;

/** Reads one field's body back. */
public interface FieldDecoder {
  Object decode(ByteReader body);
}
