/* Stand-in for the service408 backend and its appH5 pages (the real server can't be had here): a JDK HTTP
 * server holding customers, SMS codes (written to its log in place of an SMS gateway), trips, addresses,
 * wallets, scores and a few cars near Chongqing in memory. Besides the app's API it has the driver route,
 * standing for the driver's app, and the push queue that the push stand-in reads. */
package service408;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Wire format: POST ROOT/api with the JSON body {"method":..., params...}; the reply is
 * {"state":true|false, "msg":..., "data":...}. POST ROOT/upload (multipart) replies {"state":true, "remotePath":...}.
 * GET ROOT/push/poll?alias=..., GET ROOT/driver?action=accept|arrive|start|end|cancel&id=..., pages under ROOT/appH5.
 */
public class Service408Server {
    static final String ROOT = "/service408";
    static final int START_FEE = 10, START_KM = 3;
    static final double KM_FEE = 2.5, MINUTE_FEE = 0.5;
    private static final double NEAR_KM = 5, SPEED_KMH = 30;
    private static final String STAMP = "yyyy-MM-dd HH:mm:ss";
    private static final String[] EDITABLE = {"S_NICK_NAME", "S_SEX", "DT_BIRTHDAY", "S_COMPANY", "S_JOB", "S_NOTE",
            "S_PHOTO_URL", "S_INDUSTRY_ID"};
    private static final String[] DRIVER_KEYS = {"S_DRIVER_ID", "S_DRIVER_NAME", "S_DRIVER_MOBILE", "S_PHOTO_URL", "N_SCORE",
            "I_COUNT", "S_CAR_CODE", "S_COLOR_NAME", "S_SERIES_NAME"};

    private final HttpServer http;
    private final Random random = new Random();
    private int seq = 1000;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> issuedCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> customers = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> addressBooks = new HashMap<>();
    private final Map<String, Map<String, Object>> trips = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> scores = new HashMap<>();
    private final List<Map<String, Object>> cars = new ArrayList<>();
    private final Map<String, List<String>> pushQueues = new HashMap<>();
    private final Map<String, Map<String, Object>> messages = new HashMap<>();
    private final Set<String> acknowledged = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, Object>> industries = new ArrayList<>();
    private final List<Map<String, Object>> scoreTips = new ArrayList<>();

    public Service408Server(int port) throws IOException {
        // The server binds to the loopback address only, so only the same machine can reach it.
        // Everything it holds lives in memory and is gone when the process ends, unlike a deployed
        // backend.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(ROOT + "/", this::handle);
        addCar("张师傅", "渝A·3K208", "白色", "大众帕萨特", 29.5352, 106.5068);
        addCar("李师傅", "渝A·5M661", "黑色", "丰田凯美瑞", 29.5297, 106.5011);
        addCar("王师傅", "渝B·7Q093", "银色", "本田雅阁", 29.5384, 106.4979);
        addCar("刘师傅", "渝A·2D517", "白色", "别克君越", 29.5262, 106.5124);
        addCar("陈师傅", "渝A·9F350", "蓝色", "日产天籁", 29.5455, 106.5203);
        String[] names = {"互联网/IT", "金融", "教育", "医疗", "制造业", "政府/事业单位", "服务业", "房地产", "交通运输", "其他"};
        for (int i = 0; i < names.length; i++) {
            industries.add(map("S_CUSTOMER_INDUSTRY_ID", String.valueOf(i + 1), "S_NAME", names[i]));
        }
        String[] desc = {"非常不满意，各方面都很差", "不满意，比较差", "一般，还需改善", "满意，仍可改善", "非常满意，无可挑剔"};
        String[][] tips = {{"服务态度恶劣", "危险驾驶", "故意绕路", "车内有异味"},
                {"态度冷淡", "驾驶不平稳", "不熟悉路线", "车辆不整洁"},
                {"等待时间长", "车内较闷", "路线一般", "沟通不畅"},
                {"态度友好", "驾驶平稳", "准时到达", "车内整洁"},
                {"服务热情", "驾驶平稳", "路线熟悉", "车内干净舒适"}};
        for (int star = 1; star <= 5; star++) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < tips[star - 1].length; i++) {
                list.add(map("S_SCORE_ID", String.valueOf(star * 10 + i + 1), "S_NAME", tips[star - 1][i]));
            }
            scoreTips.add(map("I_STAR", star, "S_DESCRIPTION", desc[star - 1], "SCORE_TIPS", list));
        }
    }

    public void start() {
        http.start();
        log("listening on http://127.0.0.1:" + getPort() + ROOT);
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Test hook: the last SMS code issued for this mobile (null if none was). */
    public synchronized String lastCode(String mobile) {
        return issuedCodes.get(mobile);
    }

    /** Test hook: the content types of this trip's push messages that the app acknowledged (distance.accepetMessage). */
    public synchronized List<String> acknowledged(String tripId) {
        List<String> types = new ArrayList<>();
        for (String sId : acknowledged) {
            if (messages.get(sId).get("keyId").equals(tripId)) types.add(str(messages.get(sId), "contentType"));
        }
        return types;
    }

    public static void main(String[] args) throws IOException {
        Service408Server server = new Service408Server(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        server.start();
        log("an408.server=http://127.0.0.1:" + server.getPort() + ROOT
                + "  an408.web=http://127.0.0.1:" + server.getPort() + ROOT + "/appH5");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/api")) {
                Map<String, Object> p = Json.parseObject(new String(body, StandardCharsets.UTF_8));
                log("api " + Json.write(p));
                send(ex, 200, "application/json", reply(() -> map("state", true, "msg", "", "data", api(p))));
            } else if (path.equals("/upload")) {
                send(ex, 200, "application/json", reply(() -> upload(ex.getRequestHeaders().getFirst("Content-Type"), body)));
            } else if (path.startsWith("/files/") && files.containsKey(path)) {
                send(ex, 200, "application/octet-stream", files.get(path));
            } else if (path.equals("/push/poll")) {
                List<String> queue = pushQueues.remove(query.getOrDefault("alias", ""));
                send(ex, 200, "application/json", Json.write(queue == null ? Collections.emptyList() : queue));
            } else if (path.equals("/driver")) {
                send(ex, 200, "application/json", reply(() -> map("state", true, "msg", "",
                        "data", driver(query.getOrDefault("action", ""), trip(query.get("id"))))));
            } else {
                String page = path.startsWith("/appH5/") ? Pages.page(path.substring(6), trips.get(query.get("distenceId"))) : null;
                send(ex, page == null ? 404 : 200, page == null ? "text/plain" : "text/html", page == null ? "not found" : page);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** A refusal: the reply carries state false and this message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static String reply(Supplier<Map<String, Object>> r) {
        try {
            return Json.write(r.get());
        } catch (Fail f) {
            log("refused: " + f.getMessage());
            return Json.write(map("state", false, "msg", f.getMessage()));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    // ---- the app's API ----

    private Object api(Map<String, Object> p) {
        String method = str(p, "method");
        switch (method) {
            case "customer.addVerifyCode":
                return addVerifyCode(str(p, "mobileNumber"));
            case "customer.customerSelfLoginOther":
                return login(Json.parseObject(str(p, "login")), str(p, "verifyCode"));
            case "customer.updateMobile":
                return updateMobile(customerOf(p), str(p, "mobileNumber"), str(p, "verifyCode"));
            case "customer.getWallet": {
                Map<String, Object> c = customerOf(p);
                return map("N_ACCOUNT", c.get("N_ACCOUNT"), "S_PAY_WAY_ID", c.get("S_PAY_WAY_ID"));
            }
            case "customerHelper.getCustomeInfoList":
                return customerOf(p);
            case "customerHelper.editCustomerHandle":
                return editCustomer(Json.parseObject(str(p, "customer")));
            case "customerHelper.getIndustries":
                return industries;
            case "customerHelper.getAddresses":
                return addressBook(customerOf(p));
            case "customerHelper.editOtherAddress":
                return editAddress(p);
            case "customerHelper.setPayWay": {
                int way = (int) num(p, "sPayWayId");
                if (way != 0 && way != 1) throw new Fail("不支持的支付方式");
                customerOf(p).put("S_PAY_WAY_ID", way);
                return null;
            }
            case "customerHelper.getCustomeDistances":
                return tripsOfMonth(customerOf(p), (int) num(p, "year"), (int) num(p, "month"));
            case "customerHelper.getCustomeDistanceById":
                return tripOf(p);
            case "customerHelper.getCustomeDistanceFeeById":
                return feeDetail(tripOf(p));
            case "distance.getCurrentDistance": {
                Map<String, Object> t = currentTrip(str(customerOf(p), "S_CUSTOMER_ID"));
                if (t == null) throw new Fail("没有进行中的行程");
                return t;
            }
            case "distance.getOnCars":
                return carsNear(num(p, "sLatitude"), num(p, "sLongitude"));
            case "distance.getPreMoney":
                return fare(num(p, "nMile") / 1000, num(p, "dtTime") / 60);
            case "distance.insertOrder":
                return insertOrder(Json.parseObject(str(p, "distance")));
            case "distance.cancelOrder":
                return cancelOrder(p);
            case "distance.cancelDistance":
                return cancelDistance(tripOf(p), str(p, "sInvalidReasonContent"));
            case "distance.getCarLocation":
                return carLocation(tripOf(p));
            case "distance.getOrderInfoStr": {
                Map<String, Object> t = unpaid(tripOf(p));
                // This is a plain query string with no signature, whereas an order string for
                // Alipay's app payment is signed by the merchant's server.
                return "out_trade_no=" + t.get("S_ORDER_ID") + "&total_amount=" + t.get("N_PAY_MONEY")
                        + "&subject=行程" + t.get("S_DISTANCE_ID") + "&pay_way=" + (int) num(p, "sPayWayId");
            }
            case "distance.pay":
                return pay(unpaid(tripOf(p)), p);
            case "distance.getCustomerScoreTips":
                return scoreTips;
            case "distance.getScore": {
                Map<String, Object> score = scores.get(str(p, "sDistanceId"));
                if (score == null) throw new Fail("该行程尚未评价");
                return score;
            }
            case "distance.saveScore":
                return saveScore(Json.parseObject(str(p, "score")));
            case "distance.accepetMessage": {
                Map<String, Object> m = messages.get(str(p, "sId"));
                if (m == null || !m.get("keyId").equals(str(p, "sDistanceId"))) throw new Fail("消息不存在");
                acknowledged.add(str(p, "sId"));
                return null;
            }
            default:
                throw new Fail("未知的方法：" + method);
        }
    }

    private Object addVerifyCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        issuedCodes.put(mobile, code);
        log("SMS to " + mobile + ": 您的验证码是" + code);
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (!codes.containsKey(mobile)) throw new Fail("请先获取验证码");
        if (!codes.get(mobile).equals(code)) throw new Fail("验证码错误");
        codes.remove(mobile);
    }

    private Map<String, Object> customerByMobile(String mobile) {
        for (Map<String, Object> c : customers.values()) {
            if (mobile.equals(c.get("S_MOBILE"))) return c;
        }
        return null;
    }

    private Object login(Map<String, Object> login, String code) {
        String mobile = str(login, "S_MOBILE");
        checkCode(mobile, code);
        Map<String, Object> c = customerByMobile(mobile);
        if (c == null) {
            String id = String.valueOf(++seq);
            c = map("S_CUSTOMER_ID", id, "S_MOBILE", mobile, "S_NICK_NAME", "", "S_SEX", "", "DT_BIRTHDAY", "",
                    "S_PHOTO_URL", "", "S_INDUSTRY_ID", "", "S_CUSTOMER_INDUSTRY_NAME", "", "S_COMPANY", "",
                    "S_JOB", "", "S_NOTE", "", "I_AUTH", 0, "I_RATE", 0, "S_PAY_WAY_ID", 0, "N_ACCOUNT", 0.0);
            customers.put(id, c);
            addressBooks.put(id, map("home", new LinkedHashMap<>(), "company", new LinkedHashMap<>(), "other", new ArrayList<>()));
            seedHistory(id);
            log("new customer " + id + " for " + mobile);
        }
        return c;
    }

    private Object updateMobile(Map<String, Object> c, String mobile, String code) {
        checkCode(mobile, code);
        Map<String, Object> other = customerByMobile(mobile);
        if (other != null && other != c) throw new Fail("该手机号已被其他账号使用");
        c.put("S_MOBILE", mobile);
        return c;
    }

    private Map<String, Object> customer(String id) {
        Map<String, Object> c = customers.get(id);
        if (c == null) throw new Fail("用户不存在");
        return c;
    }

    private Map<String, Object> customerOf(Map<String, Object> p) {
        return customer(str(p, "sCustomerId"));
    }

    private Object editCustomer(Map<String, Object> edit) {
        Map<String, Object> c = customer(str(edit, "S_CUSTOMER_ID"));
        for (String key : EDITABLE) {
            if (edit.containsKey(key)) c.put(key, str(edit, key));
        }
        for (Map<String, Object> industry : industries) {
            if (industry.get("S_CUSTOMER_INDUSTRY_ID").equals(c.get("S_INDUSTRY_ID"))) {
                c.put("S_CUSTOMER_INDUSTRY_NAME", industry.get("S_NAME"));
            }
        }
        return c;
    }

    private Map<String, Object> addressBook(Map<String, Object> c) {
        return addressBooks.get(str(c, "S_CUSTOMER_ID"));
    }

    /** iType 0 sets home, 1 company; otherwise the "other" row iRownum is updated, or a new row added when there is none. */
    @SuppressWarnings("unchecked")
    private Object editAddress(Map<String, Object> p) {
        Map<String, Object> book = addressBook(customerOf(p));
        List<Map<String, Object>> others = (List<Map<String, Object>>) book.get("other");
        Map<String, Object> a = map("S_USUAL_NAME", str(p, "sUsualName"), "S_USUAL_ADDRESS", str(p, "sUsualAddress"),
                "S_LONGITUDE", num(p, "sLongitude"), "S_LATITUDE", num(p, "sLatitude"));
        int type = p.containsKey("iType") ? (int) num(p, "iType") : 2;
        if (type == 0 || type == 1) {
            book.put(type == 0 ? "home" : "company", a);
            return a;
        }
        int row = (int) num(p, "iRownum");
        for (Map<String, Object> old : others) {
            if (((Number) old.get("I_ROWNUM")).intValue() == row) {
                a.put("I_ROWNUM", row);
                old.putAll(a);
                return old;
            }
        }
        int max = 0;
        for (Map<String, Object> old : others) max = Math.max(max, ((Number) old.get("I_ROWNUM")).intValue());
        a.put("I_ROWNUM", max + 1);
        others.add(a);
        return a;
    }

    // ---- trips ----

    private Map<String, Object> trip(String id) {
        Map<String, Object> t = trips.get(id);
        if (t == null) throw new Fail("行程不存在");
        return t;
    }

    private Map<String, Object> tripOf(Map<String, Object> p) {
        return trip(str(p, "sDistanceId"));
    }

    private static int state(Map<String, Object> t) {
        return ((Number) t.get("I_STATE")).intValue();
    }

    /** The customer's newest trip that is neither evaluated (6) nor cancelled (7), or null. */
    private Map<String, Object> currentTrip(String customerId) {
        Map<String, Object> current = null;
        for (Map<String, Object> t : trips.values()) {
            if (t.get("S_CUSTOMER_ID").equals(customerId) && state(t) <= 5) current = t;
        }
        return current;
    }

    private Object tripsOfMonth(Map<String, Object> c, int year, int month) {
        String prefix = String.format("%04d-%02d", year, month);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : trips.values()) {
            if (t.get("S_CUSTOMER_ID").equals(c.get("S_CUSTOMER_ID")) && str(t, "DT_DISTANCE").startsWith(prefix)) list.add(t);
        }
        list.sort((a, b) -> str(b, "DT_DISTANCE").compareTo(str(a, "DT_DISTANCE")));
        return list;
    }

    private Map<String, Object> newTrip(String customerId, Map<String, Object> order, Date when) {
        String id = String.valueOf(++seq);
        Map<String, Object> t = map("S_DISTANCE_ID", id,
                "S_ORDER_ID", new SimpleDateFormat("yyyyMMddHHmmss").format(when) + id, "S_CUSTOMER_ID", customerId,
                "S_CITY_ID", str(order, "S_CITY_ID"), "I_TYPE", (int) num(order, "I_TYPE"),
                "I_SERVICE_TYPE", order.containsKey("I_SERVICE_TYPE") ? (int) num(order, "I_SERVICE_TYPE") : 5);
        for (String key : new String[]{"S_BEGIN_ADDRESS", "S_END_ADDRESS"}) t.put(key, str(order, key));
        for (String key : new String[]{"S_BEGIN_LATITUDE", "S_BEGIN_LONGITUDE", "S_END_LATITUDE", "S_END_LONGITUDE"}) {
            t.put(key, num(order, key));
        }
        t.put("I_STATE", 1);
        t.put("I_PAY", 0);
        t.put("I_REQUEST_PAY", 0);
        t.put("DT_DISTANCE", time("yyyy-MM-dd HH:mm", when));
        t.put("S_EXPECTED_FEE", estimate(t).get("N_PAY_MONEY"));
        trips.put(id, t);
        return t;
    }

    private Object insertOrder(Map<String, Object> order) {
        String customerId = str(customer(str(order, "S_CUSTOMER_ID")), "S_CUSTOMER_ID");
        int cancels = 0;
        String today = time("yyyy-MM-dd", new Date());
        for (Map<String, Object> t : trips.values()) {
            if (t.get("S_CUSTOMER_ID").equals(customerId) && str(t, "DT_CANCEL").startsWith(today)
                    && !"4".equals(str(t, "S_INVALID_CODE"))) cancels++;
        }
        if (cancels >= 3) {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            return map("type", "error", "reason", "今日已取消" + cancels + "次订单",
                    "time", time("yyyy-MM-dd", tomorrow.getTime()) + " 00:00");
        }
        if (currentTrip(customerId) != null) throw new Fail("您有未完成的行程");
        if (num(order, "S_BEGIN_LATITUDE") == 0 || num(order, "S_END_LATITUDE") == 0) throw new Fail("请选择起点和终点");
        Map<String, Object> t = newTrip(customerId, order, new Date());
        log("order " + t.get("S_DISTANCE_ID") + " from " + t.get("S_BEGIN_ADDRESS") + " to " + t.get("S_END_ADDRESS"));
        return map("type", "ok", "S_ORDER_ID", t.get("S_ORDER_ID"), "S_DISTANCE_ID", t.get("S_DISTANCE_ID"));
    }

    /** 1: cancelled; 2: a driver is already on it, so nothing is changed (the app then opens the cancel page). */
    private Object cancelOrder(Map<String, Object> p) {
        for (Map<String, Object> t : trips.values()) {
            if (t.get("S_ORDER_ID").equals(str(p, "sOrderId"))) {
                if (state(t) >= 2 && state(t) <= 4) return 2;
                if (state(t) >= 5) throw new Fail("行程已结束，无法取消");
                cancel(t, str(p, "sInvalidCode"), str(p, "sInvalidReasonContent"));
                return 1;
            }
        }
        throw new Fail("订单不存在");
    }

    /** The cancel page's method: the customer cancels after a driver took the trip. */
    private Object cancelDistance(Map<String, Object> t, String reason) {
        if (state(t) >= 5) throw new Fail("行程已结束，无法取消");
        cancel(t, "1", reason);
        return null;
    }

    private void cancel(Map<String, Object> t, String code, String reason) {
        t.put("I_STATE", 7);
        t.put("S_INVALID_CODE", code);
        t.put("S_INVALID_REASON_CONTENT", reason);
        t.put("DT_CANCEL", now());
        log("trip " + t.get("S_DISTANCE_ID") + " cancelled, code " + code);
    }

    private Map<String, Object> unpaid(Map<String, Object> t) {
        if (state(t) != 5 || ((Number) t.get("I_PAY")).intValue() != 0) throw new Fail("该行程当前无需支付");
        return t;
    }

    private Object pay(Map<String, Object> t, Map<String, Object> p) {
        double due = ((Number) t.get("N_PAY_MONEY")).doubleValue();
        // The check only requires money plus discount to match the fare within 0.005 yuan, then
        // marks the trip paid; no payment provider is contacted.
        if (Math.abs(num(p, "nMoney") + num(p, "nDiscountMoney") - due) > 0.005) throw new Fail("支付金额不正确");
        t.put("I_PAY", 1);
        t.put("S_PAY_WAY_ID", (int) num(p, "sPayWayId"));
        t.put("DT_PAY", now());
        log("trip " + t.get("S_DISTANCE_ID") + " paid " + due);
        return null;
    }

    private Object saveScore(Map<String, Object> s) {
        Map<String, Object> t = trip(str(s, "S_DISTANCE_ID"));
        if (((Number) t.get("I_PAY")).intValue() != 1) throw new Fail("行程尚未支付");
        if (scores.containsKey(str(t, "S_DISTANCE_ID"))) throw new Fail("该行程已评价");
        int stars = (int) num(s, "N_SERVICE_SCORE");
        if (stars < 1 || stars > 5) throw new Fail("请选择评价星级");
        Map<String, Object> score = map("S_DISTANCE_ID", str(t, "S_DISTANCE_ID"), "N_SERVICE_SCORE", stars,
                "S_SCORE_CONTENT", str(s, "S_SCORE_CONTENT"), "S_DESCRIPTION", str(s, "S_DESCRIPTION"),
                "S_SCORE_NAME", str(s, "S_SCORE_NAME"), "S_SCORE_ID", str(s, "S_SCORE_ID"),
                "DT_SCORE", now());
        scores.put(str(t, "S_DISTANCE_ID"), score);
        t.put("I_STATE", 6);
        return null;
    }

    // ---- fares ----

    static double fare(double km, double minutes) {
        return round1(START_FEE + Math.max(0, km - START_KM) * KM_FEE + minutes * MINUTE_FEE);
    }

    private static double tripKm(Map<String, Object> t) {
        return km(num(t, "S_BEGIN_LATITUDE"), num(t, "S_BEGIN_LONGITUDE"), num(t, "S_END_LATITUDE"), num(t, "S_END_LONGITUDE"));
    }

    /** The fare's parts: the held ones once the trip ended, else estimated from the straight distance at 30 km/h. */
    static Map<String, Object> feeDetail(Map<String, Object> t) {
        if (t.containsKey("N_PAY_MONEY")) {
            return map("S_DISTANCE_ID", t.get("S_DISTANCE_ID"), "N_MILE", t.get("N_MILE"), "N_TIME", t.get("N_TIME"),
                    "N_START_FEE", START_FEE, "N_MILE_FEE", t.get("N_MILE_FEE"), "N_TIME_FEE", t.get("N_TIME_FEE"),
                    "N_PAY_MONEY", t.get("N_PAY_MONEY"));
        }
        return estimate(t);
    }

    private static Map<String, Object> estimate(Map<String, Object> t) {
        double km = tripKm(t);
        return fareParts(t, km, Math.round(km / SPEED_KMH * 60));
    }

    private static Map<String, Object> fareParts(Map<String, Object> t, double km, long minutes) {
        return map("S_DISTANCE_ID", t.get("S_DISTANCE_ID"), "N_MILE", round1(km), "N_TIME", minutes,
                "N_START_FEE", START_FEE, "N_MILE_FEE", round1(Math.max(0, km - START_KM) * KM_FEE),
                "N_TIME_FEE", round1(minutes * MINUTE_FEE), "N_PAY_MONEY", fare(km, minutes));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- cars and the driver route ----

    private void addCar(String driver, String plate, String color, String series, double lat, double lng) {
        int n = cars.size() + 1;
        cars.add(map("S_CAR_ID", "C" + n, "S_DRIVER_ID", String.valueOf(n), "S_DRIVER_NAME", driver,
                "S_DRIVER_MOBILE", "1390230000" + n, "S_PHOTO_URL", "", "N_SCORE", 5, "I_COUNT", 100 + n * 37,
                "S_CAR_CODE", plate, "S_COLOR_NAME", color, "S_SERIES_NAME", series,
                "latitude", lat, "longitude", lng));
    }

    private Map<String, Object> car(Map<String, Object> t) {
        for (Map<String, Object> c : cars) {
            if (c.get("S_CAR_ID").equals(t.get("S_CAR_ID"))) return c;
        }
        return null;
    }

    private Object carsNear(double lat, double lng) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : cars) {
            double d = km(lat, lng, num(c, "latitude"), num(c, "longitude"));
            if (!busy(c) && d <= NEAR_KM) {
                list.add(map("S_CAR_ID", c.get("S_CAR_ID"), "S_CAR_CODE", c.get("S_CAR_CODE"),
                        "latitude", c.get("latitude"), "longitude", c.get("longitude"), "N_DISTANCE", Math.round(d * 1000)));
            }
        }
        list.sort((a, b) -> Long.compare((Long) a.get("N_DISTANCE"), (Long) b.get("N_DISTANCE")));
        return list;
    }

    /** Each poll moves the trip's car a third of the way to the pick-up (state 2) or the destination (state 4). */
    private Object carLocation(Map<String, Object> t) {
        Map<String, Object> c = car(t);
        if (c == null) throw new Fail("行程尚未派车");
        String to = state(t) == 2 ? "BEGIN" : state(t) == 4 ? "END" : null;
        if (to != null) {
            double lat = num(c, "latitude"), lng = num(c, "longitude");
            double tLat = num(t, "S_" + to + "_LATITUDE"), tLng = num(t, "S_" + to + "_LONGITUDE");
            boolean near = km(lat, lng, tLat, tLng) < 0.03;
            c.put("latitude", near ? tLat : lat + (tLat - lat) / 3);
            c.put("longitude", near ? tLng : lng + (tLng - lng) / 3);
        }
        return map("latitude", c.get("latitude"), "longitude", c.get("longitude"));
    }

    /** A car is busy while a trip it took waits for it, or is under way (states 2 to 4). */
    private boolean busy(Map<String, Object> c) {
        for (Map<String, Object> t : trips.values()) {
            if (c.get("S_CAR_ID").equals(t.get("S_CAR_ID")) && state(t) >= 2 && state(t) <= 4) return true;
        }
        return false;
    }

    private Object driver(String action, Map<String, Object> t) {
        int st = state(t);
        switch (action) {
            case "accept": {
                if (st > 1) throw new Fail("行程已被接单或已结束");
                Map<String, Object> best = null;
                for (Map<String, Object> c : cars) {
                    if (!busy(c) && (best == null || distanceTo(c, t) < distanceTo(best, t))) best = c;
                }
                if (best == null) throw new Fail("没有空闲车辆");
                t.put("S_CAR_ID", best.get("S_CAR_ID"));
                for (String key : DRIVER_KEYS) t.put(key, best.get(key));
                return move(t, 2, "NEWCUSTOMERDISTANCE", t.get("S_DRIVER_NAME") + "已接单，正在赶来");
            }
            case "arrive": {
                if (st != 2) throw new Fail("行程不在等待司机状态");
                Map<String, Object> c = car(t);
                c.put("latitude", t.get("S_BEGIN_LATITUDE"));
                c.put("longitude", t.get("S_BEGIN_LONGITUDE"));
                return move(t, 3, "DRIVERARRIVE", "司机已到达上车地点，请尽快上车");
            }
            case "start":
                if (st != 3) throw new Fail("司机尚未到达上车地点");
                t.put("DT_START", now());
                return move(t, 4, "DRIVERSTART", "行程开始");
            case "end": {
                if (st != 4) throw new Fail("行程尚未开始");
                Map<String, Object> c = car(t);
                c.put("latitude", t.get("S_END_LATITUDE"));
                c.put("longitude", t.get("S_END_LONGITUDE"));
                c.put("I_COUNT", ((Number) c.get("I_COUNT")).intValue() + 1);
                long minutes = Math.round((System.currentTimeMillis() - parse(str(t, "DT_START")).getTime()) / 60000.0);
                t.putAll(fareParts(t, tripKm(t), minutes));
                t.put("I_REQUEST_PAY", 1);
                return move(t, 5, "DRIVEREND", "行程结束，费用" + t.get("N_PAY_MONEY") + "元，请支付");
            }
            case "cancel":
                if (st > 4) throw new Fail("行程已结束或已取消");
                cancel(t, "4", "司机取消");
                return move(t, 7, "DISTANCECANCEL", "司机已取消行程");
            default:
                throw new Fail("未知的操作：" + action);
        }
    }

    private static double distanceTo(Map<String, Object> car, Map<String, Object> t) {
        return km(num(car, "latitude"), num(car, "longitude"), num(t, "S_BEGIN_LATITUDE"), num(t, "S_BEGIN_LONGITUDE"));
    }

    /** Sets the trip's state and queues the push message for its customer (alias = customer id). */
    private Map<String, Object> move(Map<String, Object> t, int state, String type, String msg) {
        t.put("I_STATE", state);
        String sId = "M" + (++seq);
        Map<String, Object> m = map("contentType", type, "keyId", t.get("S_DISTANCE_ID"), "msg", msg, "sId", sId,
                "time", now());
        messages.put(sId, m);
        String text = Json.write(m);
        pushQueues.computeIfAbsent(str(t, "S_CUSTOMER_ID"), k -> new ArrayList<>()).add(text);
        log("push to " + t.get("S_CUSTOMER_ID") + ": " + text);
        return t;
    }

    // ---- upload ----

    /** Stores the multipart "attach" file under /files/<attachPath>/ and replies with its path. */
    private Map<String, Object> upload(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) throw new Fail("请求格式错误");
        byte[] sep = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), at);
            int next = indexOf(body, sep, at + sep.length);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) file = content;
            else fields.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
        if (file == null) throw new Fail("没有上传文件");
        String path = "/files/" + fields.getOrDefault("attachPath", "misc") + "/" + (++seq) + "_"
                + fields.getOrDefault("attachName", "file");
        files.put(path, file);
        log("stored " + file.length + " bytes at " + path);
        return map("state", true, "msg", "上传成功", "remotePath", path);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- a new customer's earlier trips, so the history has months to page through ----

    private void seedHistory(String customerId) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 8);
        cal.set(Calendar.MINUTE, 30);
        Date thisMonth = new Date(Math.min(cal.getTimeInMillis(), System.currentTimeMillis()));
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 15);
        cal.set(Calendar.HOUR_OF_DAY, 18);
        Date lastMonth = cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 3);
        Date lastMonthEarly = cal.getTime();
        pastTrip(customerId, thisMonth, "解放碑步行街", 29.5577, 106.5770, "观音桥步行街", 29.5752, 106.5317, 5, cars.get(0));
        pastTrip(customerId, lastMonth, "沙坪坝三峡广场", 29.5573, 106.4564, "杨家坪步行街", 29.5036, 106.5112, 4, cars.get(1));
        Map<String, Object> t = pastTrip(customerId, lastMonthEarly, "重庆北站", 29.6078, 106.5512, "江北国际机场", 29.7192, 106.6417, 0, null);
        t.put("I_STATE", 7);
        t.put("S_INVALID_CODE", "1");
        t.put("DT_CANCEL", time(STAMP, lastMonthEarly));
    }

    private Map<String, Object> pastTrip(String customerId, Date when, String from, double fLat, double fLng,
                                         String to, double tLat, double tLng, int stars, Map<String, Object> car) {
        Map<String, Object> t = newTrip(customerId, map("S_BEGIN_ADDRESS", from, "S_BEGIN_LATITUDE", fLat, "S_BEGIN_LONGITUDE", fLng,
                "S_END_ADDRESS", to, "S_END_LATITUDE", tLat, "S_END_LONGITUDE", tLng, "I_TYPE", 0, "S_CITY_ID", "500100"), when);
        if (car != null) {
            for (String key : DRIVER_KEYS) t.put(key, car.get(key));
            t.putAll(estimate(t));
            t.put("I_STATE", 6);
            t.put("I_PAY", 1);
            t.put("I_REQUEST_PAY", 1);
            t.put("S_PAY_WAY_ID", 1);
            scores.put(str(t, "S_DISTANCE_ID"), map("S_DISTANCE_ID", t.get("S_DISTANCE_ID"), "N_SERVICE_SCORE", stars,
                    "S_SCORE_CONTENT", ((Map<?, ?>) scoreTips.get(stars - 1)).get("S_DESCRIPTION"), "S_DESCRIPTION", "",
                    "S_SCORE_NAME", "驾驶平稳", "S_SCORE_ID", String.valueOf(stars * 10 + 2), "DT_SCORE", time(STAMP, when)));
        }
        return t;
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    static double num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(str(m, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return time(STAMP, new Date());
    }

    private static String time(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(STAMP).parse(time);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String line) {
        System.out.println("[service408] " + line);
    }
}
