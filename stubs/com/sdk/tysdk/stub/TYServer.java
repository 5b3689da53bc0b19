package com.sdk.tysdk.stub;

import com.alibaba.fastjson.JSON;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.utils.DataSafeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the TY platform server (the game's sign-in and billing server), which can't be had
 * here: HTTP on 127.0.0.1, answers index.php?action=... in the envelope HttpUtils reads
 * ({"code","msg","data"}), from state kept in memory. Other paths answer the page registered for
 * the path (TYServerPay's web pay page), or a plain page (the other web pages the init data names).
 * It knows the games registered with it and refuses a request whose api_token isn't
 * md5("init" + code + client key) for its game_id and client_id.
 * This class holds the core and the account actions; TYServerPay and TYServerCentre register theirs.
 */
public class TYServer {
    public interface Action {
        Object answer(Map<String, String> p) throws Fail;
    }

    /** An error answer: its code and msg go into the envelope. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Account {
        public String mem_id, username, password, mobile, token, nickname, avatar;
        /** real name and id card number (TYUserInfo's name and identity), "" until given (a null identity is left out of the answer) */
        public String realname = "", identity = "";
        public BigDecimal tyb_num = BigDecimal.ZERO, balance = BigDecimal.ZERO;
        public int integral;
        /** pay (TYServerPay): the pay password (null until set), coupons ({id, type, value, condition, title, content, status: 1 unused, 2 used, 3 expired}) */
        public String paypwd;
        public final List<Map<String, Object>> coupons = new CopyOnWriteArrayList<>();

        /** For tests only: credits TY coins and balance (both 0 unless a test credits them). */
        public synchronized void credit(double tyb, double money) {
            tyb_num = tyb_num.add(BigDecimal.valueOf(tyb));
            balance = balance.add(BigDecimal.valueOf(money));
        }
        /** the game's sub-accounts ({mem_id, nickname}); the first is the one the game signs in with */
        public final List<Map<String, Object>> subaccount = new CopyOnWriteArrayList<>();
        /** the roles the game uploaded (sdk.uploadmemberinfo), by roleid */
        public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
        /** user centre (TYServerCentre): gifts taken ({gift_id, title, code}), messages read (m_id) */
        public final List<Map<String, Object>> gifts = new CopyOnWriteArrayList<>();
        public final java.util.Set<Integer> read = ConcurrentHashMap.newKeySet();
    }

    /** the registered games' client keys, by game id and client id ("1001/31") */
    private final Map<String, String> games = new ConcurrentHashMap<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /** the last SMS code sent to each mobile number */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** the game's settings: what sdk.init answers (tests may change them) */
    public final Map<String, Object> init = new LinkedHashMap<>();
    /** the game's pay settings: what usercenter.getgamerate answers */
    public final Map<String, Object> rate = new LinkedHashMap<>();
    /** the user centre's actions and the game's gifts, messages, promotion and trades (tests add them) */
    public TYServerCentre centre;
    /** uploaded files by path, served as they are */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(10000);
    private final Random random = new Random();
    private final HttpServer server;

    private TYServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static TYServer start() {
        TYServer s;
        try {
            s = new TYServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.addGame("1001", "31", "key31");  // the app's own game: TY_APPID, TY_CLIENTID, TY_CLIENTKEY in src/main/AndroidManifest.xml
        s.registerAccountActions();
        TYServerPay.register(s);
        TYServerCentre.register(s);
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a game with its client id and key. */
    public void addGame(String gameId, String clientId, String clientKey) {
        games.put(gameId + "/" + clientId, clientKey);
    }

    /** Registers an action, or (by a path such as "/page/pay") a page answering its HTML. */
    public void on(String action, Action a) {
        actions.put(action, a);
    }

    public Account byToken(String token) throws Fail {
        for (Account a : accounts.values()) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        throw new Fail(OnetBean.CODE_LOGIN_OVERDUE, "登录已过期，请重新登录");
    }

    public Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** A new account with one sub-account. */
    public Account add(String username, String password, String mobile) throws Fail {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new Fail(400, "用户名和密码不能为空");
        }
        Account a = new Account();
        a.mem_id = String.valueOf(lastId.incrementAndGet());
        a.username = username;
        a.password = password;
        a.mobile = mobile;
        a.nickname = username;
        a.subaccount.add(sub(a.nickname));
        if (accounts.putIfAbsent(username, a) != null) {
            throw new Fail(400, "该账号已注册");
        }
        return a;
    }

    /** A sub-account {mem_id, nickname} with a new id. */
    public Map<String, Object> sub(String nickname) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("mem_id", String.valueOf(lastId.incrementAndGet()));
        s.put("nickname", nickname);
        return s;
    }

    /** Checks (and uses up) the SMS code sent to mobile. */
    public void checkCode(String mobile, String code) throws Fail {
        if (code == null || !code.equals(sms.get(mobile))) {
            throw new Fail(400, "验证码错误");
        }
        sms.remove(mobile);
    }

    private String page(String name) {
        return baseUrl() + "/page/" + name;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void registerAccountActions() {
        List<Object> banners = Arrays.asList(map("title", "活动", "httpurl", page("activity")),
                map("title", "客服", "httpurl", page("service")));
        init.putAll(map("update", 0, "packageurl", page("download"), "hasidcard", 0,
                "realname", page("realname"), "reginfo", page("reginfo"),
                "getpassword", page("getpassword"), "getpaypassword", page("getpaypassword"),
                "paywebview", 0, "payurl", page("pay"),
                "indexconfig", banners, "backconfig", banners,
                "mainitem", Arrays.asList(map("content", "我的", "action", "MineFragment"),
                        map("content", "当前游戏", "action", "CurrentGameFragment"),
                        map("content", "充值", "action", "PayTyFragment"),
                        map("content", "消息", "action", "NewsFragment"),
                        map("content", "其他", "action", "OtherFragment")),
                "otheritem", Arrays.asList(map("content", "客服", "action", "WebViewFragment", "actionurl", page("service")),
                        map("content", "绑定手机", "action", "BindPhoneFragment")),
                "popup", new CopyOnWriteArrayList<>()));
        for (Object item : (List<?>) init.get("mainitem")) {  // the menu's text colours, as MainactAdapter reads them
            ((Map<String, Object>) item).putAll(map("nortextcolor", "#999999", "seltextcolor", "#ff8800"));
        }
        rate.putAll(map("rate", 1, "bonus_points", 0,
                "payway", Arrays.asList("gamepay", "alipay", "alipayh5", "officialweixin", "weixin", "nowweixin", "spay_small"),
                "tyb_payway", Arrays.asList("alipay", "alipayh5", "officialweixin", "weixin", "nowweixin")));

        on("sdk.init", p -> init);
        on("user.login", p -> {
            Account a = accounts.get(String.valueOf(p.get("username")));
            if (a == null || !a.password.equals(p.get("password"))) {
                throw new Fail(400, "用户名或密码错误");
            }
            a.token = UUID.randomUUID().toString().replace("-", "");
            return map("mem_id", a.mem_id, "token", a.token, "subaccount", a.subaccount);
        });
        on("user.getuserinfo", p -> {
            Account a = byToken(p.get("token"));
            return map("mem_id", a.mem_id, "username", a.username, "nickname", a.nickname, "phone", a.mobile,
                    "avatar", a.avatar, "name", a.realname, "identity", a.identity,
                    "realstatus", a.identity == null || a.identity.isEmpty() ? 0 : 1, "hassetpassword", 1);
        });
        on("publics.smssend", p -> {
            String mobile = p.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                throw new Fail(400, "请输入手机号码");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            sms.put(mobile, code);
            // The code is only printed here, never texted to the phone as a real sign-in server
            // would.
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return map("mobile", mobile, "status", "1");
        });
        on("user.userreg", p -> {
            String mobile = p.get("mobile");
            if (mobile != null) {
                checkCode(mobile, p.get("code"));
                if (byMobile(mobile) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
            }
            Account a = add(mobile != null ? mobile : p.get("username"), p.get("password"), mobile);
            return map("mem_id", a.mem_id, "username", a.username);
        });
        on("user.onekeyreg", p -> {
            String name;
            do {
                name = "ty" + (10000000 + random.nextInt(90000000));
            } while (accounts.containsKey(name));
            Account a = add(name, Integer.toString(60466176 + random.nextInt(1000000000), 36), null);
            return map("username", a.username, "password", a.password);
        });
        on("user.changepassword", p -> {
            checkCode(p.get("mobile"), p.get("code"));
            Account a = byMobile(p.get("mobile"));
            if (a == null) {
                throw new Fail(400, "该手机号未注册");
            }
            a.password = p.get("password");
            return map("username", a.username);
        });
        on("usercenter.loginout", p -> {
            Account a = byToken(p.get("token"));
            a.token = null;
            return map("mem_id", a.mem_id);
        });
        on("sdk.uploadmemberinfo", p -> {
            Account a = byToken(p.get("token"));
            Map<String, String> role = new LinkedHashMap<>(p);
            role.keySet().removeAll(Arrays.asList("action", "appid", "token"));
            a.roles.put(String.valueOf(role.get("roleid")), role);
            return role;
        });
        on("sdk.getsdkpopup", p -> {
            byToken(p.get("token"));
            List<?> popup = (List<?>) init.get("popup");
            return popup.isEmpty() ? null : popup.get(0);
        });
        on("sdk.getpayaccount", p -> {
            Account a = byToken(p.get("token"));
            return map("tyb_num", a.tyb_num.toPlainString(), "balance", a.balance.toPlainString(),
                    "integral", String.valueOf(a.integral), "nickname", a.nickname, "avatar", a.avatar,
                    "coupon_num", String.valueOf(a.coupons.stream().filter(c -> "1".equals(String.valueOf(c.get("status")))).count()),
                    "hasnewnotice", centre.unread(a) > 0 ? 1 : 0);
        });
        on("usercenter.getgamerate", p -> {
            byToken(p.get("token"));
            return rate;
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), p);
        String body;
        if (ex.getRequestURI().getPath().endsWith("index.php")) {
            requests.add(Collections.unmodifiableMap(p));
            Map<String, Object> env = new LinkedHashMap<>();
            Action a = actions.get(p.get("action"));
            try {
                if (a == null) {
                    throw new Fail(404, "no action " + p.get("action"));
                }
                String key = games.get(p.get("game_id") + "/" + p.get("client_id"));
                if (p.containsKey("api_token") && (key == null || !DataSafeUtil.md5("init" + p.get("code") + key).equals(p.get("api_token")))) {
                    throw new Fail(400, "游戏参数或签名错误");
                }
                Object data = a.answer(p);
                env.put("code", data == null ? OnetBean.CODE_NULL : OnetBean.CODE_SUCCESS);
                env.put("msg", "success");
                env.put("data", data);
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", String.valueOf(e));
            }
            body = JSON.toJSONString(env);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        } else {
            Action page = actions.get(ex.getRequestURI().getPath());
            try {
                body = page == null ? "<html><body>" + ex.getRequestURI().getPath() + "</body></html>" : (String) page.answer(p);
            } catch (Fail f) {
                body = "<html><body>" + f.getMessage() + "</body></html>";
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        }
        byte[] b = files.containsKey(ex.getRequestURI().getPath()) ? files.get(ex.getRequestURI().getPath()) : body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }
}
