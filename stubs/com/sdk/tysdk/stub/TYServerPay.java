package com.sdk.tysdk.stub;

import com.sdk.tysdk.stub.TYServer.Account;
import com.sdk.tysdk.stub.TYServer.Fail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the TY platform server's pay actions, which can't be had here (see TYServer): game
 * orders, TY coin recharge, the web pay page with its order check and pay, the user's coupons. TY coins (宇币)
 * and the balance (余额) pay at once from the account; every other way answers the order with its
 * plug-in's config, and the order stays unpaid (no plug-in reaches this server). The rate and the
 * ways are the game's pay settings, TYServer.rate.
 */
public class TYServerPay {
    private final TYServer s;
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final AtomicLong lastNo = new AtomicLong(System.currentTimeMillis());

    private TYServerPay(TYServer s) {
        this.s = s;
    }

    public static void register(TYServer s) {
        TYServerPay pay = new TYServerPay(s);
        s.on("usercenter.paygame", pay::paygame);
        s.on("usercenter.paytianyugame", pay::paytianyugame);
        s.on("/page/pay", pay::payPage);
        s.on("usercenter.getpayorderinfo", p -> new LinkedHashMap<>(pay.order(s.byToken(p.get("token")), p.get("order_no"))));
        s.on("usercenter.paygameorder", p -> {
            Account a = s.byToken(p.get("token"));
            return pay.pay(a, pay.order(a, p.get("order_no")), p.get("payway"), p.get("paypwd"));
        });
        s.on("usercenter.mycoupon", p -> {
            Account a = s.byToken(p.get("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : a.coupons) {
                if (String.valueOf(c.get("status")).equals(p.get("available"))) {
                    list.add(c);
                }
            }
            return list;
        });
    }

    private Object paygame(Map<String, String> p) throws Fail {
        Account a = s.byToken(p.get("token"));
        return pay(a, gameOrder(a, p, p.get("income_amount"), p.get("payway")), p.get("payway"), p.get("paypwd"));
    }

    /** The web pay page (GET, the game's order in its query): a new unpaid order, each way a button paying it through the app (Tyysdkapp). */
    private Object payPage(Map<String, String> p) throws Fail {
        Map<String, Object> o = gameOrder(s.byToken(p.get("token")), p, p.get("amount"), null);
        StringBuilder html = new StringBuilder("<html><body><p>" + o.get("productname") + " ¥" + o.get("payamount") + "</p>");
        for (String way : new String[]{"gamepay", "alipay", "officialweixin", "weixin"}) {
            if (ways("payway").contains(way)) {
                html.append("<button onclick=\"Tyysdkapp.payOrder('").append(o.get("order_no")).append("', '").append(way)
                        .append("')\">").append(way).append("</button>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /** An unpaid game order: its money at the game's rate (TY coins, and the web page's order, pay the full money), less the coupon. */
    private Map<String, Object> gameOrder(Account a, Map<String, String> p, String amount, String way) throws Fail {
        BigDecimal money = money(amount);
        BigDecimal price = way == null || "gamepay".equals(way) ? money : money(money.multiply(rate()).toPlainString());
        Map<String, Object> c = coupon(a, p.get("coupon_id"), false);
        meet(c, price);
        Map<String, Object> o = order(a, p, price.subtract(discount(c)).max(BigDecimal.ZERO), c);
        for (String k : new String[]{"role", "game_server", "productname", "productdesc", "attach", "remark"}) {
            o.put(k, p.get(k));
        }
        o.put("income_amount", money);
        return o;
    }

    /** A TY coin recharge: the amount paid (after rate and coupon) buys (amount + coupon) / rate coins. */
    private Object paytianyugame(Map<String, String> p) throws Fail {
        Account a = s.byToken(p.get("token"));
        BigDecimal amount = money(p.get("amount"));
        Map<String, Object> c = coupon(a, p.get("coupon_id"), true);
        BigDecimal price = amount.add(discount(c));
        meet(c, price);
        Map<String, Object> o = order(a, p, amount, c);
        o.put("coins", price.divide(rate(), 2, BigDecimal.ROUND_HALF_UP));
        return pay(a, o, p.get("payway"), p.get("paypwd"));
    }

    private Map<String, Object> order(Account a, Map<String, String> p, BigDecimal charge, Map<String, Object> c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_no", String.valueOf(lastNo.incrementAndGet()));
        o.put("username", a.username);
        o.put("game_id", p.get("game_id"));
        o.put("payamount", money(charge));
        o.put("coupon_id", c == null ? 0 : c.get("id"));
        o.put("status", 0);
        orders.put((String) o.get("order_no"), o);
        return o;
    }

    /** The account's own order. */
    private Map<String, Object> order(Account a, String no) throws Fail {
        Map<String, Object> o = no == null ? null : orders.get(no);
        if (o == null || !a.username.equals(o.get("username"))) {
            throw new Fail(400, "订单不存在");
        }
        return o;
    }

    /** Pays order by way: TY coins or the balance (with the pay password) at once; other ways answer their config. */
    private Map<String, Object> pay(Account a, Map<String, Object> o, String way, String paypwd) throws Fail {
        boolean recharge = o.containsKey("coins");
        if (recharge ? !"ptb".equals(way) && !ways("tyb_payway").contains(way) : !ways("payway").contains(way)) {
            throw new Fail(400, "不支持该支付方式");
        }
        if (!"0".equals(String.valueOf(o.get("status")))) {
            throw new Fail(400, "订单已支付");
        }
        BigDecimal charge = (BigDecimal) o.get("payamount");
        String no = (String) o.get("order_no");
        Map<String, Object> config = new LinkedHashMap<>();
        synchronized (a) {
            if ("gamepay".equals(way)) {
                if (a.tyb_num.compareTo(charge) < 0) {
                    throw new Fail(400, "宇币余额不足");
                }
                a.tyb_num = a.tyb_num.subtract(charge);
                paid(a, o);
            } else if ("ptb".equals(way)) {
                if (a.paypwd == null) {
                    throw new Fail(400, "请先设置支付密码");
                } else if (!a.paypwd.equals(paypwd)) {
                    throw new Fail(400, "支付密码错误");
                } else if (a.balance.compareTo(charge) < 0) {
                    throw new Fail(400, "余额不足");
                }
                a.balance = a.balance.subtract(charge);
                paid(a, o);
            } else if ("alipay".equals(way)) {
                config.put("alipayconfig", "order_no=" + no + "&total_amount=" + charge + "&subject=" + (recharge ? "宇币" : o.get("productname")));
            } else if ("alipayh5".equals(way)) {
                config.put("alipayconfig", map("url", page("alipayh5", no)));
            } else if ("officialweixin".equals(way)) {
                config.put("officialweixinconfig", page("weixin", no));
            } else if ("nowweixin".equals(way)) {
                config.put("nowpayconfig", map("pay_info", "order_no=" + no + "&amount=" + charge));
            } else {
                config.put("spayconfig", map("token_id", UUID.randomUUID().toString().replace("-", "")));
            }
        }
        o.put("payway", way);
        Map<String, Object> answer = new LinkedHashMap<>(o);
        answer.putAll(config);
        return answer;
    }

    /** The order is paid: its coupon is used, a recharge's coins are the account's. */
    private static void paid(Account a, Map<String, Object> o) {
        o.put("status", 1);
        for (Map<String, Object> c : a.coupons) {
            if (String.valueOf(c.get("id")).equals(String.valueOf(o.get("coupon_id")))) {
                c.put("status", 2);
            }
        }
        if (o.containsKey("coins")) {
            a.tyb_num = a.tyb_num.add((BigDecimal) o.get("coins"));
        }
    }

    /** The account's unused coupon id (null for none, "0"), fit for a recharge (type 5) or a game order (not 2, 3, 5). */
    private static Map<String, Object> coupon(Account a, String id, boolean recharge) throws Fail {
        if (id == null || "0".equals(id)) {
            return null;
        }
        for (Map<String, Object> c : a.coupons) {
            String type = String.valueOf(c.get("type"));
            if (String.valueOf(c.get("id")).equals(id) && "1".equals(String.valueOf(c.get("status")))
                    && recharge == "5".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                return c;
            }
        }
        throw new Fail(400, "优惠券不可用");
    }

    /** The coupon's condition: the price (before it) reaches it. */
    private static void meet(Map<String, Object> c, BigDecimal price) throws Fail {
        if (c != null && price.compareTo(new BigDecimal(String.valueOf(c.get("condition")))) < 0) {
            throw new Fail(400, "不满足优惠券使用条件");
        }
    }

    /** What the coupon takes off (an integral coupon, type 4, multiplies points instead). */
    private static BigDecimal discount(Map<String, Object> c) {
        return c == null || "4".equals(String.valueOf(c.get("type"))) ? BigDecimal.ZERO : money(String.valueOf(c.get("value")));
    }

    private BigDecimal rate() {
        return new BigDecimal(String.valueOf(s.rate.get("rate")));
    }

    private List<?> ways(String key) {
        return (List<?>) s.rate.get(key);
    }

    private String page(String name, String no) {
        return s.baseUrl() + "/page/" + name + "?order_no=" + no;
    }

    private static BigDecimal money(Object v) {
        return new BigDecimal(String.valueOf(v)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }
}
