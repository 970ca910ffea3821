/*
 * Stand-in for the Lanvaria shop's HTTP server (the "/app" service at http://localhost:18080/app),
 * which cannot be had. JDK only, one file. It answers every call of the app (/app/<Name>), its web
 * pages, images and update APK, computing each reply from its data file (shop-data.txt beside this
 * file) and from what the app sent: carts per IMEI, orders, discount cards, evaluations, feedback.
 * Start from the project root: java stubs/server/shopstub/ShopServer.java [port]
 * In tests: ShopServer s = ShopServer.start(18080); ... s.stop();
 */
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Serves the app's shop calls over HTTP on the loopback interface, answering each /app/<name>
 * request from the sections of its data file plus state kept in memory for as long as the server
 * runs. handle reads the query string and the form body, both as GBK url-encoded text, into one
 * map. It serves generated images and the update package without taking a lock, and sends every
 * other call through answer while holding the server's monitor, so carts, orders, card use,
 * evaluations, feedback and push positions change one request at a time. Most calls get JSON
 * wrapped in an outer "map" object, a few get plain text, and web views get small HTML pages.
 * SubmitOrder lowers stock and raises sales, DeleteOrder puts them back, and paid and delivered
 * let a test move an order along; start builds and starts the server, and stop shuts it down along
 * with its thread pool.
 */
public final class ShopServer {
    private static final Charset GBK = Charset.forName("GBK");
    private static final String JSON = "application/json; charset=UTF-8", HTML = "text/html; charset=UTF-8",
            TEXT = "text/plain; charset=UTF-8";

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private static KeyPair keys; // one pair per JVM, made by the first start
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    // 数据文件内容和运行中的状态
    private final Map<String, List<Map<String, String>>> data;
    private final Map<String, List<String>> carts = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> orders = new LinkedHashMap<>();
    private final Map<String, List<String[]>> evaluations = new HashMap<>();
    private final Map<String, List<String>> feedback = new HashMap<>();
    private final Map<String, Integer> pushed = new HashMap<>();
    private final Set<String> usedCards = new HashSet<>();
    private int nextOrderId = 10001;

    private ShopServer(int port) throws Exception {
        base = "http://localhost:" + port + "/app";
        synchronized (ShopServer.class) {
            if (keys == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(1024);
                keys = gen.generateKeyPair();
            }
        }
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.txt")) {
            data = parseData(new String(in != null ? in.readAllBytes()
                    : Files.readAllBytes(Paths.get("stubs/server/shopstub/shop-data.txt")), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "shopstub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Shop server stand-in listening on http://localhost:" + port + "/app");
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("shop stand-in cannot start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The cart keys last sent by SendCartInfo for this IMEI (null IMEI = ""). */
    public synchronized List<String> cartOf(String imei) {
        return new ArrayList<>(carts.getOrDefault(imei == null ? "" : imei, List.of()));
    }

    /** The orders kept for this IMEI, oldest first, in the shape ReviewOrder sends. */
    public synchronized List<Map<String, Object>> ordersOf(String imei) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> o : orders.getOrDefault(imei == null ? "" : imei, List.of())) copy.add(new LinkedHashMap<>(o));
        return copy;
    }

    /** What the pay service's notice (notify_url) does to a paid online order: it gets a trade number. */
    public synchronized void paid(String id) {
        order(id).put("outTradeNo", "T" + id);
        order(id).put("status", "已付款");
    }

    /** The shop ships an order and the buyer signs for it: it can no longer be deleted and may be commented on. */
    public synchronized void delivered(String id) {
        order(id).put("deletable", "0");
        order(id).put("isReceived", 1);
        order(id).put("status", "已签收");
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            readForm(ex.getRequestURI().getRawQuery(), q);
            readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), q);
            if (!path.startsWith("/app/")) {
                send(ex, 404, TEXT, "no such path: " + path);
                return;
            }
            String name = path.substring(5);
            if (name.startsWith("images/")) {
                byte[] img = image(name.substring(7));
                send(ex, img == null ? 404 : 200, img == null ? TEXT : name.endsWith(".png") ? "image/png" : "image/jpeg",
                        img == null ? new byte[0] : img);
                return;
            }
            if (name.startsWith("download/") && name.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(name.substring(9)));
                return;
            }
            String[] reply;
            synchronized (this) {
                reply = answer(name, q);
            }
            if (reply == null) send(ex, 404, TEXT, "no such call: " + name);
            else send(ex, 200, reply[0], reply[1]);
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, "error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Reads a url-encoded form (GBK bytes, escaped or raw) into q. */
    private static void readForm(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(gbk(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : gbk(kv.substring(i + 1)));
        }
    }

    private static String gbk(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') out.write(' ');
            else if (c == '%' && isHex(s, i + 1)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c > 0xff) out.writeBytes(String.valueOf(c).getBytes(GBK));
            else out.write(c);
        }
        return new String(out.toByteArray(), GBK);
    }

    private static boolean isHex(String s, int i) {
        return i + 2 <= s.length() && Character.digit(s.charAt(i), 16) >= 0 && Character.digit(s.charAt(i + 1), 16) >= 0;
    }

    // ---------------------------------------------------------------- calls

    private String[] answer(String name, Map<String, String> q) {
        String imei = q.getOrDefault("IMEI", "");
        switch (name) {
            case "GetClientVersion":
                return "Android".equalsIgnoreCase(q.get("client")) ? json(m("clientVersion", conf("clientVersion"),
                        "downloadUrl", base + conf("downloadUrl"), "updateDescription", conf("updateDescription"))) : json(m());
            case "GetPromotionScheme": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("promotions"))
                    list.add(m("promotionID", Integer.parseInt(r.get("id")), "promotionType", Integer.parseInt(r.get("type")),
                            "scheme", r.get("scheme"), "limitaion", r.get("limitaion"), "description", r.get("description")));
                return json(m("promotionScheme", list));
            }
            case "SendUserInfo":
                if (imei.isEmpty()) return json(m("result", "失败", "notification", "缺少IMEI"));
                return json(m("result", "成功"));
            case "GetServicePhone":
                return json(m("servicePhone", conf("servicePhone"), "serviceTime", conf("serviceTime")));
            case "GetAppWallStatus":
                return json(m("appWallStatus", Integer.parseInt(conf("appWallStatus"))));
            case "GetExpressFee":
                return expressFee(q.getOrDefault("province", ""), q.getOrDefault("city", ""));
            case "GetFrontPage":
                return frontPage(q.getOrDefault("clientType", "middle"));
            case "GetBrandArea": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("brands"))
                    list.add(m("brand", r.get("brand"), "searchType", "brand", "keywords", r.get("brand"), "webViewID", "",
                            "needRecommend", 0, "hotBrand", Integer.parseInt(r.get("hot"))));
                return json(m("list", list));
            }
            case "GetSort": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("sorts"))
                    list.add(m("level1", r.get("level1"), "imageURL", img(level1Image(r.get("level1"))), "level2", r.get("level2"),
                            "searchType", "sort", "keywords", r.get("level2"), "webViewID", "", "needRecommend", 0));
                return json(m("sortList", list));
            }
            case "GetHotSearchKeywords": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("hotwords"))
                    list.add(m("searchType", r.get("searchType"), "keywords", r.get("keywords"),
                            "needRecommend", Integer.parseInt(r.get("needRecommend"))));
                return json(m("hotSearchKeywordsList", list));
            }
            case "GetProductList":
                return productList(q);
            case "GetSKUs": {
                List<Object> list = new ArrayList<>();
                for (String key : words(q.get("IDs"))) {
                    String[] k = key.split(":", 2);
                    Map<String, String> p = product(k[0]);
                    String prop = k.length > 1 ? k[1] : "";
                    if (p != null && (prop.isEmpty() || propName(p, prop) != null)) list.add(productJson(p, prop));
                }
                return json(m("productList", list));
            }
            case "SendCartInfo":
                return sendCart(imei, words(q.get("cart")));
            case "CheckDiscountCard":
                return checkCard(imei, q.getOrDefault("SN", "").trim());
            case "SubmitOrder":
                return submitOrder(imei, q);
            case "servlet/RSATrade":
                return rsaTrade(q);
            case "ReviewOrder": {
                List<Object> list = new ArrayList<>(orders.getOrDefault(imei, List.of()));
                Collections.reverse(list);
                return json(m("orderList", list));
            }
            case "DeleteOrder":
                return deleteOrder(imei, q.getOrDefault("id", ""), q.get("checkCode"));
            case "GetExpressInfo":
                return json(m("expressInfo", expressInfo(q.getOrDefault("id", ""))));
            case "GetSkinList": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("skins")) list.add(m("skin", r.get("skin")));
                return json(m("evaluationList", list));
            }
            case "SubmitProductEvaluation":
                return new String[] {TEXT, evaluate(q)};
            case "AndroidPushManager": {
                List<Map<String, String>> msgs = rows("push");
                int from = pushed.getOrDefault(imei, 0);
                List<Object> list = new ArrayList<>();
                for (int i = from; i < msgs.size(); i++) list.add(msgs.get(i).get("message"));
                pushed.put(imei, msgs.size());
                return json(m("pushInfoList", list));
            }
            case "feedBack.action":
                return feedbackPage(imei, q);
            case "forClient/guarantee/index.html": {
                StringBuilder b = new StringBuilder("<h3>正品保障</h3><ul>");
                for (String s : conf("guarantee").split("\\|\\|")) b.append("<li>").append(esc(s)).append("</li>");
                return html("正品保障", b.append("</ul><p>客服电话：").append(esc(conf("servicePhone"))).append("<br>")
                        .append(esc(conf("serviceTime"))).append("</p>").toString());
            }
            case "alipay/pay.jsp":
                return payPage(q);
            default:
                return page(name);
        }
    }

    private String[] page(String name) {
        int slash = name.indexOf('/');
        if (slash < 0 || !name.endsWith(".html")) return null;
        String kind = name.substring(0, slash), id = name.substring(slash + 1, name.length() - 5);
        Map<String, String> p = product(id);
        switch (kind) {
            case "intro":
                if (p == null) return null;
                String props = p.get("props").isEmpty() ? "" : "<p>可选规格：" + esc(p.get("props").replaceAll("[^;:]+:", "").replace(';', '、')) + "</p>";
                return html(p.get("name"), "<h3>" + esc(p.get("name")) + "</h3><p>品牌：" + esc(p.get("brand")) + "　分类："
                        + esc(p.get("sort")) + "</p><p>" + esc(p.get("brief")) + "，" + esc(p.get("reason")) + "</p>" + props
                        + "<p>" + esc(p.get("remark")) + "</p><p>售价 ￥" + money(p.get("present")) + "，由" + esc(p.get("provider")) + "发货</p>");
            case "evaluation": {
                if (p == null) return null;
                StringBuilder b = new StringBuilder("<h3>" + esc(p.get("name")) + " 的评价</h3>");
                List<String[]> list = evaluations.getOrDefault(id, List.of());
                if (list.isEmpty()) b.append("<p>暂无评价</p>");
                for (String[] e : list)
                    b.append("<p>").append(esc(e[0])).append("（").append(esc(e[2])).append("）评分 ").append(esc(e[1]))
                            .append("：").append(esc(e[3])).append("</p>");
                return html("评价", b.toString());
            }
            case "header": {
                Map<String, String> pg = find("pages", "webViewID", id);
                if (pg == null) return null;
                StringBuilder b = new StringBuilder("<h3>" + esc(pg.get("title")) + "</h3><p>" + esc(pg.get("text")) + "</p>");
                for (String pid : words(pg.get("products"))) b.append(productLink("ProductInfoDetailActivity", product(pid)));
                if ("1".equals(pg.get("appWall")))
                    b.append("<p><a href=\"javascript:window.AppWallActivity.callAppWall()\">精品应用推荐</a></p>");
                return html(pg.get("title"), b.toString());
            }
            case "recommend": {
                StringBuilder b = new StringBuilder("<h3>为您推荐</h3>");
                for (Map<String, String> r : recommended(id)) b.append(productLink("ProductListActivity", r));
                return html("为您推荐", b.append("<p><a href=\"javascript:window.ProductListActivity.getProductList()\">查看更多</a></p>").toString());
            }
            default:
                return null;
        }
    }

    private String productLink(String bridge, Map<String, String> p) {
        return p == null ? "" : "<p><a href=\"javascript:window." + bridge + ".getProductInfo('" + p.get("id") + "')\">"
                + esc(p.get("name")) + " ￥" + money(p.get("present")) + "</a></p>";
    }

    // ---------------------------------------------------------------- catalogue

    private String[] frontPage(String clientType) {
        int w = "small".equals(clientType) ? 320 : "large".equals(clientType) ? 720 : 480;
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : rows("front")) {
            boolean banner = "0".equals(r.get("bannerType"));
            String size = banner ? w + "x" + w * 2 / 5 : w / 2 + "x" + w / 4;
            list.add(m("bannerType", banner ? 0 : 1, "imgURL", img(r.get("image") + "_" + size + ".png"), "title", r.get("title"),
                    "searchType", r.get("searchType"), "keywords", r.get("keywords"),
                    "needRecommend", Integer.parseInt(r.get("needRecommend")), "webViewID", r.get("webViewID"),
                    "webViewURL", r.get("webViewID").isEmpty() ? "" : base + "/header/" + r.get("webViewID") + ".html"));
        }
        return json(m("frontPageList", list));
    }

    private String[] productList(Map<String, String> q) {
        String type = q.getOrDefault("searchType", ""), kw = q.getOrDefault("keywords", "").trim();
        List<Map<String, String>> found = search(type, kw);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> p : found) list.add(productJson(p, null));
        Map<String, Object> map = m("productList", list);
        String page = q.getOrDefault("webViewID", "");
        if (find("pages", "webViewID", page) != null) map.put("headerWebViewURL", base + "/header/" + page + ".html");
        if ("1".equals(q.get("needRecommend"))) {
            String from = found.isEmpty() ? "hot" : found.get(0).get("id");
            map.put("recommend", m("recommendWebViewURL", base + "/recommend/" + from + ".html",
                    "recommendSearchType", from.equals("hot") ? "hot" : "sort",
                    "recommendkeywords", from.equals("hot") ? "" : level1(found.get(0).get("sort")), "needRecommend", 0));
        }
        return json(map);
    }

    /** searchType: keywordsSearch (default), brand, sort, id, barcode, promotion, provider, hot. */
    private List<Map<String, String>> search(String type, String kw) {
        List<Map<String, String>> out = new ArrayList<>();
        if (type.equals("id")) {
            for (String id : words(kw.replace(',', ' '))) if (product(id) != null) out.add(product(id));
            return out;
        }
        for (Map<String, String> p : rows("products")) {
            boolean hit;
            switch (type) {
                case "barcode": hit = p.get("barcode").equals(kw); break;
                case "brand": hit = p.get("brand").equalsIgnoreCase(kw); break;
                case "sort": hit = p.get("sort").equals(kw) || level1(p.get("sort")).equals(kw); break;
                case "promotion": hit = words(p.get("promotion")).contains(kw); break;
                case "provider": hit = p.get("provider").equals(kw); break;
                case "hot": hit = true; break;
                default:
                    String text = String.join(" ", p.get("name"), p.get("brand"), p.get("sort"), level1(p.get("sort")),
                            p.get("brief"), p.get("props")).toLowerCase(Locale.ROOT);
                    hit = p.get("barcode").equals(kw) || p.get("id").equals(kw);
                    if (!hit && !kw.isEmpty()) {
                        hit = true;
                        for (String w : words(kw.toLowerCase(Locale.ROOT))) hit &= text.contains(w);
                    }
            }
            if (hit && ("1".equals(p.get("avail")) || type.equals("barcode"))) out.add(p);
        }
        if (type.equals("hot")) out.sort((a, b) -> Integer.parseInt(b.get("sales")) - Integer.parseInt(a.get("sales")));
        return out;
    }

    /** Up to four listed products: same level-1 category as product id (itself left out), or the best sellers. */
    private List<Map<String, String>> recommended(String id) {
        Map<String, String> p = product(id);
        List<Map<String, String>> out = p == null ? search("hot", "") : search("sort", level1(p.get("sort")));
        out.remove(p);
        out.sort((a, b) -> Integer.parseInt(b.get("sales")) - Integer.parseInt(a.get("sales")));
        return out.subList(0, Math.min(4, out.size()));
    }

    /** The P shape. prop == null: list form (propAlias when the product has specs); else SKU form with propID/propName. */
    private Map<String, Object> productJson(Map<String, String> p, String prop) {
        String id = p.get("id");
        Map<String, Object> j = m("id", id, "productName", p.get("name"), "originalPrice", money(p.get("original")),
                "presentPrice", money(p.get("present")));
        int n = Integer.parseInt(p.get("images"));
        for (int i = 1; i <= n; i++) j.put("imageURL_" + i, img("p" + id + "_" + i + "_200x200.jpg"));
        for (int i = 1; i <= n; i++) j.put("imageURL_large_" + i, img("p" + id + "_" + i + "_480x480.jpg"));
        j.putAll(m("introductionURL", base + "/intro/" + id + ".html", "evaluationURL", base + "/evaluation/" + id + ".html",
                "sort", p.get("sort"), "brand", p.get("brand"), "reason", p.get("reason"), "promotionID", p.get("promotion"),
                "storage", p.get("storage"), "salesForShown", Integer.parseInt(p.get("sales")), "isAvaliable", p.get("avail"),
                "brief", p.get("brief"), "remark", p.get("remark"), "starLevel", p.get("star")));
        if (prop != null) {
            j.put("propID", prop);
            j.put("propName", prop.isEmpty() ? "" : propName(p, prop));
        } else if (!p.get("props").isEmpty()) j.put("propAlias", p.get("props"));
        j.put("provider", p.get("provider"));
        j.put("providerImgURL", img(find("providers", "name", p.get("provider")).get("image")));
        return j;
    }

    private static String propName(Map<String, String> p, String propId) {
        for (String kv : p.get("props").split(";"))
            if (kv.startsWith(propId + ":")) return kv.substring(propId.length() + 1);
        return null;
    }

    private String level1(String level2) {
        Map<String, String> r = find("sorts", "level2", level2);
        return r == null ? "" : r.get("level1");
    }

    private String level1Image(String level1) {
        for (Map<String, String> r : rows("sorts"))
            if (r.get("level1").equals(level1) && !r.get("image").isEmpty()) return r.get("image");
        return "cat_none.png";
    }

    // ---------------------------------------------------------------- cart, freight, cards

    private String[] sendCart(String imei, List<String> items) {
        for (String key : items) {
            String[] k = key.split(":", 2);
            Map<String, String> p = product(k[0]);
            if (p == null) return json(m("result", "失败", "notification", "商品不存在：" + k[0]));
            if (!"1".equals(p.get("avail"))) return json(m("result", "失败", "notification", p.get("name") + "不单独销售"));
            if (k.length > 1 ? propName(p, k[1]) == null : !p.get("props").isEmpty())
                return json(m("result", "失败", "notification", "请选择" + p.get("name") + "的规格"));
            if (Integer.parseInt(p.get("storage")) <= 0)
                return json(m("result", "失败", "notification", p.get("name") + "已售完"));
        }
        carts.put(imei, new ArrayList<>(items));
        return json(m("result", "成功", "notification", "购物车已同步，共" + items.size() + "种商品"));
    }

    private String[] expressFee(String province, String city) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> pr : rows("providers")) {
            Map<String, String> best = null;
            int score = -1;
            for (Map<String, String> r : rows("freight")) {
                if (!r.get("provider").equals(pr.get("name"))) continue;
                String[] reg = r.get("region").split("/");
                int s = reg[0].equals("默认") ? 0 : !region(reg[0], province) ? -1 : reg.length == 1 ? 1 : region(reg[1], city) ? 2 : -1;
                if (s > score) {
                    score = s;
                    best = r;
                }
            }
            if (best != null)
                list.add(m("provider", pr.get("name"), "limitation", Integer.parseInt(best.get("limitation")),
                        "expressFeeDescription", best.get("description"), "onLinePayExpressFee", Integer.parseInt(best.get("online")),
                        "arrivalPayExpressFee", Integer.parseInt(best.get("cash"))));
        }
        return json(m("expressFeeList", list));
    }

    private static boolean region(String rule, String name) {
        return !name.isEmpty() && (name.startsWith(rule) || rule.startsWith(name));
    }

    private String[] checkCard(String imei, String sn) {
        Map<String, String> c = card(sn);
        if (c == null) return json(m("isValid", "false", "notification", "优惠券" + sn + "无效"));
        if (usedCards.contains(imei + "|" + c.get("SN"))) return json(m("isValid", "false", "notification", "优惠券" + sn + "已使用"));
        return json(m("isValid", "true", "notification", "优惠券可用：" + c.get("description"), "discountCardInfo",
                m("type", Integer.parseInt(c.get("type")), "SN", c.get("SN"), "scheme", c.get("scheme"), "description", c.get("description"))));
    }

    private Map<String, String> card(String sn) {
        for (Map<String, String> r : rows("cards")) if (r.get("SN").equalsIgnoreCase(sn)) return r;
        return null;
    }

    // ---------------------------------------------------------------- orders

    @SuppressWarnings("unchecked")
    private String[] submitOrder(String imei, Map<String, String> q) {
        for (String f : new String[] {"userName", "phoneNumber", "address_province", "address_detail"})
            if (q.getOrDefault(f, "").trim().isEmpty()) return fail("请填写完整的收货信息（" + f + "）");
        List<Object> list;
        try {
            list = (List<Object>) ((Map<String, Object>) ((Map<String, Object>) new JsonReader(q.getOrDefault("order", "")).value())
                    .get("map")).get("orderList");
        } catch (RuntimeException e) {
            return fail("订单数据有误");
        }
        if (list == null || list.isEmpty()) return fail("购物车是空的");
        Map<String, Integer> need = new HashMap<>();
        for (Object o : list) {
            Map<String, Object> e = (Map<String, Object>) o;
            if (find("providers", "name", str(e.get("provider"))) == null) return fail("未知的商家：" + e.get("provider"));
            List<Object> items = (List<Object>) e.get("productList");
            if (items == null || items.isEmpty()) return fail("订单中没有商品");
            for (Object io : items) {
                Map<String, Object> it = (Map<String, Object>) io;
                Map<String, String> p = product(str(it.get("productID")));
                int sum = (int) num(it.get("sum"), 0);
                if (p == null || sum <= 0) return fail("商品有误：" + it.get("productID"));
                need.merge(p.get("id"), sum, Integer::sum);
                if (need.get(p.get("id")) > Integer.parseInt(p.get("storage"))) return fail(p.get("name") + "库存不足");
            }
            String sn = str(e.get("discountCardSN"));
            if (!sn.isEmpty() && (card(sn) == null || usedCards.contains(imei + "|" + card(sn).get("SN"))))
                return fail("优惠券" + sn + "不可用");
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        int payment = "1".equals(q.get("paymentType")) ? 1 : 0;
        List<Object> ids = new ArrayList<>();
        for (Object o : list) {
            Map<String, Object> e = (Map<String, Object>) o;
            List<Object> goods = new ArrayList<>();
            double total = 0;
            for (Object io : (List<Object>) e.get("productList")) {
                Map<String, Object> it = (Map<String, Object>) io;
                Map<String, String> p = product(str(it.get("productID")));
                int sum = (int) num(it.get("sum"), 0);
                double price = num(it.get("presentPrice"), Double.parseDouble(p.get("present")));
                String prop = str(it.get("propID")), propName = prop.isEmpty() ? null : propName(p, prop);
                total += price * sum;
                goods.add(m("productID", p.get("id"), "productName", p.get("name") + (propName == null ? "" : "(" + propName + ")"),
                        "originalPrice", money(p.get("original")), "presentPrice", money(String.valueOf(price)), "sum", sum,
                        "imageURL_1", img("p" + p.get("id") + "_1_200x200.jpg"), "propID", propName == null ? "" : prop,
                        "propName", propName == null ? "" : propName));
                p.put("storage", String.valueOf(Integer.parseInt(p.get("storage")) - sum));
                p.put("sales", String.valueOf(Integer.parseInt(p.get("sales")) + sum));
            }
            double fee = num(e.get("expressFee"), 0);
            String id = String.valueOf(nextOrderId++), provider = str(e.get("provider")), sn = str(e.get("discountCardSN"));
            if (!sn.isEmpty()) usedCards.add(imei + "|" + card(sn).get("SN"));
            orders.computeIfAbsent(imei, k -> new ArrayList<>()).add(m("id", id, "submitTime", time, "paymentType", payment,
                    "outTradeNo", "", "deletable", "1", "expressInfo", "", "deleteInvalidOrderDescription",
                    payment == 1 ? "未付款订单保留24小时，逾期自动取消" : "", "userName", q.get("userName").trim(),
                    "phoneNumber", q.get("phoneNumber").trim(), "address_province", q.get("address_province"),
                    "address_city", q.getOrDefault("address_city", ""), "address_district", q.getOrDefault("address_district", ""),
                    "address_detail", q.get("address_detail"), "status", payment == 1 ? "待付款" : "待发货",
                    "estimatedArrivalDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now.getTime() + 3 * 86400000L)),
                    "expressFee", String.valueOf((float) fee), "orderPrice", String.valueOf((float) num(e.get("orderPrice"), total + fee)),
                    "productList", goods, "orderSN", "LV" + time.substring(0, 10).replace("-", "") + id,
                    "expressCompany", find("providers", "name", provider).get("express"), "isReceived", 0,
                    "provider", provider, "providerImgURL", img(find("providers", "name", provider).get("image")),
                    "userMessage", q.getOrDefault("userMessage", "")));
            ids.add(id);
        }
        return json(m("result", "success", "notification", "订单提交成功，共" + ids.size() + "个订单", "orderIDList", ids, "submitTime", time));
    }

    private String[] fail(String why) {
        return json(m("result", "fail", "notification", why));
    }

    private Map<String, Object> order(String id) {
        for (List<Map<String, Object>> list : orders.values())
            for (Map<String, Object> o : list) if (o.get("id").equals(id)) return o;
        return null;
    }

    private String[] deleteOrder(String imei, String id, String checkCode) {
        List<Map<String, Object>> list = orders.getOrDefault(imei, new ArrayList<>());
        Map<String, Object> o = null;
        for (Map<String, Object> x : list) if (x.get("id").equals(id)) o = x;
        if (o == null) return fail("订单" + id + "不存在");
        if (checkCode != null && !checkCode.isEmpty() && !checkCode.equals(o.get("userName"))) return fail("订单校验失败，不能取消");
        if (!"1".equals(o.get("deletable"))) return fail("订单" + id + "已发货，不能取消");
        list.remove(o);
        for (Object io : (List<?>) o.get("productList")) {
            Map<?, ?> it = (Map<?, ?>) io;
            Map<String, String> p = product((String) it.get("productID"));
            int sum = (Integer) it.get("sum");
            p.put("storage", String.valueOf(Integer.parseInt(p.get("storage")) + sum));
            p.put("sales", String.valueOf(Integer.parseInt(p.get("sales")) - sum));
        }
        return json(m("result", "success", "notification", "订单" + id + "已取消"));
    }

    private String expressInfo(String id) {
        Map<String, Object> o = order(id);
        if (o == null) return "<html><body><p>没有找到订单 " + esc(id) + " 的物流信息</p></body></html>";
        return "<html><head><meta charset=\"utf-8\"></head><body><h4>订单 " + id + "（" + o.get("orderSN") + "）</h4><p>承运："
                + esc(o.get("expressCompany")) + "　状态：" + esc(o.get("status")) + "</p><ul><li>" + o.get("submitTime")
                + " 订单已提交，" + esc(o.get("provider")) + "正在备货</li><li>预计 " + o.get("estimatedArrivalDate") + " 送达 "
                + esc(o.get("address_province")) + esc(o.get("address_city")) + esc(o.get("address_district"))
                + esc(o.get("address_detail")) + "</li></ul></body></html>";
    }

    private String[] rsaTrade(Map<String, String> q) {
        List<String> ids = List.of(q.getOrDefault("orderIDs", "").split("_"));
        for (String id : ids) if (order(id) == null) return new String[] {TEXT, "fail: unknown order " + id};
        String fee = q.getOrDefault("total_fee", "");
        try {
            if (Double.parseDouble(fee) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            return new String[] {TEXT, "fail: bad total_fee " + fee};
        }
        String content = "partner=\"2088000000000001\"&seller=\"pay@lanvaria.example\"&out_trade_no=\"" + String.join("_", ids)
                + "\"&subject=\"" + q.getOrDefault("subject", "") + "\"&body=\"" + q.getOrDefault("body", "") + "\"&total_fee=\""
                + fee + "\"&notify_url=\"" + base + "/notify\"";
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(keys.getPrivate());
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return new String[] {TEXT, "<content>" + content + "</content><sign>" + Base64.getEncoder().encodeToString(s.sign()) + "</sign>"};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String evaluate(Map<String, String> q) {
        String id = q.getOrDefault("productID", ""), text = q.getOrDefault("evaluation", "").trim();
        int score;
        try {
            score = Integer.parseInt(q.getOrDefault("score", ""));
        } catch (NumberFormatException e) {
            return "fail";
        }
        if (product(id) == null || text.isEmpty() || score < 0 || score > 5) return "fail";
        String user = q.getOrDefault("userName", "");
        evaluations.computeIfAbsent(id, k -> new ArrayList<>()).add(new String[] {
                user.isEmpty() ? "匿名" : user.substring(0, 1) + "**", String.valueOf(score), q.getOrDefault("skin", ""), text});
        return "success";
    }

    // ---------------------------------------------------------------- pages

    private String[] feedbackPage(String imei, Map<String, String> q) {
        List<String> list = feedback.computeIfAbsent(imei, k -> new ArrayList<>());
        String content = q.getOrDefault("content", "").trim(), notice = "";
        if (!content.isEmpty()) {
            list.add(0, content + (q.getOrDefault("contact", "").isEmpty() ? "" : "（" + q.get("contact") + "）"));
            notice = "<p>感谢您的反馈！</p>";
        }
        int page = Math.max(1, (int) num(q.get("pageNo"), 1)), pages = Math.max(1, (list.size() + 4) / 5);
        StringBuilder b = new StringBuilder("<h3>意见反馈</h3>" + notice + "<form method=\"post\" accept-charset=\"GBK\" action=\"feedBack.action?pageNo=1&amp;IMEI="
                + esc(imei) + "\"><textarea name=\"content\" rows=\"4\"></textarea><br>联系方式 <input name=\"contact\"><br>"
                + "<input type=\"submit\" value=\"提交\"></form>");
        for (String s : list.subList(Math.min(list.size(), (page - 1) * 5), Math.min(list.size(), page * 5)))
            b.append("<p>").append(esc(s)).append("</p>");
        if (page < pages) b.append("<a href=\"feedBack.action?pageNo=").append(page + 1).append("&amp;IMEI=").append(esc(imei)).append("\">下一页</a>");
        return html("意见反馈", b.append("<p>第").append(page).append("/").append(pages).append("页</p>").toString());
    }

    private String[] payPage(Map<String, String> q) {
        String[] types = {"", "手机网页支付", "信用卡支付", "储蓄卡支付"};
        int t = (int) num(q.get("type"), 1);
        StringBuilder b = new StringBuilder("<h3>在线支付</h3><p>方式：" + types[Math.max(1, Math.min(3, t))] + "</p><p>金额：￥"
                + money(q.getOrDefault("orderPrice", "0")) + "</p>");
        for (String id : q.getOrDefault("orderIDs", "").split("_")) {
            Map<String, Object> o = order(id);
            b.append("<p>订单 ").append(esc(id)).append("：").append(o == null ? "不存在" : esc(o.get("status")) + "，￥" + o.get("orderPrice")).append("</p>");
        }
        // This page never takes a payment, as a real payment page would: once it loads, it always
        // reports "fail" to the app's OnlinePay bridge, if there is one.
        return html("在线支付", b.append("<p>支付服务暂不可用，本次支付未完成。</p><script>window.onload=function(){"
                + "if(window.OnlinePay)window.OnlinePay.getOnlinePayResult(\"fail\");};</script>").toString());
    }

    private static String[] html(String title, String body) {
        return new String[] {HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>"};
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- images, apk

    /** A solid-colour image, colour from the name; "_WxH" before the extension gives the size (else 120x120). */
    private byte[] image(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        if (!ext.equals("png") && !ext.equals("jpg")) return null;
        return files.computeIfAbsent(name, k -> {
            int w = 120, h = 120;
            Matcher mt = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$").matcher(name.substring(0, dot));
            if (mt.find()) {
                w = Math.max(1, Math.min(1024, Integer.parseInt(mt.group(1))));
                h = Math.max(1, Math.min(1024, Integer.parseInt(mt.group(2))));
            }
            BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            // Every picture is a single flat colour picked from the hash of its name rather than a
            // real photo, so the same name always gets the same colour and size.
            int rgb = Color.HSBtoRGB((name.substring(0, dot).hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) im.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(im, ext.equals("png") ? "png" : "jpeg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** A small zip standing in for the update APK. */
    private byte[] apk(String name) {
        // The download is a zip holding only a README, with no manifest or code, so Android cannot
        // install it as an update the way it would a real APK.
        return files.computeIfAbsent("apk/" + name, k -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("README.txt"));
                z.write(("Stand-in for " + name + ", client version " + conf("clientVersion") + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ---------------------------------------------------------------- data helpers

    private static Map<String, List<Map<String, String>>> parseData(String text) {
        Map<String, List<Map<String, String>>> d = new HashMap<>();
        List<Map<String, String>> cur = null;
        String[] cols = {};
        for (String line : text.split("\r?\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                int e = line.indexOf(']');
                d.put(line.substring(1, e), cur = new ArrayList<>());
                cols = line.substring(e + 1).trim().split("\\|");
                continue;
            }
            String[] f = line.split("\\|", cols.length); // the last column may hold "|"
            Map<String, String> r = new LinkedHashMap<>();
            for (int k = 0; k < cols.length; k++) r.put(cols[k], k < f.length ? f[k].trim() : "");
            cur.add(r);
        }
        return d;
    }

    private List<Map<String, String>> rows(String section) {
        return data.getOrDefault(section, List.of());
    }

    private Map<String, String> find(String section, String col, String value) {
        for (Map<String, String> r : rows(section)) if (r.get(col).equals(value)) return r;
        return null;
    }

    private Map<String, String> product(String id) {
        return find("products", "id", id);
    }

    private String conf(String key) {
        Map<String, String> r = find("config", "key", key);
        return r == null ? "" : r.get("value");
    }

    private String img(String file) {
        return base + "/images/" + file;
    }

    private static String money(String s) {
        return s == null || s.isEmpty() ? "" : String.format(Locale.ROOT, "%.2f", Double.parseDouble(s));
    }

    private static List<String> words(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String w : s.trim().split("\\s+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static double num(Object o, double dflt) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---------------------------------------------------------------- JSON

    private static String[] json(Map<String, Object> map) {
        StringBuilder b = new StringBuilder();
        write(b, m("map", map));
        return new String[] {JSON, b.toString()};
    }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                write(b, e.getKey().toString());
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            String sep = "";
            for (Object x : (Collection<?>) o) {
                b.append(sep);
                write(b, x);
                sep = ",";
            }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean || o == null) {
            b.append(o);
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    /** A small JSON reader: objects become maps, arrays lists, every scalar its text (null stays null). */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return map; }
                do {
                    skip();
                    String k = (String) value();
                    skip();
                    if (s.charAt(i++) != ':') throw new IllegalArgumentException("':' expected at " + i);
                    map.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("'}' expected at " + i);
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return list; }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("']' expected at " + i);
                return list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char x = s.charAt(i);
                    if (x != '\\') { b.append(x); continue; }
                    x = s.charAt(++i);
                    switch (x) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                        default: b.append(x);
                    }
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(start, i);
            if (t.isEmpty()) throw new IllegalArgumentException("value expected at " + i);
            return t.equals("null") ? null : t;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
