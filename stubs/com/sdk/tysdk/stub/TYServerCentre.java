/*
 * Adds the user-centre actions to a TYServer, and each one first looks the caller up by token,
 * failing with the login-overdue answer for an unknown token. Sub-accounts, profile, bound phone,
 * taken gifts, read messages and coupons are kept on the caller's Account, while the game's gifts,
 * gift codes, messages, offers and trades are kept in this object. All of it lasts only as long as
 * the process, unlike the platform server's stored data.
 */
package com.sdk.tysdk.stub;

import com.sdk.tysdk.stub.TYServer.Account;
import com.sdk.tysdk.stub.TYServer.Fail;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the TY platform server's user-centre actions, which can't be had here (see TYServer):
 * sub-accounts, profile and avatar, the bound phone, and the game's gifts, messages,
 * promotion (recharge discount, coupons to take) and role trades. The game's data is what the
 * platform's operators publish: tests add it (gift, message, offer, trade, discount).
 */
public class TYServerCentre {
    /** usercenter.get_promotion's discount: first and later recharge rates (折; 0 for none), scene 0 both, 1 first, 2 later */
    public final Map<String, Object> discount = map("first_mem_rate", 0, "mem_rate", 0, "scene", 0);
    private final List<Map<String, Object>> gifts = new CopyOnWriteArrayList<>(), news = new CopyOnWriteArrayList<>(),
            offers = new CopyOnWriteArrayList<>(), trades = new CopyOnWriteArrayList<>();
    private final Map<Object, Queue<String>> codes = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(100);

    public static void register(TYServer s) {
        TYServerCentre c = s.centre = new TYServerCentre();
        s.on("user.createsubaccount", p -> {
            Account a = s.byToken(p.get("token"));
            if (empty(p.get("nickname"))) {
                throw new Fail(400, "昵称不能为空");
            }
            Map<String, Object> sub = s.sub(p.get("nickname"));
            a.subaccount.add(sub);
            return sub;
        });
        s.on("user.changesubaccount", p -> {
            Account a = s.byToken(p.get("token"));
            Map<String, Object> sub = find(a.subaccount, "mem_id", p.get("cp_id"), "小号不存在");
            a.subaccount.remove(sub);
            a.subaccount.add(0, sub);
            return sub;
        });
        s.on("usercenter.editprofile", p -> {
            Account a = s.byToken(p.get("token"));
            if (!empty(p.get("nickname"))) {
                a.nickname = p.get("nickname");
            }
            if (!empty(p.get("avatar"))) {
                a.avatar = p.get("avatar");
            }
            return map("nickname", a.nickname, "avatar", a.avatar);
        });
        s.on("publics.uploadfile", p -> {
            s.byToken(p.get("token"));
            byte[] file;
            try {
                file = Base64.getDecoder().decode(p.get("file"));
            } catch (RuntimeException e) {
                throw new Fail(400, "文件错误");
            }
            String path = "/upload/" + c.lastId.incrementAndGet() + ".jpg";
            s.files.put(path, file);
            return map("url", s.baseUrl() + path);
        });
        s.on("user.bindmobile", p -> {
            Account a = s.byToken(p.get("token"));
            Account other = s.byMobile(p.get("mobile"));
            if (other != null && other != a) {
                throw new Fail(400, "该手机号已绑定其他账号");
            }
            s.checkCode(p.get("mobile"), p.get("code"));
            a.mobile = p.get("mobile");
            return map("status", "1", "mobile", a.mobile);
        });
        s.on("game.getgamegift", p -> {
            s.byToken(p.get("token"));
            return map("list", c.gifts);
        });
        s.on("game.getgift", p -> {
            Account a = s.byToken(p.get("token"));
            Map<String, Object> gift = find(c.gifts, "gift_id", p.get("gift_id"), "礼包不存在");
            if (find(a.gifts, "gift_id", gift.get("gift_id")) != null) {
                throw new Fail(400, "已领取过该礼包，请到存号箱查看");
            }
            String code = c.codes.get(gift.get("gift_id")).poll();
            if (code == null) {
                throw new Fail(400, "礼包已领完");
            }
            a.gifts.add(map("gift_id", gift.get("gift_id"), "title", gift.get("title"), "code", code));
            return map("status", "1", "code", code);
        });
        s.on("game.showgift", p -> map("list", page(s.byToken(p.get("token")).gifts, number(p.get("page")) - 1, 20)));
        s.on("usercenter.messagelist", p -> {
            Account a = s.byToken(p.get("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : c.news) {  // the SDK asks for every type (3)
                Map<String, Object> n = new LinkedHashMap<>(m);
                n.put("mode", a.read.contains(m.get("m_id")) ? 1 : 0);
                list.add(n);
            }
            return map("datalist", page(list, number(p.get("page")) - 1, 20));
        });
        s.on("usercenter.messagesetting", p -> {
            Account a = s.byToken(p.get("token"));
            Map<String, Object> m = find(c.news, "m_id", p.get("m_id"), "消息不存在");
            a.read.add((Integer) m.get("m_id"));
            return map("status", "1");
        });
        s.on("usercenter.get_promotion", p -> {
            Account a = s.byToken(p.get("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : c.offers) {
                Map<String, Object> n = new LinkedHashMap<>(o);
                n.put("not_get", find(a.coupons, "id", o.get("id")) == null ? 1 : 0);
                list.add(n);
            }
            return map("discount", c.discount, "coupon", list);
        });
        s.on("usercenter.getcoupon", p -> {
            Account a = s.byToken(p.get("token"));
            Map<String, Object> o = find(c.offers, "id", p.get("coupon_id"), "优惠券不存在");
            synchronized (o) {
                if (find(a.coupons, "id", o.get("id")) != null) {
                    throw new Fail(400, "已领取过该优惠券");
                } else if ((Integer) o.get("remain") <= 0) {
                    throw new Fail(400, "优惠券已领完");
                }
                o.put("remain", (Integer) o.get("remain") - 1);
            }
            a.coupons.add(map("id", o.get("id"), "type", o.get("type"), "value", o.get("value"), "condition", o.get("condition"),
                    "title", o.get("title"), "content", o.get("content"), "status", 1));
            return map("status", "1");
        });
        s.on("trade.roledeallist", p -> {
            s.byToken(p.get("token"));
            List<Map<String, Object>> list = new ArrayList<>(c.trades);
            if ("new".equals(p.get("sort"))) {
                Collections.reverse(list);
            } else {
                list.sort(Comparator.comparing(t -> new BigDecimal((String) t.get("buyer_price"))));
                if ("high".equals(p.get("sort"))) {
                    Collections.reverse(list);
                }
            }
            return map("roledeallist", page(list, number(p.get("page")), number(p.get("length"))));
        });
    }

    /** The messages the user hasn't read (sdk.getpayaccount's hasnewnotice). */
    int unread(Account a) {
        int unread = 0;
        for (Map<String, Object> m : news) {
            unread += a.read.contains(m.get("m_id")) ? 0 : 1;
        }
        return unread;
    }

    /** A gift of the game with its codes, one for each user who takes it; its gift_id. */
    public int gift(String title, String content, String... giftCodes) {
        int id = lastId.incrementAndGet();
        codes.put(id, new ConcurrentLinkedQueue<>(Arrays.asList(giftCodes)));
        gifts.add(map("gift_id", id, "title", title, "content", content));
        return id;
    }

    /** A message to every user, m_type 1 an activity, 2 the system's; its m_id. */
    public int message(int type, String title, String content) {
        int id = lastId.incrementAndGet();
        news.add(0, map("m_id", id, "m_type", type, "m_title", title, "m_content", content,
                "m_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return id;
    }

    /** A coupon users may take (remain of them): type as the SDK reads it (1 first recharge ... 5 TY coin, 6 recharge), value, condition (元); its id. */
    public int offer(int type, String value, String condition, String title, String content, int remain) {
        int id = lastId.incrementAndGet();
        offers.add(map("id", id, "type", type, "value", value, "condition", condition, "title", title,
                "content", content, "official_user_only", 0, "remain", remain));
        return id;
    }

    /** A role put up for sale; its order_id. */
    public String trade(String title, String content, String price, String image) {
        String id = String.valueOf(lastId.incrementAndGet());
        trades.add(map("order_id", id, "title", title, "content", content, "buyer_price", price, "image", image));
        return id;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get(key)).equals(String.valueOf(value))) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value, String missing) throws Fail {
        Map<String, Object> m = find(list, key, value);
        if (m == null) {
            throw new Fail(400, missing);
        }
        return m;
    }

    private static int number(String s) throws Fail {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误");
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
