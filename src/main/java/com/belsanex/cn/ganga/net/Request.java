package com.belsanex.cn.ganga.net;

import com.belsanex.cn.ganga.utils.ByteWriter;

/** One POST: where to, its payload, where the answer goes and who hears of it. */
public final class Request {
  public static final String PAYLOAD_TYPE = "application/octet-stream";
  final String url;
  final ByteWriter answer;
  final RequestListener listener;
  final int timeout;
  String payloadType;
  byte[] payload;

  public Request(String url, ByteWriter answer, RequestListener listener, int timeout) {
    this.url = url;
    this.answer = answer;
    this.listener = listener;
    this.timeout = timeout;
  }

  public void setPayload(String type, byte[] data) {
    payloadType = type;
    payload = data;
  }
}
