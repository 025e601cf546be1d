// Stand-in for the app's backend API server: a small in-memory HTTP server on the JDK's
// com.sun.net.httpserver (127.0.0.1 only). Captcha and SMS codes it makes up go to its log.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class ApiServer implements HttpHandler {
    public static final int PORT = 18080;
    private static final long DAY = 24L * 3600 * 1000;
    /** 3x5 pixel font for the digits 0-9, rows top to bottom. */
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    private static final String[][] PAGES = {
            {"help", "使用帮助", "<h3>如何连接</h3><p>登录后在首页点击连接，可在“选择地区”中指定省份和城市。</p><h3>连接失败</h3><p>请在设置中切换连接模式（自动、TCP、UDP）后重试。</p>"},
            {"protocol|user_protocol", "用户协议", "<p>欢迎使用本服务。注册即表示您同意遵守本协议，不得利用本服务从事违法活动。</p>"},
            {"privacy", "隐私政策", "<p>我们仅收集提供服务所必需的信息（手机号、设备标识），不会向第三方出售您的个人信息。</p>"},
            {"official", "官方网站", "<p>土豆，稳定快速的网络加速服务。</p>"},
            {"service|online_service", "在线客服", "<p>客服工作时间：每天 9:00-21:00。请在“意见反馈”中留言，我们会尽快回复。</p>"}};

    private static ApiServer running;

    private final HttpServer server;
    private final int port;
    private final String host;
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // sid -> user name
    private final Map<String, String> captchas = new HashMap<>();   // ticket -> code
    private final Map<String, String> smsCodes = new HashMap<>();   // mobile -> code
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, Bill> bills = new LinkedHashMap<>();
    private final Map<String, Dial> dials = new LinkedHashMap<>();  // vpsid -> dial
    private final Map<String, String[]> areas = new LinkedHashMap<>();
    private final Map<Integer, String> slogans = new HashMap<>();   // promotion group -> image
    private final Map<String, String> images = new HashMap<>();     // image path -> digits drawn on it
    private int seq = 1000;

    private static class User {
        String name, mobile, password, lastDialIp = "";
        long registerTime, lastActive;
        List<Service> services = new ArrayList<>();
    }

    private static class Service {
        String id, name;
        int lineCount, productId;
        long begin, expire;
    }

    private static class Bill {
        String id, user, serviceId;
        int productId, payway, lines, durs;
        double price;
        long payTime, begin, expire;
        boolean paid;
    }

    private static class Dial {
        String vpsid, user, ip;
        long lastActive;
    }

    public static synchronized ApiServer start(int port) throws IOException {
        if (running != null && (port == 0 || running.port == port)) {
            return running;
        }
        if (running != null) {
            running.stop();
        }
        running = new ApiServer(port);
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        }));
        this.port = server.getAddress().getPort();
        host = "http://127.0.0.1:" + this.port;
        seed();
        server.start();
        log("listening on " + host);
    }

    public void stop() {
        server.stop(0);
        synchronized (ApiServer.class) {
            if (running == this) {
                running = null;
            }
        }
        log("stopped");
    }

    public int getPort() {
        return port;
    }

    /** The captcha code made up for a ticket (what the captcha image shows). */
    public static String captchaFor(String ticket) {
        synchronized (running) {
            return running.captchas.get(ticket);
        }
    }

    /** The last SMS code "sent" to a mobile. */
    public static String smsFor(String mobile) {
        synchronized (running) {
            return running.smsCodes.get(mobile);
        }
    }

    /** Marks a bill paid (stand-in for the payment notify) and adds or extends its service. */
    public static boolean markPaid(String billId) {
        synchronized (running) {
            return running.pay(billId);
        }
    }

    private static void log(String s) {
        System.out.println("[apiserver] " + s);
    }

    // ========================种子数据========================
    private void seed() {
        addProduct(1, "月卡", 30, "30d", "个月", 1, 0, "", "一个月，随心切换");
        addProduct(2, "季卡", 80, "90d", "个季度", 1, 1, "季卡九折", "三个月，超值优惠");
        addProduct(3, "年卡", 288, "365d", "年", 0, 1, "年卡立省72元", "一整年，省心之选");
        areas.put("广东", new String[]{"广州", "深圳", "东莞"});
        areas.put("浙江", new String[]{"杭州", "宁波", "温州"});
        areas.put("江苏", new String[]{"南京", "苏州"});
        areas.put("四川", new String[]{"成都", "绵阳"});
        areas.put("上海", new String[]{"上海"});
        slogans.put(3, "/img/slogan_3.png");
        images.put("/img/promotion_3.png", "3");
        images.put("/img/slogan_3.png", "3");
        User u = addUser("tudou01", "13800138000", "123456");
        Bill b = newBill(u, 1, 1, 2, 1, null);
        pay(b.id);
    }

    private void addProduct(int id, String name, double price, String duration, String unit, int multiple,
                            int promotion, String slogan, String desc) {
        JSONObject p = new JSONObject();
        p.put("ProductID", id);
        p.put("ProductName", name);
        p.put("Price", price);
        p.put("State", 1);
        p.put("LineCount", 1);
        p.put("Duration", duration);
        p.put("DurUnit", unit);
        p.put("Desc", desc);
        p.put("IsMultiple", multiple);
        p.put("PromotionState", promotion);
        p.put("PromotionSlogan", slogan);
        p.put("PromotionMImg", "/img/product_" + id + ".png");
        products.put(id, p);
        images.put("/img/product_" + id + ".png", String.valueOf((int) price));
    }

    private User addUser(String name, String mobile, String password) {
        User u = new User();
        u.name = name;
        u.mobile = mobile;
        u.password = password;
        u.registerTime = u.lastActive = System.currentTimeMillis();
        users.put(name, u);
        return u;
    }

    // ========================请求分发========================
    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            log(ex.getRequestMethod() + " " + path);
            if (path.startsWith("/img/")) {
                byte[] png = image(path, p);
                send(ex, png == null ? 404 : 200, "image/png", png);
            } else if (path.startsWith("/web/")) {
                send(ex, "text/html; charset=utf-8", page(path));
            } else if (path.equals("/app/update.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", "PK\3\4update".getBytes(StandardCharsets.UTF_8));
            } else {
                Object[] r;
                synchronized (this) {
                    r = api(ex, path, p);
                }
                String body = r == null ? null : "{\"status\":" + r[0] + ",\"msg\":" + JSON.toJSONString(r[1])
                        + ",\"data\":" + (r[2] == null ? "null" : JSON.toJSONString(r[2])) + "}";
                send(ex, "application/json; charset=utf-8", body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one API call as {status, msg, data}; null means no such path. */
    private Object[] api(HttpExchange ex, String path, Map<String, String> p) {
        switch (path) {
            case "/api/getuserserver":
            case "/api/getidleserver": {
                JSONObject s = new JSONObject();
                s.put("ID", 1);
                s.put("Name", "本地服务器");
                s.put("Host", host);
                s.put("Desc", "127.0.0.1");
                return ok(s);
            }
            case "/api/mobileexists":
                return byMobile(p.get("mobile")) != null ? ok(null) : err(-7, "手机号未注册");
            case "/api/getauthticket": {
                String ticket = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(++seq);
                String code = String.format("%04d", random.nextInt(10000));
                captchas.put(ticket, code);
                log("captcha ticket=" + ticket + " code=" + code);
                JSONObject d = new JSONObject();
                d.put("Ticket", ticket);
                return ok(d);
            }
            case "/api/sendvalsms": {
                String code = captchas.get(p.get("ticket"));
                String mobile = p.get("mobile");
                if (code == null) {
                    return err(-1, "验证票据无效，请刷新图形验证码");
                }
                if (!code.equalsIgnoreCase(p.get("captchar"))) {
                    return err(-1, "图形验证码错误");
                }
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return err(-1, "手机号格式错误");
                }
                captchas.remove(p.get("ticket"));
                String sms = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, sms);
                log("sms to " + mobile + " code=" + sms);
                return ok(null);
            }
            case "/api/register": {
                String name = p.get("name"), mobile = p.get("mobile"), pwd = p.get("password");
                if (isBlank(name) || users.containsKey(name)) {
                    return err(-1, "用户名已存在或为空");
                }
                if (isBlank(mobile) || byMobile(mobile) != null) {
                    return err(-1, "手机号已注册或为空");
                }
                if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
                    return err(-1, "密码长度为6-20位");
                }
                if (!checkSms(mobile, p.get("smscode"))) {
                    return err(-1, "短信验证码错误");
                }
                login(ex, addUser(name, mobile, pwd));
                return ok(null);
            }
            case "/api/login": {
                User u = users.get(p.getOrDefault("name", ""));
                if (u == null) {
                    u = byMobile(p.get("name"));
                }
                if (u == null) {
                    return err(-1, "用户不存在");
                }
                if (!u.password.equals(p.get("password"))) {
                    return err(-1, "密码错误");
                }
                login(ex, u);
                return ok(null);
            }
            case "/api/resetpwd": {
                User u = byMobile(p.get("mobile"));
                String pwd = p.get("password");
                if (u == null) {
                    return err(-7, "手机号未注册");
                }
                if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
                    return err(-1, "密码长度为6-20位");
                }
                if (!checkSms(u.mobile, p.get("mobilecode"))) {
                    return err(-1, "短信验证码错误");
                }
                u.password = pwd;
                return ok(null);
            }
            case "/api/newdialareainfo": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String[]> e : areas.entrySet()) {
                    JSONObject a = new JSONObject();
                    a.put("province", e.getKey());
                    a.put("citys", e.getValue());
                    list.add(a);
                }
                return ok(list);
            }
            case "/api/getproducts":
                return ok(new ArrayList<>(products.values()));
            case "/api/getpayconfig": {
                JSONObject d = new JSONObject();
                d.put("PayWays", new int[]{1, 2});
                return ok(d);
            }
            case "/api/getpromotion": {
                JSONObject d = new JSONObject();
                d.put("MSloganImg", "/img/promotion_3.png");
                d.put("state", 1);
                d.put("PromotionGroupID", 3);
                return ok(d);
            }
            case "/api/promotionslogan": {
                String img = slogans.get(toInt(p.get("promotionGroupID")));
                if (img == null) {
                    return err(-1, "没有推广信息");
                }
                JSONObject d = new JSONObject();
                d.put("SloganImg", img);
                d.put("SloganType", p.getOrDefault("sloganType", "mobileHeader"));
                d.put("PromotionGroupID", toInt(p.get("promotionGroupID")));
                return ok(d);
            }
            case "/api/getappjson": {
                JSONObject d = new JSONObject();
                d.put("versionCode", 2);
                d.put("versionName", "1.1");
                d.put("force", false);
                d.put("needUpgrade", toInt(p.get("versionCode")) < 2);
                d.put("versionUrl", host + "/app/update.apk");
                d.put("content", "1.优化连接速度\n2.修复已知问题");
                return ok(d);
            }
            case "/api/getnotice": {
                JSONObject d = new JSONObject();
                d.put("show", true);
                d.put("content", "欢迎使用土豆，新用户购买月卡即可畅享全部线路。");
                return ok(d);
            }
            case "/api/reportaction":
                return ok(null);
        }
        if (!path.startsWith("/user/") && !path.startsWith("/bill/") && !path.startsWith("/pay/")
                && !path.equals("/api/newdialinfo") && !path.equals("/api/changepwd")) {
            return null;
        }
        User u = users.get(sessions.get(cookie(ex)));
        if (u == null) {
            return err(-9, "请先登录");
        }
        u.lastActive = System.currentTimeMillis();
        switch (path) {
            case "/api/changepwd": {
                String pwd = p.get("password");
                if (!u.password.equals(p.get("oldpassword"))) {
                    return err(-1, "原密码错误");
                }
                if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
                    return err(-1, "密码长度为6-20位");
                }
                u.password = pwd;
                return ok(null);
            }
            case "/api/newdialinfo":
                return dial(ex, u, p);
            case "/user/myuserinfo": {
                JSONObject d = new JSONObject();
                d.put("CustomerName", u.name);
                d.put("Mobile", u.mobile);
                d.put("imgUrl", "");
                d.put("RegisterTime", time(u.registerTime));
                d.put("LastActiveTime", time(u.lastActive));
                d.put("VipLevel", remain(u) > 0 ? 1 : 0);
                d.put("MaxConnections", maxConnections(u));
                d.put("CurConnections", online(u).size());
                d.put("LastDialIP", u.lastDialIp);
                d.put("RemainTime", remain(u));
                return ok(d);
            }
            case "/user/onlineclients": {
                List<Object> rows = new ArrayList<>();
                for (Dial d : online(u)) {
                    JSONObject o = new JSONObject();
                    o.put("IP", d.ip);
                    o.put("LastActiveTime", time(d.lastActive));
                    rows.add(o);
                }
                return ok(page(rows, p));
            }
            case "/user/getservices": {
                List<Object> rows = new ArrayList<>();
                for (Service s : u.services) {
                    long r = Math.max(0, s.expire - System.currentTimeMillis()) / 1000;
                    JSONObject o = new JSONObject();
                    o.put("ServiceID", s.id);
                    o.put("LineCount", s.lineCount);
                    o.put("ServiceName", s.name);
                    o.put("ServiceTypeID", s.productId);
                    o.put("BeginTime", time(s.begin));
                    o.put("ExpireTime", time(s.expire));
                    o.put("RemainTime", r);
                    o.put("State", r > 0 ? 1 : 2);
                    o.put("CustomerID", u.name);
                    o.put("CanRenew", products.containsKey(s.productId));
                    o.put("DefProductID", s.productId);
                    rows.add(o);
                }
                return ok(page(rows, p));
            }
            case "/user/dialheart":
            case "/user/dialLogout": {
                Dial d = dials.get(p.get("vpsid"));
                if (d == null || !d.user.equals(u.name)) {
                    return err(-1, "连接不存在");
                }
                d.lastActive = System.currentTimeMillis();
                if (path.endsWith("Logout")) {
                    dials.remove(d.vpsid);
                }
                return ok(null);
            }
            case "/bill/buildvpsbill": {
                JSONObject product = products.get(toInt(p.get("productid")));
                int lines = toInt(p.get("linetimes")), durs = toInt(p.get("durtimes")), way = toInt(p.get("payway"));
                String sid = p.get("serviceid");
                if (product == null || product.getIntValue("State") != 1) {
                    return err(-1, "产品不存在或已下架");
                }
                if (lines < 1 || durs < 1 || way < 0 || way > 2) {
                    return err(-1, "参数错误");
                }
                if (!isBlank(sid) && service(u, sid) == null) {
                    return err(-1, "服务不存在");
                }
                JSONObject d = new JSONObject();
                d.put("BillID", newBill(u, product.getIntValue("ProductID"), way, lines, durs, isBlank(sid) ? null : sid).id);
                return ok(d);
            }
            case "/bill/getbuybills": {
                String sid = p.get("serviceid");
                List<Object> rows = new ArrayList<>();
                List<Bill> mine = new ArrayList<>(bills.values());
                java.util.Collections.reverse(mine);
                for (Bill b : mine) {
                    if (!b.user.equals(u.name) || (!isBlank(sid) && !sid.equals(b.serviceId))) {
                        continue;
                    }
                    JSONObject o = new JSONObject();
                    o.put("BillID", b.id);
                    o.put("PayTime", b.paid ? time(b.payTime) : "");
                    o.put("ProductName", products.get(b.productId).getString("ProductName"));
                    o.put("Price", b.price);
                    o.put("BeginTime", b.paid ? time(b.begin) : "");
                    o.put("ExpireTime", b.paid ? time(b.expire) : "");
                    o.put("RemainTime", b.paid ? Math.max(0, b.expire - Math.max(b.begin, System.currentTimeMillis())) / 1000 : 0);
                    o.put("LineTimes", b.lines);
                    rows.add(o);
                }
                return ok(page(rows, p));
            }
            case "/pay/getalipayparams":
            case "/pay/getwxpayparams": {
                Bill b = bills.get(p.get("billid"));
                if (b == null || !b.user.equals(u.name)) {
                    return err(-1, "订单不存在");
                }
                if (b.paid) {
                    return err(-20, "订单已支付");
                }
                String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                if (path.contains("alipay")) {
                    // The sign here is a random hex string. Alipay's app-pay parameters with
                    // sign_type=RSA2 carry an RSA signature over the other fields instead.
                    return ok("app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + b.id + "\",\"total_amount\":\""
                            + String.format("%.2f", b.price) + "\",\"subject\":\"" + products.get(b.productId).getString("ProductName")
                            + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                            + stamp + "&version=1.0&sign=" + nonce);
                }
                JSONObject d = new JSONObject();
                d.put("appid", "wx0000000000000000");
                d.put("partnerid", "1900000109");
                d.put("prepayid", "wx" + stamp + b.id);
                d.put("packageValue", "Sign=WXPay");
                d.put("package", "Sign=WXPay");
                d.put("noncestr", nonce);
                d.put("timestamp", stamp);
                d.put("sign", Integer.toHexString((b.id + nonce + stamp).hashCode()).toUpperCase());
                return ok(d);
            }
        }
        return null;
    }

    /** newdialinfo: -19 without service time, else a VpnInfo for the chosen area and mode. */
    private Object[] dial(HttpExchange ex, User u, Map<String, String> p) {
        if (remain(u) <= 0) {
            return err(-19, "您没有可用的服务时间，请购买");
        }
        String province = b64(p.get("province")), city = b64(p.get("city"));
        List<String> provinces = new ArrayList<>(areas.keySet());
        if (province.isEmpty()) {
            province = provinces.get(random.nextInt(provinces.size()));
            city = "";
        }
        String[] cities = areas.get(province);
        if (cities == null || (!city.isEmpty() && !java.util.Arrays.asList(cities).contains(city))) {
            return err(-1, "所选地区暂无线路");
        }
        if (city.isEmpty()) {
            city = cities[random.nextInt(cities.length)];
        }
        int type = toInt(p.get("vpntype"));
        Dial d = new Dial();
        d.vpsid = String.valueOf(++seq);
        d.user = u.name;
        d.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        d.lastActive = System.currentTimeMillis();
        dials.put(d.vpsid, d);
        u.lastDialIp = d.ip;
        JSONObject v = new JSONObject();
        v.put("host", "127.0.0.1");
        v.put("port", String.valueOf(port));
        v.put("user", u.name);
        v.put("pwd", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        v.put("proto", type == 4 ? "udp" : type == 2 ? "udpt" : "tcp");
        v.put("region", province.equals(city) ? city : province + city);
        v.put("vpsid", d.vpsid);
        return ok(v);
    }

    private Bill newBill(User u, int productId, int payway, int lines, int durs, String serviceId) {
        Bill b = new Bill();
        b.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        b.user = u.name;
        b.productId = productId;
        b.payway = payway;
        b.lines = lines;
        b.durs = durs;
        b.serviceId = serviceId;
        b.price = products.get(productId).getDoubleValue("Price") * lines * durs;
        bills.put(b.id, b);
        log("bill " + b.id + " user=" + u.name + " product=" + productId + " price=" + b.price);
        return b;
    }

    private boolean pay(String billId) {
        Bill b = bills.get(billId);
        if (b == null || b.paid) {
            return false;
        }
        User u = users.get(b.user);
        JSONObject product = products.get(b.productId);
        long now = System.currentTimeMillis();
        Service s = b.serviceId == null ? null : service(u, b.serviceId);
        if (s == null) {
            s = new Service();
            s.id = "S" + (++seq);
            s.name = product.getString("ProductName");
            s.productId = b.productId;
            s.lineCount = b.lines;
            s.begin = s.expire = now;
            u.services.add(s);
            b.serviceId = s.id;
        }
        b.begin = Math.max(now, s.expire);
        b.expire = s.expire = b.begin + DAY * b.durs * toInt(product.getString("Duration").replace("d", ""));
        b.paid = true;
        b.payTime = now;
        log("bill " + billId + " paid, service " + s.id + " expires " + time(s.expire));
        return true;
    }

    // ========================工具========================
    private static Object[] ok(Object data) {
        return new Object[]{200, "成功", data};
    }

    private static Object[] err(int status, String msg) {
        return new Object[]{status, msg, null};
    }

    private void login(HttpExchange ex, User u) {
        String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(sid, u.name);
        u.lastActive = System.currentTimeMillis();
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/; HttpOnly");
    }

    private boolean checkSms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private static Service service(User u, String id) {
        for (Service s : u.services) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Remaining service time in seconds (the longest of the user's services). */
    private static long remain(User u) {
        long max = 0;
        for (Service s : u.services) {
            max = Math.max(max, s.expire - System.currentTimeMillis());
        }
        return max / 1000;
    }

    private static int maxConnections(User u) {
        int n = 0;
        for (Service s : u.services) {
            if (s.expire > System.currentTimeMillis()) {
                n += s.lineCount;
            }
        }
        return n;
    }

    private List<Dial> online(User u) {
        List<Dial> list = new ArrayList<>();
        for (Dial d : dials.values()) {
            if (d.user.equals(u.name)) {
                list.add(d);
            }
        }
        return list;
    }

    private static JSONObject page(List<Object> rows, Map<String, String> p) {
        int index = Math.max(0, toInt(p.get("page_number"))), size = toInt(p.get("page_size"));
        size = size <= 0 ? 20 : size;
        JSONObject d = new JSONObject();
        d.put("totalCount", rows.size());
        d.put("pageIndex", index);
        d.put("pageSize", size);
        d.put("Data", rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size)));
        return d;
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(t));
    }

    private static String b64(String s) {
        try {
            return isBlank(s) ? "" : new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return s.trim();
        }
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String cookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String c : h.split(";")) {
                if (c.trim().startsWith("sid=")) {
                    return c.trim().substring(4);
                }
            }
        }
        return null;
    }

    /** Query and form parameters. GET values come unencoded from the app, so decoding is lenient. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        split(query, map, true);
        byte[] body = ex.getRequestBody().readAllBytes();
        split(new String(body, StandardCharsets.UTF_8), map, false);
        return map;
    }

    private static void split(String s, Map<String, String> map, boolean keepPlus) {
        if (isBlank(s)) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            map.put(decode(k, keepPlus), decode(v, keepPlus));
        }
    }

    private static String decode(String s, boolean keepPlus) {
        try {
            return URLDecoder.decode(keepPlus ? s.replace("+", "%2B") : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, body == null ? 404 : 200, type, (body == null ? "{\"status\":404,\"msg\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        if (bytes == null) {
            bytes = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    // ========================网页和图片========================
    private static String page(String path) {
        for (String[] pg : PAGES) {
            if (("|" + pg[0] + "|").contains("|" + path.replace("/web/", "").replace(".html", "") + "|")) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<title>" + pg[1] + "</title></head><body><h2>" + pg[1] + "</h2>" + pg[2] + "</body></html>";
            }
        }
        return null;
    }

    private byte[] image(String path, Map<String, String> p) throws IOException {
        if (path.equals("/img/captcha.jpg")) {
            String code;
            synchronized (this) {
                code = captchas.get(p.get("ticket"));
            }
            if (code == null) {
                return null;
            }
            int w = Math.max(20, Math.min(400, toInt(p.getOrDefault("width", "100"))));
            int h = Math.max(10, Math.min(200, toInt(p.getOrDefault("height", "45"))));
            return png(w, h, 0xF0F0E0, code, true);
        }
        String text = images.get(path);
        if (text == null) {
            return null;
        }
        int color = 0x800000 | (path.hashCode() & 0x3F7F7F);
        return png(path.contains("product") ? 320 : 720, path.contains("product") ? 120 : 160, color, text, false);
    }

    /** A PNG with the digits drawn in the built-in pixel font; noise dots for captchas. */
    private byte[] png(int w, int h, int bg, String digits, boolean noise) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(digits.hashCode() + w);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, noise && r.nextInt(12) == 0 ? r.nextInt(0xFFFFFF) : bg);
            }
        }
        int n = digits.length();
        int cell = Math.max(1, Math.min(h * 3 / 5 / 5, w / (n * 4 + 1)));
        int x0 = (w - (n * 4 - 1) * cell) / 2;
        for (int i = 0; i < n; i++) {
            String glyph = FONT[digits.charAt(i) - '0'];
            int dy = noise ? r.nextInt(Math.max(1, h / 8)) - h / 16 : 0;
            int fg = noise ? r.nextInt(0x606060) : 0xFFFFFF;
            for (int k = 0; k < 15; k++) {
                if (glyph.charAt(k) == '1') {
                    int px = x0 + (i * 4 + k % 3) * cell, py = (h - 5 * cell) / 2 + dy + (k / 3) * cell;
                    for (int y = Math.max(0, py); y < Math.min(h, py + cell); y++) {
                        for (int x = Math.max(0, px); x < Math.min(w, px + cell); x++) {
                            img.setRGB(x, y, fg);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
