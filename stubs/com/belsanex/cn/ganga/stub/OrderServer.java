package com.belsanex.cn.ganga.stub;

import com.belsanex.cn.ganga.proto.CbUrlField;
import com.belsanex.cn.ganga.proto.OrderResultField;
import com.belsanex.cn.ganga.proto.ProtoHeaderField;
import com.belsanex.cn.ganga.proto.ProtoPayField;
import com.belsanex.cn.ganga.proto.ProtoRequest;
import com.belsanex.cn.ganga.proto.ProtoResponse;
import com.belsanex.cn.ganga.proto.ProtoResponseParser;
import com.belsanex.cn.ganga.proto.ProtoTrailerField;
import com.belsanex.cn.ganga.utils.CryptoUtils;
import com.belsanex.cn.ganga.utils.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SFOnline order server, a billing server that can't be had here: HTTP on
 * 127.0.0.1, reads an order request with the framework's own proto/utils code and answers a new
 * order id (status 0), or status 2 (payment closed) once a test has called closePayments().
 * Orders stay in memory.
 */
public final class OrderServer implements HttpHandler {
  private final HttpServer server;
  private final AtomicInteger lastOrder = new AtomicInteger();
  private volatile boolean closed;
  /** The orders made, by order id. */
  public final Map<String, ProtoPayField> orders = new ConcurrentHashMap<String, ProtoPayField>();

  public OrderServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/order", this);
    server.start();
  }

  /** The address to set as SFConst.ORDER_URL. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
  }

  public void closePayments() {
    closed = true;
  }

  public void stop() {
    server.stop(0);
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    ProtoResponseParser parser = new ProtoResponseParser();
    parser.register(ProtoPayField.ID, ProtoPayField.DECODER);
    ProtoResponse request = parser.parse(CryptoUtils.decode(exchange.getRequestBody().readAllBytes(), 7));
    ProtoPayField pay = request == null ? null : (ProtoPayField) request.get(ProtoPayField.ID);
    ProtoRequest answer = new ProtoRequest();
    answer.add(new ProtoHeaderField());
    if (pay == null) {
      answer.add(new OrderResultField(1, ""));
    } else if (closed) {
      answer.add(new OrderResultField(2, ""));
    } else {
      String orderId = "SF" + lastOrder.incrementAndGet();
      orders.put(orderId, pay);
      answer.add(new OrderResultField(0, orderId));
      if (!pay.payInfo.callBackUrl.isEmpty()) {
        answer.add(new CbUrlField(0, pay.payInfo.callBackUrl));
      }
    }
    answer.add(new ProtoTrailerField());
    byte[] body = CryptoUtils.encode(answer.serialize(), 7, Utils.getCryptKey());
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
