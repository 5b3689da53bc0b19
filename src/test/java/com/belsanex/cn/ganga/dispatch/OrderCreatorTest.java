/*
 * Tests OrderCreator against a stub order server whose URL is stored in SFConst.ORDER_URL. A
 * successful order reaches the server with the item's price, name and role id, and its id reaches
 * the pay listener. Closed payments or an unreachable server end in afterFailed instead.
 */
package com.belsanex.cn.ganga.dispatch;

import android.app.Activity;
import android.os.Looper;

import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFConst;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.proto.ProtoPayField;
import com.belsanex.cn.ganga.stub.OrderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCreatorTest {
  private OrderServer server;
  private Activity activity;
  private SFOrder order;
  private String failed;
  private String orderNo;

  @Before
  public void setUp() throws Exception {
    server = new OrderServer();
    SFConst.ORDER_URL = server.url();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private void createOrder() throws InterruptedException {
    PayInfo payInfo = new PayInfo();
    payInfo.unitPrice = 600;
    payInfo.defaultCount = 2;
    payInfo.itemName = "60 gems";
    payInfo.payCallback = new SFOnlinePayResultListener() {
      @Override public void onOderNo(String no) { orderNo = no; }
      @Override public void onSuccess(String result) {}
      @Override public void onFailed(String reason) {}
    };
    new OrderCreator().createOrder(activity, new DoAfter() {
      @Override public void afterFailed(String reason, Exception e) { failed = reason; }
      @Override public void afterSuccess(SFOrder o) { order = o; }
    }, payInfo, "zone7", "role42", Collections.singletonMap(1, "extra"));
    // Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each time so
    // callbacks posted there run. It stops as soon as afterSuccess or afterFailed has answered.
    for (int i = 0; i < 1000 && order == null && failed == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void makesAnOrderOnTheOrderServer() throws Exception {
    createOrder();
    // The server keys the orders it receives by order id, so this finds the fields that were
    // actually sent.
    ProtoPayField sent = server.orders.get(order.orderId);
    assertEquals(600, sent.payInfo.unitPrice);
    assertEquals("60 gems", sent.payInfo.itemName);
    assertEquals("role42", sent.roleId);
    assertEquals(order.orderId, orderNo);
    assertNull(failed);
  }

  @Test
  public void aClosedPaymentFails() throws Exception {
    server.closePayments();
    createOrder();
    // The server's closed-payments answer reaches afterFailed as this reason, and no order number
    // reaches the pay listener.
    assertEquals("支付已关闭", failed);
    assertNull(orderNo);
  }

  @Test
  public void anUnreachableServerFails() throws Exception {
    server.stop();
    createOrder();
    // An unreachable server gives an empty reason rather than an error text.
    assertEquals("", failed);
    assertNull(order);
  }
}
