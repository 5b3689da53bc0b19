/*
 * Requests a new order number from the order server and reports the outcome to a caller-supplied
 * DoAfter. createOrder shows a non-cancelable progress dialog, builds a ProtoRequest of header,
 * optional extra, pay, version, channel and trailer fields, encodes it, and sends it with this
 * object as listener. Response bytes collect in responseBuffer, and onRequestStateChanged parses
 * them once the request finishes. Every path ends in afterSuccess or afterFailed, each of which
 * dismisses the dialog and forwards to the callback. Dialog, callback and payInfo are fields that
 * each createOrder overwrites, so one instance serves one order at a time.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.ProgressDialog;
import android.content.Context;

import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFCbUrl;
import com.belsanex.cn.ganga.base.SFChannelConst;
import com.belsanex.cn.ganga.base.SFConst;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.net.Request;
import com.belsanex.cn.ganga.net.RequestListener;
import com.belsanex.cn.ganga.net.RequestSender;
import com.belsanex.cn.ganga.net.RequestState;
import com.belsanex.cn.ganga.proto.CbUrlField;
import com.belsanex.cn.ganga.proto.CbUrlFieldDecoder;
import com.belsanex.cn.ganga.proto.OrderFieldDecoder;
import com.belsanex.cn.ganga.proto.OrderResultField;
import com.belsanex.cn.ganga.proto.ProtoChannelField;
import com.belsanex.cn.ganga.proto.ProtoExtraField;
import com.belsanex.cn.ganga.proto.ProtoHeaderField;
import com.belsanex.cn.ganga.proto.ProtoPayField;
import com.belsanex.cn.ganga.proto.ProtoRequest;
import com.belsanex.cn.ganga.proto.ProtoResponse;
import com.belsanex.cn.ganga.proto.ProtoResponseParser;
import com.belsanex.cn.ganga.proto.ProtoTrailerField;
import com.belsanex.cn.ganga.proto.ProtoVersionField;
import com.belsanex.cn.ganga.utils.ByteWriter;
import com.belsanex.cn.ganga.utils.CryptoUtils;
import com.belsanex.cn.ganga.utils.Logger;
import com.belsanex.cn.ganga.utils.Utils;

import java.util.Map;
import java.util.Set;

public final class OrderCreator implements RequestListener, DoAfter {
  private ProgressDialog progressDialog;
  private DoAfter callback;
  private PayInfo payInfo;
  private RequestSender requestSender;
  /**
   * Receives the raw response bytes written by the request; onRequestStateChanged reads them back
   * once the state is Finished.
   */
  private ByteWriter responseBuffer;

  public OrderCreator() {
    requestSender = new RequestSender();
    responseBuffer = new ByteWriter();
  }
  
  /**
   * Map keys must be Integer and values String, or the casts throw ClassCastException, which the
   * catch turns into afterFailed carrying that exception.
   */
  public final void createOrder(Context context, DoAfter callback, PayInfo payInfo, String serverId, String roleId, Map map) {
    progressDialog = new ProgressDialog(context);
    progressDialog.setCancelable(false);
    progressDialog.setMessage("正在产生订单号");
    progressDialog.show();
    this.callback = callback;
    this.payInfo = payInfo;
    try {
      ProtoRequest protoRequest = new ProtoRequest();
      protoRequest.add(new ProtoHeaderField());
      // A null map leaves the extra field out entirely. An empty map still adds it, with a count
      // of zero.
      if(map != null) {
        ProtoExtraField extraField = new ProtoExtraField();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          int key = (Integer) entry.getKey();
          String value = (String) entry.getValue();
          // count tracks how many entries were appended to the field's writer, one per map entry.
          // A null value is written as an empty string rather than skipped.
          extraField.count++;
          ByteWriter byteWriter = extraField.writer();
          byteWriter.writeInt(key);
          if(value == null) {
            value = "";
          }
          byteWriter.writeString(value, 2);
        }
        protoRequest.add(extraField);
      }
      
      protoRequest.add(new ProtoPayField(payInfo, serverId, roleId));
      protoRequest.add(new ProtoVersionField(IUtils.bytesToString(SFChannelConst.VERSION)));
      protoRequest.add(new ProtoChannelField());
      protoRequest.add(new ProtoTrailerField());
      // The serialized request is encoded with the crypt key before sending. onRequestStateChanged
      // reverses it with decode using the same mode value 7, so the two calls must stay in step.
      byte[] requestData = CryptoUtils.encode(protoRequest.serialize(), 7, Utils.getCryptKey());
      Request request = new Request(new String(SFConst.ORDER_URL), responseBuffer, this, Utils.getRequestOptions());
      request.setPayload(Request.PAYLOAD_TYPE, requestData);
      // A non-null return means the request is in flight and the result arrives through
      // onRequestStateChanged. A null return falls through to afterFailed with no cause.
      if(requestSender.send(request, true) != null) {
        return;
      }
    }
    catch(Exception e) {
      // a failure while building or sending ends in afterFailed with its cause
      afterFailed("", e);
      return;
    }

    afterFailed("", null);
  }

  @Override
  public final void afterFailed(String reason, Exception e) {
    // Requires the dialog shown by createOrder. The dialog is set to null afterwards, so this path
    // expects to run once per createOrder, as does afterSuccess.
    progressDialog.dismiss();
    progressDialog = null;
    Logger.log("ga", "afterFailed");
    callback.afterFailed(reason, e);
  }

  @Override
  public final void afterSuccess(SFOrder result) {
    progressDialog.dismiss();
    progressDialog = null;
    Logger.log("ga", "afterSuccess orderid = " + result.orderId);
    // The pay callback, if set, receives the order id before the DoAfter callback gets the full
    // result.
    if(payInfo.payCallback != null) {
      payInfo.payCallback.onOderNo(result.orderId);
    }

    callback.afterSuccess(result);
  }

  @Override
  public final void onRequestStateChanged(RequestState state) {
    // Started is ignored. Canceled, Error and Stopped fail with an empty reason. Any other state
    // that is not Finished is also ignored.
    if(state == RequestState.Started) {
      return;
    }

    if(state == RequestState.Canceled || state == RequestState.Error || state == RequestState.Stopped) {
      afterFailed("", null);
      return;
    }

    if(state != RequestState.Finished) {
      return;
    }

    try {
      byte[] responseData = CryptoUtils.decode(responseBuffer.toByteArray(), 7);
      ProtoResponseParser parser = new ProtoResponseParser();
      parser.register(OrderResultField.ID, new OrderFieldDecoder());
      parser.register(CbUrlField.ID, new CbUrlFieldDecoder());
      ProtoResponse resp = parser.parse(responseData);
      if(resp != null) {
        CbUrlField cbUrl = (CbUrlField)resp.get(CbUrlField.ID);
        OrderResultField orderRet = (OrderResultField)resp.get(OrderResultField.ID);
        SFCbUrl cbUrlRet = null;
        // A callback URL is kept only when its field is present with status 0; otherwise the order
        // carries no cbUrl.
        if(cbUrl != null && cbUrl.status == 0) {
           cbUrlRet = new SFCbUrl();
           cbUrlRet.cbUrl = cbUrl.url;
        }
        
        // Order status 0 succeeds. Status 2 fails with a payment-closed message. A missing field
        // or any other status, for example 1, fails with an order-creation-failed message.
        if(orderRet != null && orderRet.status == 0) {
            SFOrder orderData = new SFOrder();
            orderData.orderId = orderRet.orderId;
            if(cbUrlRet != null) {
              orderData.cbUrl = cbUrlRet.cbUrl;
            }
            
            afterSuccess(orderData);
          } else if(orderRet != null && orderRet.status == 2) {
            afterFailed("支付已关闭", null);
          } else {
            afterFailed("创建订单失败", null);
          }
      } else {
        afterFailed("", null);
      }
    } catch (Throwable e) {
      Logger.log("ga", e.toString());
      afterFailed("", null);
    }
  }
}
