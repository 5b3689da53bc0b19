package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteReader;

import java.util.HashMap;
import java.util.Map;

/** Reads an order message up to its trailer, decoding the fields it has decoders for; null if it has no header. */
public final class ProtoResponseParser {
  private final Map<Integer, FieldDecoder> decoders = new HashMap<Integer, FieldDecoder>();

  public void register(int id, FieldDecoder decoder) {
    decoders.put(id, decoder);
  }

  public ProtoResponse parse(byte[] data) {
    ByteReader in = new ByteReader(data);
    if (in.readInt() != ProtoHeaderField.ID || !ProtoHeaderField.matches(new ByteReader(in.readBytes(in.readInt())))) {
      return null;
    }
    ProtoResponse response = new ProtoResponse();
    for (int id; (id = in.readInt()) != ProtoTrailerField.ID; ) {
      byte[] body = in.readBytes(in.readInt());
      FieldDecoder decoder = decoders.get(id);
      if (decoder != null) {
        response.put(id, decoder.decode(new ByteReader(body)));
      }
    }
    return response;
  }
}
