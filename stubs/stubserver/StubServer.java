// Stand-in for the app's rate/user server and the chart-history API (Yahoo-style), for local runs and tests.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

/** Serves both APIs from /stubserver/rates.json (daily rates against one base currency; its last day is "today"). */
public final class StubServer {

    /** One currency of the data file; rates[i] = units of it per one unit of the base, day by day. */
    static final class Cur {
        String code, name, pinyin;
        List<String> states = new ArrayList<String>();
        boolean hot;
        double[] rates;
    }

    /** The data file: base currency, last date ("today"), currencies in order. */
    static final class Data {
        String base, end;
        List<Cur> currencies = new ArrayList<Cur>();
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<String, AtomicInteger>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Data data;
    private static Map<String, Cur> byCode;
    private static HttpServer server;
    private static ExecutorService executor;
    private static int port;

    /** Starts the server on 127.0.0.1 (same port as before after a stop) and sets the two URL properties. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            if (data == null) {
                load();
            }
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.createContext("/", StubServer::serve);
            executor = Executors.newCachedThreadPool();
            s.setExecutor(executor);
            s.start();
            server = s;
            port = s.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot start", e);
        }
        System.setProperty("exchange.api.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("exchange.chart.url", "http://127.0.0.1:" + port + "/yahoo/");
    }

    /** Stops the server; requests then fail until {@link #start()} brings it back on the same port. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** The verify code last issued for {@code phone}, or null. */
    public static String verifyCode(String phone) {
        return phone == null ? null : CODES.get(phone);
    }

    /** How many requests reached {@code path} since the JVM started. */
    public static int hits(String path) {
        AtomicInteger n = HITS.get(path);
        return n == null ? 0 : n.get();
    }

    private static void load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/rates.json");
        if (in == null) {
            throw new IOException("/stubserver/rates.json is not on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        byCode = new HashMap<String, Cur>();
        for (Cur c : data.currencies) {
            byCode.put(c.code, c);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        HITS.putIfAbsent(path, new AtomicInteger());
        HITS.get(path).incrementAndGet();
        int status = 200;
        Object answer;
        try {
            JsonObject body = readBody(ex);
            if ("/yahoo/history".equals(path)) {
                Map<String, Object> h = history(query(ex.getRequestURI().getRawQuery()));
                status = h.containsKey("series") ? 200 : 400;
                answer = h;
            } else if ("/currency/getDefaultCurrency".equals(path)) {
                answer = ok("success", baseCurrency(true));
            } else if ("/currency/getLegalCurrency".equals(path)) {
                answer = ok("success", baseCurrency(false));
            } else if ("/currency/getCurreny".equals(path)) {
                answer = localCurrency(str(body, "state"));
            } else if ("/currency/getFloating".equals(path)) {
                answer = floating(str(body, "currenyCode"));
            } else if ("/user/getVerifyCode".equals(path)) {
                answer = verify(str(body, "phone"));
            } else if ("/user/loginByCode".equals(path)) {
                answer = login(str(body, "phone"), str(body, "code"));
            } else if ("/statistics/setIndexStatistics".equals(path) || "/statistics/setPvStatistics".equals(path)) {
                answer = ok("success", null);
            } else {
                status = 404;
                answer = refuse("接口不存在: " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = refuse("服务器错误: " + e);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's JSON object body, or an empty object. */
    private static JsonObject readBody(HttpExchange ex) {
        try {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** An ordered JSON object from key, value, key, value, ... */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String msg, Object payload) {
        return obj("code", 200, "success", true, "msg", msg, "data", payload);
    }

    private static Map<String, Object> refuse(String msg) {
        return obj("code", 400, "success", false, "msg", msg, "data", null);
    }

    private static double last(Cur c, int back) {
        return c.rates[c.rates.length - 1 - back];
    }

    private static String sig6(double x) {
        return BigDecimal.valueOf(x).round(new MathContext(6)).stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> baseCurrency(boolean hotOnly) {
        Cur base = byCode.get(data.base);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Cur c : data.currencies) {
            if (c.hot || !hotOnly) {
                list.add(obj("currencyName", c.name, "currencyCode", c.code, "rate", last(c, 0),
                        "percentChange", Math.round((last(c, 0) / last(c, 1) - 1) * 1e6) / 1e4, "pinyin", c.pinyin, "states", c.states));
            }
        }
        return obj("bsaeCurrencyCode", base.code, "bsaeCurrencyName", base.name, "pinyin", base.pinyin, "relationCodeList", list);
    }

    private static Map<String, Object> localCurrency(String state) {
        for (Cur c : data.currencies) {
            if (c.states.contains(state)) {
                return ok("success", obj("cuurencyCode", c.code, "currency", c.name));
            }
        }
        return refuse("未找到该地区的货币");
    }

    private static Map<String, Object> floating(String pairs) {
        if (pairs == null || pairs.trim().isEmpty()) {
            return refuse("缺少货币对");
        }
        List<String> out = new ArrayList<String>();
        for (String pair : pairs.split(",")) {
            String[] ab = pair.trim().split("/");
            Cur a = ab.length == 2 ? byCode.get(ab[0].trim()) : null;
            Cur b = ab.length == 2 ? byCode.get(ab[1].trim()) : null;
            if (a == null || b == null) {
                return refuse("未知的货币对: " + pair);
            }
            double today = last(b, 0) / last(a, 0), before = last(b, 1) / last(a, 1);
            out.add(String.format(Locale.US, "%.4f", (today / before - 1) * 100));
        }
        return ok("success", obj("floating", out));
    }

    private static Map<String, Object> verify(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return refuse("手机号格式不正确");
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        System.out.println("stub server: verify code for " + phone + " is " + code);
        return ok("验证码已发送", null);
    }

    private static Map<String, Object> login(String phone, String code) {
        String issued = verifyCode(phone);
        if (issued == null || !issued.equals(code)) {
            return refuse("验证码错误");
        }
        String day = data.end + " 00:00:00";
        return ok("登录成功", obj("userId", (phone.hashCode() & 0x7fffffff) % 1000000000 + 1, "gmtCreate", day,
                "gmtModify", day, "phone", phone, "portrait", null, "sex", "0"));
    }

    private static Map<String, Object> history(Map<String, String> q) {
        String range = q.get("range"), pair = q.get("currency");
        int days = "7d".equals(range) ? 7 : "1m".equals(range) ? 30 : "6m".equals(range) ? 182 : "1y".equals(range) ? 365 : 0;
        String[] ab = pair == null ? new String[0] : pair.split("/");
        Cur a = ab.length == 2 ? byCode.get(ab[0]) : null;
        Cur b = ab.length == 2 ? byCode.get(ab[1]) : null;
        String error = range == null ? "Missing parameter: range." : pair == null ? "Missing parameter: currency."
                : days == 0 ? "Unknown range: " + range + "." : a == null || b == null ? "Unknown currency: " + pair + "." : null;
        if (error != null) {
            return obj("meta", obj("status", 400, "msg", error));
        }
        LocalDate end = LocalDate.parse(data.end);
        List<Map<String, Object>> series = new ArrayList<Map<String, Object>>();
        double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
        for (int back = days - 1; back >= 0; back--) {
            String price = sig6(last(b, back) / last(a, back));
            max = Math.max(max, Double.parseDouble(price));
            min = Math.min(min, Double.parseDouble(price));
            series.add(obj("price", price, "ts", end.minusDays(back).toEpochDay() * 86400L));
        }
        Object meta = obj("status", 200, "msg", "Success.", "currency", b.code, "base-cur", a.code, "code", "0",
                "name", "Converts " + a.code + " into " + b.code + ".", "unit", "currency");
        return obj("meta", meta, "series", series, "ranges", obj("price", obj("max", sig6(max), "min", sig6(min))));
    }
}
