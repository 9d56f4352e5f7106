package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * STAND-IN for the SCM back end of the PDA client. The real SCM server cannot be had; this is not
 * that server and not an ERP. It is a small HTTP server on loopback that answers every
 * (endpoint, actiontype) the app sends (see shared notes gaps/server-api.md) with the reply shape
 * the app's handlers parse. Every reply is computed from the request and the seed tables in
 * stubs/data/stub-data.json (users, stores, bins, goods, stock, suppliers, partners, documents,
 * legacy cartons and shipments, app version); saves are kept in memory, move stock and create
 * documents that later requests list back. Unknown requests get a failure reply every parser
 * survives.
 *
 * <p>The app is pointed at it with the "Setting" preference "ip_string" =
 * {@link #baseUrl()} ("http://127.0.0.1:PORT/snsoft/"). Form posts (UTF-8 urlencoded), JSON posts
 * (scm/pda, version check), raw uploads (parameters in the query string) and the APK download
 * GET ".../app/update/FILE" are understood. The endpoint is the longest known suffix of the path,
 * so "/snsoft/scm/jh", "/scm/jh" and "/service/app/getver_act" all work.
 *
 * <p>Tests: {@code ScmStub s = new ScmStub(0); s.start(); ... s.port() ... s.stop();}.
 * Manual run: {@code java -cp ... stubs.ScmStub 18080}.
 */
public class ScmStub {

    /** One received request, as recorded for tests. */
    public static final class Request {
        public final String method;
        /** Endpoint relative to the base URL, e.g. "scm/jh", "scm/pda", "app/getver_act". */
        public final String path;
        public final String actiontype;
        /** Form, JSON-body (top-level keys; non-strings as JSON text) and query parameters. */
        public final Map<String, String> params;
        /** The body as text ("&lt;N bytes&gt;" for a binary upload). */
        public final String body;

        Request(String method, String path, String actiontype, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.actiontype = actiontype;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
        }

        /** The value of key, with null, the text "null" and a valueless key read as "". */
        public String get(String key) {
            String v = params.get(key);
            return v == null || v.equals("null") ? "" : v;
        }

        @Override
        public String toString() {
            return method + " " + path + " [" + actiontype + "] " + params;
        }
    }

    interface Route {
        Object reply(Request r);
    }

    static final int PAGE = 10;
    static final String SHOP_BIN = "";

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    final List<JsonObject> users, stores, bins, goods, stock, suppliers, partners, docs, cartons, shipments;
    final JsonObject app, docTypes;
    final JsonArray ckTypes, hospitals;
    private int seq;
    String lastSupplierCode = "";

    public ScmStub(int port) throws IOException {
        JsonObject data;
        try (InputStream in = ScmStub.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) {
                throw new IOException("stub-data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        users = table(data, "users");
        stores = table(data, "stores");
        bins = table(data, "bins");
        goods = table(data, "goods");
        stock = table(data, "stock");
        suppliers = table(data, "suppliers");
        partners = table(data, "partners");
        docs = table(data, "docs");
        cartons = table(data, "cartons");
        shipments = table(data, "shipments");
        app = data.getAsJsonObject("app");
        docTypes = data.getAsJsonObject("doc_types");
        ckTypes = data.getAsJsonArray("ck_types");
        hospitals = data.getAsJsonArray("hospitals");
        registerRoutes();
        ScmStubLegacy.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    // ------------------------------------------------------------------ public API for tests

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "Setting"/"ip_string" preference. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/snsoft/";
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request with this actiontype ("" for the login), or null. */
    public Request last(String actiontype) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).actiontype.equals(actiontype)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The body of the latest request with this actiontype, or null. */
    public String lastBody(String actiontype) {
        Request r = last(actiontype);
        return r == null ? null : r.body;
    }

    /** Stock quantity; a null argument matches any value (bin "" is a shop's floor stock). */
    public synchronized double stock(String ckId, String bin, String goodsId, String color, String size) {
        double q = 0;
        for (JsonObject s : stockRows(ckId, bin, goodsId, color, size)) {
            q += dbl(s, "QTY");
        }
        return q;
    }

    /** A document (seeded or created by a save) by its id, or null. A copy. */
    public synchronized JsonObject doc(String id) {
        JsonObject d = findDoc(id);
        return d == null ? null : d.deepCopy();
    }

    /**
     * Documents of one kind, oldest first (copies). Kinds: JHD, JHTHD, XSD, XSTHD, RKD, CKD, DBD,
     * BHD, DC, the scm/pda order kinds (wl_shd, cp_shd, thd, lld, tcd, fhd, wwht, po, instock), and
     * for each scm/pda save a record whose kind is its actiontype.
     */
    public synchronized List<JsonObject> docs(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : docs) {
            if (str(d, "kind").equals(kind)) {
                out.add(d.deepCopy());
            }
        }
        return out;
    }

    /** A goods record (copy) by GOODS_ID, or null. */
    public synchronized JsonObject goods(String goodsId) {
        JsonObject g = goodsById(goodsId);
        return g == null ? null : g.deepCopy();
    }

    /** A supplier record (copy) by SupplierCode, or null. */
    public synchronized JsonObject supplier(String code) {
        for (JsonObject s : suppliers) {
            if (str(s, "SupplierCode").equals(code)) {
                return s.deepCopy();
            }
        }
        return null;
    }

    /** A legacy carton (copy) by UPC, or null. */
    public synchronized JsonObject carton(String upc) {
        JsonObject c = ScmStubLegacy.carton(this, upc);
        return c == null ? null : c.deepCopy();
    }

    /** Sets the app version that getver reports (the data file ships 1.1). */
    public synchronized void setAppVersion(String version) {
        app.addProperty("Version", version);
    }

    public static void main(String[] args) throws Exception {
        ScmStub s = new ScmStub(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        s.start();
        System.out.println("SCM stand-in listening at " + s.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String text = new String(body, StandardCharsets.UTF_8);
            String trimmed = text.trim();
            if (ct.contains("json") || trimmed.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(trimmed).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonNull() ? null
                                : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } catch (RuntimeException bad) {
                    params.put("_unparsed", text);
                }
            } else if (ct.contains("octet") || ct.contains("multipart") || ct.contains("image")) {
                text = "<" + body.length + " bytes>";
            } else if (!text.isEmpty()) {
                parseForm(text, params);
            }
            if (rawPath.contains("/app/update/")) {
                String file = rawPath.substring(rawPath.lastIndexOf('/') + 1);
                requests.add(new Request(method, "app/update", "", params, file));
                if (file.equals(str(app, "filename"))) {
                    send(ex, 200, apkBytes(), "application/vnd.android.package-archive");
                } else {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                }
                return;
            }
            String endpoint = endpointOf(rawPath);
            String actiontype = params.get("actiontype") == null ? "" : params.get("actiontype");
            Request r = new Request(method, endpoint, actiontype, params, text);
            requests.add(r);
            Object reply;
            synchronized (this) {
                Route route = routes.get(endpoint + "|" + actiontype);
                if (route == null) {
                    route = routes.get(endpoint + "|*");
                }
                try {
                    reply = route == null ? unknown() : route.reply(r);
                } catch (RuntimeException e) {
                    reply = failAll("服务器错误: " + e);
                }
            }
            send(ex, 200, String.valueOf(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The served update file: a stand-in payload, not an installable APK. */
    private byte[] apkBytes() {
        return ("stand-in update package " + str(app, "APP_NAME") + " " + str(app, "Version") + "\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    private String endpointOf(String rawPath) {
        String p = rawPath.replaceAll("^/+", "").replaceAll("/+$", "");
        String[] seg = p.split("/");
        for (int i = 0; i < seg.length; i++) {
            String suffix = String.join("/", Arrays.copyOfRange(seg, i, seg.length));
            for (String key : routes.keySet()) {
                if (key.startsWith(suffix + "|")) {
                    return suffix;
                }
            }
        }
        return p;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ envelopes

    /** E-SD success: status ok, the rows, and the fields other parsers read. */
    static JsonObject ok(List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("Msg", "成功");
        o.addProperty("rvmsg", "成功");
        o.addProperty("Rows", rows.size());
        o.add("data", array(rows));
        return o;
    }

    /** E-SD failure: the message as status, Msg and rvmsg, and an empty data array. */
    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", msg);
        o.addProperty("Msg", msg);
        o.addProperty("rvmsg", msg);
        o.addProperty("Rows", 0);
        o.add("data", new JsonArray());
        return o;
    }

    static JsonObject found(List<JsonObject> rows, String notFound) {
        return rows.isEmpty() ? fail(notFound) : ok(rows);
    }

    /** E-RD (scm/pda) success. */
    static JsonObject rd(List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.addProperty("msg", "");
        o.add("data", array(rows));
        return o;
    }

    static JsonObject rdFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("msg", msg);
        o.add("data", new JsonArray());
        return o;
    }

    static JsonObject failAll(String msg) {
        JsonObject o = fail(msg);
        o.addProperty("result", "0");
        return o;
    }

    static JsonObject unknown() {
        return failAll("未知操作");
    }

    // ------------------------------------------------------------------ routes

    void on(String endpoint, String actiontype, Route route) {
        routes.put(endpoint + "|" + actiontype, route);
    }

    private void registerRoutes() {
        // --- login, menu, version
        on("scm/aflogin", "*", this::login);
        on("app/getmod_act", "getmod", r -> {
            JsonObject u = user(r.get("uid"));
            return u == null ? fail("无此用户") : ok(List.of(row("MOD_NAME", join(u.getAsJsonArray("mods"), ","))));
        });
        on("app/getver_act", "getver", r -> ok(List.of(app.deepCopy())));

        // --- goods / document look-ups by scanned code (G1, G2, L1, L2)
        for (String ep : new String[]{"scm/jh", "scm/jhth", "scm/xs", "scm/xstd", "scm/instock", "scm/outstock", "scm/db", "scm/buhuo"}) {
            on(ep, "getdata_by_no", this::lookup);
        }
        on("scm/db", "getdate_by_drqr", r -> docLines(r.get("DBD"), null));
        on("scm/db", "getdate_by_dcqr", r -> docLines(r.get("DBD"), null));
        String[][] details = {{"scm/jh", "getdata_by_jhdetail", "JHD_ID"}, {"scm/xs", "getdata_by_xsdetail", "XSD_ID"},
                {"scm/xstd", "getdata_by_xstd_detail", "XSTD_ID"}, {"scm/db", "getdata_by_dbdetail", "DBD_ID"}};
        for (String[] t : details) {
            on(t[0], t[1], r -> docLines(r.get(t[2]), null));
        }

        // --- saves of the order-entry screens: endpoint, kind, id prefix, stock sign
        String[][] saves = {{"scm/jh", "JHD", "JH", "+"}, {"scm/jhth", "JHTHD", "JT", "-"}, {"scm/xs", "XSD", "XS", "-"},
                {"scm/xstd", "XSTHD", "XT", "+"}, {"scm/instock", "RKD", "RK", "+"}, {"scm/outstock", "CKD", "CK", "-"},
                {"scm/db", "DBD", "DB", "0"}, {"scm/buhuo", "BHD", "BH", "0"}};
        for (String[] t : saves) {
            on(t[0], "savedata", r -> save(r, t[1], t[2], t[3]));
        }
        on("scm/outstock", "make_outstock", r -> save(r, "CKD", "CK", "-"));
        on("scm/instock", "make_instock", r -> save(r, "RKD", "RK", "+"));

        // --- 综合查询 lists (Q1): endpoint, actiontype, kind, id key
        String[][] cx = {{"scm/jh", "getdata_by_jhkc_list", "JHD", "JHD_ID"}, {"scm/xs", "getdata_by_xskc_list", "XSD", "XSD_ID"},
                {"scm/xstd", "getdata_by_xstdkc_list", "XSTHD", "XSTHD_ID"}, {"scm/db", "getdata_by_db_list", "DBD", "DBD_ID"},
                {"scm/buhuo", "getdata_bh_list", "BHD", "BH_ID"}};
        for (String[] t : cx) {
            on(t[0], t[1], r -> queryLines(r, t[2], t[3]));
        }

        // --- stores
        on("scm/db", "getckid", r -> {
            JsonObject u = user(r.get("User"));
            String home = u == null ? "" : home(u);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : stores) {
                if (!str(s, "CK_ID").equals(home) && str(s, "ck_type").equals("cp")) {
                    rows.add(storeRow(s));
                }
            }
            return found(rows, "没有可选仓库");
        });
        on("scm/buhuo", "getckid", routes.get("scm/db|getckid"));
        on("scm/buhuo", "getdata_mendian_by_user", r -> found(userStores(r.get("User")), "该用户没有门店"));
        on("scm/scm_basicinfo", "getdata_by_mendian", r -> {
            List<JsonObject> rows = userStores(r.get("User"));
            return found(rows.isEmpty() ? rows : rows.subList(0, 1), "该用户没有门店");
        });

        // --- stock query, transfers, replenishment
        on("scm/instock", "getdata_by_kc", this::stockQuery);
        on("scm/db", "savedata_by_dcqr", r -> transfer(r.get("DBD"), "申请", "已调出"));
        on("scm/db", "savedata_by_drqr", r -> transfer(r.get("DBD"), "已调出", "已调入"));
        on("scm/buhuo", "getdata_by_xslist", r -> {
            JsonObject u = user(r.get("User"));
            Map<String, JsonObject> sum = new LinkedHashMap<>();
            for (JsonObject d : docs) {
                if (str(d, "kind").equals("XSD") && u != null && str(d, "CK_ID").equals(home(u))) {
                    for (JsonObject l : lines(d)) {
                        String k = str(l, "GOODS_ID") + "|" + str(l, "GOODS_COLOR") + "|" + str(l, "GOODS_SIZE");
                        JsonObject row = sum.get(k);
                        if (row == null) {
                            row = lineRow(null, null, l);
                            row.add("QTY", num(0));
                            sum.put(k, row);
                        }
                        row.add("QTY", num(dbl(row, "QTY") + dbl(l, "QTY")));
                        row.add("QUANTITY", row.get("QTY"));
                    }
                }
            }
            return found(new ArrayList<>(sum.values()), "没有销售数据");
        });
        on("scm/buhuo", "getdata_bhd_list", r -> bhList(r, null));
        on("scm/buhuo", "getdata_sx_bhd_list", r -> bhList(r, "已提交"));
        on("scm/buhuo", "getdata_bhd_by_bhid", r -> docLines(r.get("BHD_ID"), "BH_ID"));
        on("scm/buhuo", "tj_by_bhdid", r -> setStatus(r.get("BHD_ID"), "草拟", "已提交"));
        on("scm/buhuo", "bhd_make_jhd", this::bhToJh);
        on("scm/buhuo", "savedata_by_update", this::bhUpdate);
        on("scm/buhuo", "delete_by_bhdid", r -> {
            int n = 0;
            for (String id : r.get("BHD_ID").split(",")) {
                JsonObject d = findDoc(id.trim());
                if (d != null && str(d, "kind").equals("BHD") && docs.remove(d)) {
                    n++;
                }
            }
            return n == 0 ? fail("没有可删除的补货单") : ok(List.of());
        });

        // --- surveys (S1) of the goods screens
        on("scm/jh", "getdata_instockupc", r -> survey(r.get("User"), "RKD", "JHD"));
        on("scm/outstock_mf", "getdata_outstockupc", r -> survey(r.get("User"), "CKD", "XSD", "DBD"));

        // --- receipts
        on("scm/xs", "getdata_by_xsdh", r -> {
            String date = normDate(r.get("MAKE_DATE"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : docs) {
                if (str(d, "kind").equals("XSD") && str(d, "user_id").equalsIgnoreCase(r.get("User"))
                        && (date.isEmpty() || normDate(str(d, "MAKE_DATE")).equals(date))) {
                    double q = 0, amount = 0;
                    for (JsonObject l : lines(d)) {
                        q += dbl(l, "QTY");
                        amount += dbl(l, "QTY") * dbl(l, "UNIT_PRICE");
                    }
                    rows.add(row("XSD_ID", str(d, "id"), "AMOUNT", num(amount), "QTY", num(q), "MAKE_DATE", str(d, "MAKE_DATE")));
                }
            }
            return found(rows, "当天没有销售单");
        });

        // --- master data
        on("scm/scm_basicinfo", "getdata_by_goods_list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            goods.forEach(g -> rows.add(row("GOODS_ID", str(g, "GOODS_ID"), "GOODS_NAME", str(g, "GOODS_NAME"))));
            return found(rows, "没有商品");
        });
        on("scm/scm_basicinfo", "getdata_goods_by_goodsid", r -> {
            JsonObject g = goodsById(r.get("GOODS_ID"));
            return g == null ? fail("无此商品") : ok(List.of(goodsCard(g)));
        });
        on("scm/scm_basicinfo", "getdata_by_supplier_id", r -> supplierRows());
        on("scm/scm_basicinfo", "getdata_by_supplier_list", r -> supplierRows());
        on("scm/scm_basicinfo", "getdata_supplier_by_code", r -> {
            JsonObject s = supplier(r.get("SupplierCode"));
            if (s == null) {
                return fail("无此供应商");
            }
            lastSupplierCode = str(s, "SupplierCode");
            return ok(List.of(s));
        });
        on("scm/scm_basicinfo", "getdata_by_kehuohao", r -> {
            String no = r.get("KHHUOHAO");
            for (JsonObject g : goods) {
                if (!no.isEmpty() && str(g, "GOODS_ID").endsWith(no)) {
                    return ok(List.of(row("GOODS_ID", str(g, "GOODS_ID"), "GOODS_NAME", str(g, "GOODS_NAME"))));
                }
            }
            return fail("货号不存在");
        });
        on("scm/scm_basicinfo", "getdata_by_pinpai", r -> {
            List<JsonObject> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject g : goods) {
                if (!seen.contains(str(g, "PINPAI"))) {
                    seen.add(str(g, "PINPAI"));
                    rows.add(row("PINPAI", str(g, "PINPAI")));
                }
            }
            return ok(rows);
        });
        on("scm/scm_basicinfo", "savedata_goods", this::saveGoods);
        on("scm/scm_basicinfo", "savedata_supplier", r -> saveSupplier(r, true));
        // goods edits (JCZL, record with GOODS_ID) and supplier edits (GYS) share this actiontype
        on("scm/scm_basicinfo", "getdata_goods_update", r -> r.get("jstring").isEmpty()
                ? fail("没有要修改的数据") : r.get("jstring").contains("\"GOODS_ID\"") ? saveGoods(r) : saveSupplier(r, false));

        // --- offline download
        on("scm/localdata_scm", "downloaddata_for_login", r -> {
            List<JsonObject> rows = new ArrayList<>();
            users.forEach(u -> rows.add(row("user_id", str(u, "user_id"), "password", str(u, "password"),
                    "mod_name", join(u.getAsJsonArray("mods"), ","))));
            return ok(rows);
        });
        on("scm/localdata_scm", "downloaddata_for_goods", r -> {
            List<JsonObject> rows = new ArrayList<>();
            goods.forEach(g -> rows.add(goodsRow(new Hit(g, null, null))));
            return ok(rows);
        });
        on("scm/localdata_scm", "downloaddata_for_xs", r -> allLines("XSD", "XSD_ID"));
        on("scm/localdata_scm", "downloaddata_for_jhd", r -> allLines("JHD", "JHD_ID"));

        ScmStubPda.register(this);
    }

    // ------------------------------------------------------------------ login

    private Object login(Request r) {
        JsonObject u = user(r.get("uid"));
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("rvcode", 1);
            o.addProperty("rvmsg", "用户名不存在");
        } else if (!str(u, "password").equals(r.get("pwd"))) {
            o.addProperty("rvcode", 3);
            o.addProperty("rvmsg", "密码错误");
        } else {
            o.addProperty("rvcode", 2);
            o.addProperty("rvmsg", "");
        }
        o.addProperty("user_id", u == null || o.get("rvcode").getAsInt() != 2 ? "" : str(u, "user_id"));
        o.addProperty("com", u == null ? "" : str(u, "com"));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    // ------------------------------------------------------------------ look-ups

    /**
     * getdata_by_no of the goods screens: a document number (JH_ID, XS_ID, or a GOODS_ID that is a
     * document id) gives its lines; an EAN (EAN_CODE / EAN_code) or GOODS_ID gives the goods. An
     * absent or empty code goes to the legacy 开单 lists (cartons).
     */
    private Object lookup(Request r) {
        for (String k : new String[]{"JH_ID", "XS_ID"}) {
            if (r.params.containsKey(k)) {
                return r.get(k).isEmpty() ? ScmStubLegacy.openCartons(this, r) : docLines(r.get(k), null);
            }
        }
        String ean = r.get("EAN_CODE").isEmpty() ? r.get("EAN_code") : r.get("EAN_CODE");
        String code = ean.isEmpty() ? r.get("GOODS_ID") : ean;
        if (code.isEmpty()) {
            return ScmStubLegacy.openCartons(this, r);
        }
        if (ean.isEmpty() && findDoc(code) != null) {
            return docLines(code, null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Hit h : resolve(code)) {
            rows.add(goodsRow(h));
        }
        return found(rows, "无此商品");
    }

    /** Lines of one document (L1/L2 wide rows), status ok with empty data if it does not exist. */
    private Object docLines(String id, String idKey) {
        JsonObject d = findDoc(id);
        List<JsonObject> rows = new ArrayList<>();
        if (d != null) {
            for (JsonObject l : lines(d)) {
                rows.add(lineRow(d, idKey, l));
            }
        }
        return ok(rows);
    }

    private Object queryLines(Request r, String kind, String idKey) {
        String ck = r.get("CK_ID");
        String from = normDate(r.get("BEGIN_DATE"));
        String to = normDate(r.get("END_DATE"));
        List<Hit> hits = r.get("GOODS_ID").isEmpty() ? null : resolve(r.get("GOODS_ID"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : docs) {
            String date = normDate(str(d, "MAKE_DATE"));
            if (!str(d, "kind").equals(kind) || (!ck.isEmpty() && !ck.equals(str(d, "CK_ID")) && !ck.equals(str(d, "to_CK_ID")))
                    || (!from.isEmpty() && date.compareTo(from) < 0) || (!to.isEmpty() && date.compareTo(to) > 0)) {
                continue;
            }
            for (JsonObject l : lines(d)) {
                if (hits == null || hits.stream().anyMatch(h -> h.matches(l))) {
                    rows.add(lineRow(d, idKey, l));
                }
            }
        }
        return ok(page(rows, r));
    }

    private Object stockQuery(Request r) {
        String ck = r.get("CK_ID");
        List<String> scope = new ArrayList<>();
        if (!ck.isEmpty()) {
            scope.add(ck);
        } else {
            userStores(r.get("User")).forEach(s -> scope.add(str(s, "CK_ID")));
        }
        String code = r.get("GOODS_ID");
        List<Hit> hits = code.isEmpty() ? null : resolve(code);
        if (hits != null && hits.isEmpty()) {
            return fail("无此商品");
        }
        Map<String, JsonObject> sum = new LinkedHashMap<>();
        for (JsonObject s : stock) {
            if (!scope.contains(str(s, "CK_ID")) || (hits != null && hits.stream().noneMatch(h -> h.matches(s)))) {
                continue;
            }
            String k = str(s, "CK_ID") + "|" + str(s, "GOODS_ID") + "|" + str(s, "GOODS_COLOR") + "|" + str(s, "GOODS_SIZE");
            JsonObject row = sum.get(k);
            if (row == null) {
                JsonObject g = goodsById(str(s, "GOODS_ID"));
                row = row("CK_ID", str(s, "CK_ID"), "CK_NAME", str(storeById(str(s, "CK_ID")), "CK_NAME"),
                        "GOODS_ID", str(s, "GOODS_ID"), "GOODS_NAME", str(g, "GOODS_NAME"),
                        "GOODS_COLOR", str(s, "GOODS_COLOR"), "GOODS_SIZE", str(s, "GOODS_SIZE"), "QTY", num(0));
                sum.put(k, row);
            }
            row.add("QTY", num(dbl(row, "QTY") + dbl(s, "QTY")));
        }
        return ok(page(new ArrayList<>(sum.values()), r));
    }

    private Object bhList(Request r, String onlyStatus) {
        String ck = r.get("CK_ID");
        List<String> scope = new ArrayList<>();
        userStores(r.get("User")).forEach(s -> scope.add(str(s, "CK_ID")));
        String from = normDate(r.get("BEGIN_DATE"));
        String to = normDate(r.get("END_DATE"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : docs) {
            String date = normDate(str(d, "MAKE_DATE"));
            String dck = str(d, "CK_ID");
            if (str(d, "kind").equals("BHD") && (ck.isEmpty() ? scope.contains(dck) : ck.equals(dck))
                    && (onlyStatus == null || onlyStatus.equals(str(d, "STATUS")))
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                rows.add(row("BH_ID", str(d, "id"), "MAKE_DATE", str(d, "MAKE_DATE"), "STATUS", str(d, "STATUS"),
                        "CK_ID", dck, "CK_NAME", str(storeById(dck), "CK_NAME")));
            }
        }
        return ok(rows);
    }

    private Object survey(String user, String... kinds) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : docs) {
            if (Arrays.asList(kinds).contains(str(d, "kind")) && str(d, "user_id").equalsIgnoreCase(user)) {
                for (JsonObject l : lines(d)) {
                    rows.add(row("PONum", str(d, "id"), "STYLENUM", str(l, "GOODS_ID"),
                            "UPC", str(l, "GOODS_COLOR") + "/" + str(l, "GOODS_SIZE"),
                            "Item", str(goodsById(str(l, "GOODS_ID")), "GOODS_NAME"), "TOTALPAC", num(dbl(l, "QTY"))));
                }
            }
        }
        return found(rows, "没有数据");
    }

    private Object allLines(String kind, String idKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : docs) {
            if (str(d, "kind").equals(kind)) {
                for (JsonObject l : lines(d)) {
                    rows.add(lineRow(d, idKey, l));
                }
            }
        }
        return ok(rows);
    }

    private Object supplierRows() {
        List<JsonObject> rows = new ArrayList<>();
        suppliers.forEach(s -> rows.add(s.deepCopy()));
        return found(rows, "没有供应商");
    }

    // ------------------------------------------------------------------ saves

    /**
     * A save of an order-entry screen: jstring lines become a new document of kind in the user's
     * home store; sign "+" adds stock there, "-" takes it (refused with "库存不足…" if short; a negative
     * quantity comes back in), "0" moves none (DBD and BHD move stock at confirm / become a JHD).
     */
    private Object save(Request r, String kind, String prefix, String sign) {
        if (r.get("jstring").isEmpty() && !r.get("Str").isEmpty()) {
            return ScmStubLegacy.makeFromCodes(this, r, kind);
        }
        JsonObject u = user(r.get("User"));
        if (u == null) {
            return fail("用户不存在");
        }
        List<JsonObject> lines = jlines(r.get("jstring"));
        if (lines.isEmpty()) {
            return fail("没有数据");
        }
        String ck = home(u);
        if (sign.equals("-")) {
            String shortOf = shortage(lines, s -> str(s, "CK_ID").equals(ck));
            if (shortOf != null) {
                return fail("库存不足: " + shortOf);
            }
        }
        for (JsonObject l : lines) {
            if (sign.equals("+")) {
                addStock(ck, SHOP_BIN, str(l, "GOODS_ID"), str(l, "GOODS_COLOR"), str(l, "GOODS_SIZE"), dbl(l, "QTY"));
            } else if (sign.equals("-") && dbl(l, "QTY") < 0) {
                addStock(ck, SHOP_BIN, str(l, "GOODS_ID"), str(l, "GOODS_COLOR"), str(l, "GOODS_SIZE"), -dbl(l, "QTY"));
            } else if (sign.equals("-")) {
                takeStock(s -> str(s, "CK_ID").equals(ck), str(l, "GOODS_ID"), str(l, "GOODS_COLOR"), str(l, "GOODS_SIZE"), dbl(l, "QTY"));
            }
        }
        String to = kind.equals("DBD") || kind.equals("CKD") ? r.get("CK_ID") : "";
        String status = kind.equals("DBD") ? "申请" : kind.equals("BHD") ? "草拟" : "已审核";
        JsonObject d = newDoc(kind, prefix, ck, to, "", str(u, "user_id"), status, lines);
        JsonObject o = ok(List.of());
        o.addProperty("sheet_id", str(d, "id"));
        o.addProperty(kind.equals("CKD") ? "outstock_id" : kind + "_ID", str(d, "id"));
        return o;
    }

    private Object transfer(String id, String from, String toStatus) {
        JsonObject d = findDoc(id);
        if (d == null || !str(d, "kind").equals("DBD")) {
            return fail("无此调拨单");
        }
        if (!str(d, "STATUS").equals(from)) {
            return fail("调拨单状态为" + str(d, "STATUS") + "，不能确认");
        }
        List<JsonObject> lines = lines(d);
        if (toStatus.equals("已调出")) {
            String ck = str(d, "CK_ID");
            String shortOf = shortage(lines, s -> str(s, "CK_ID").equals(ck));
            if (shortOf != null) {
                return fail("库存不足: " + shortOf);
            }
            lines.forEach(l -> takeStock(s -> str(s, "CK_ID").equals(ck), str(l, "GOODS_ID"), str(l, "GOODS_COLOR"), str(l, "GOODS_SIZE"), dbl(l, "QTY")));
        } else {
            lines.forEach(l -> addStock(str(d, "to_CK_ID"), SHOP_BIN, str(l, "GOODS_ID"), str(l, "GOODS_COLOR"), str(l, "GOODS_SIZE"), dbl(l, "QTY")));
        }
        d.addProperty("STATUS", toStatus);
        return ok(List.of());
    }

    private Object setStatus(String ids, String from, String to) {
        int n = 0;
        for (String id : ids.split(",")) {
            JsonObject d = findDoc(id.trim());
            if (d != null && str(d, "STATUS").equals(from)) {
                d.addProperty("STATUS", to);
                n++;
            }
        }
        return n == 0 ? fail("没有可提交的单据") : ok(List.of());
    }

    private Object bhToJh(Request r) {
        List<String> made = new ArrayList<>();
        for (String id : r.get("BHD_ID").split(",")) {
            JsonObject d = findDoc(id.trim());
            if (d == null || !str(d, "kind").equals("BHD") || !str(d, "STATUS").equals("已提交")) {
                continue;
            }
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject l : lines(d)) {
                JsonObject c = l.deepCopy();
                c.add("UNIT_PRICE", num(dbl(goodsById(str(l, "GOODS_ID")), "CBJ")));
                lines.add(c);
            }
            JsonObject jh = newDoc("JHD", "JH", str(d, "CK_ID"), "", str(goodsById(str(lines.get(0), "GOODS_ID")), "SupplierCode"),
                    r.get("User"), "未审核", lines);
            jh.addProperty("BH_ID", str(d, "id"));
            d.addProperty("STATUS", "已生成进货单");
            made.add(str(jh, "id"));
        }
        if (made.isEmpty()) {
            return fail("没有已提交的补货单");
        }
        JsonObject o = ok(List.of());
        o.addProperty("sheet_id", String.join(",", made));
        return o;
    }

    private Object bhUpdate(Request r) {
        int n = 0;
        for (JsonObject in : jobjects(r.get("jstring"))) {
            JsonObject d = findDoc(str(in, "BH_ID"));
            if (d == null) {
                continue;
            }
            for (JsonObject l : lines(d)) {
                if (str(l, "GOODS_ID").equals(str(in, "GOODS_ID")) && str(l, "GOODS_COLOR").equals(str(in, "GOODS_COLOR"))
                        && str(l, "GOODS_SIZE").equals(str(in, "GOODS_SIZE"))) {
                    l.add("QTY", num(dbl(in, "QTY")));
                    n++;
                }
            }
        }
        return n == 0 ? fail("没有可修改的补货明细") : ok(List.of());
    }

    private Object saveGoods(Request r) {
        List<JsonObject> in = jobjects(r.get("jstring"));
        if (in.isEmpty() || str(in.get(0), "GOODS_ID").isEmpty()) {
            return fail("没有数据");
        }
        JsonObject n = in.get(0);
        JsonObject g = goodsById(str(n, "GOODS_ID"));
        if (g == null) {
            g = new JsonObject();
            g.add("codes", new JsonObject());
            g.addProperty("kind", "cp");
            g.addProperty("INFO", "");
            g.add("UNIT_PRICE", num(dbl(n, "JYLSJ")));
            goods.add(g);
        }
        for (String k : new String[]{"GOODS_ID", "GOODS_NAME", "PINPAI", "JIJIE", "GOODS_TYPE", "GOODS_STYLE"}) {
            g.addProperty(k, str(n, k));
        }
        g.add("colors", array(str(n, "GOODS_COLOR").split("[;,，；]")));
        g.add("sizes", array(str(n, "GOODS_SIZE").split("[;,，；]")));
        g.add("CBJ", num(dbl(n, "PRICE"))); // JCZL's PRICE is its 成本价 field, loaded from CBJ
        g.add("JYLSJ", num(dbl(n, "JYLSJ")));
        if (!lastSupplierCode.isEmpty() && str(g, "SupplierCode").isEmpty()) {
            g.addProperty("SupplierCode", lastSupplierCode);
        }
        for (JsonObject s : suppliers) {
            String code = str(s, "SupplierCode");
            if (str(g, "GOODS_ID").startsWith(code.substring(Math.max(0, code.length() - 3)))) {
                g.addProperty("SupplierCode", code);
            }
        }
        if (!str(n, "EAN_CODE").isEmpty()) {
            String[] cs = g.getAsJsonArray("colors").get(0).getAsString().split("/");
            g.getAsJsonObject("codes").addProperty(str(n, "EAN_CODE"),
                    cs[0] + "/" + g.getAsJsonArray("sizes").get(0).getAsString());
        }
        return ok(List.of());
    }

    private Object saveSupplier(Request r, boolean isNew) {
        List<JsonObject> in = jobjects(r.get("jstring"));
        if (in.isEmpty()) {
            return fail("没有数据");
        }
        JsonObject n = in.get(0);
        String shortName = str(n, isNew ? "SUPPLIERSHORT" : "SupplierShort");
        String name = str(n, isNew ? "SUPPLIERNAME" : "SupplierName");
        JsonObject s = null;
        if (!isNew) {
            for (JsonObject x : suppliers) {
                if (str(x, "SupplierCode").equals(lastSupplierCode)) {
                    s = x;
                }
            }
            for (JsonObject x : suppliers) {
                if (s == null && (str(x, "SupplierShort").equals(shortName) || str(x, "SupplierName").equals(name))) {
                    s = x;
                }
            }
            if (s == null) {
                return fail("无此供应商");
            }
        } else {
            if (shortName.isEmpty() && name.isEmpty()) {
                return fail("供应商名称不能为空");
            }
            s = new JsonObject();
            s.addProperty("SupplierCode", String.format("SUP%03d", 101 + suppliers.size()));
            suppliers.add(s);
        }
        s.addProperty("SupplierShort", shortName);
        s.addProperty("SupplierName", name);
        s.addProperty("ADDR", str(n, "ADDR"));
        s.addProperty("LXR", str(n, "LXR"));
        s.addProperty("TEL", str(n, "TEL"));
        JsonObject o = ok(List.of());
        o.addProperty("SupplierCode", str(s, "SupplierCode"));
        return o;
    }

    // ------------------------------------------------------------------ data helpers

    /** A goods matched by a scanned code; color/size null when the code was the GOODS_ID. */
    static final class Hit {
        final JsonObject g;
        final String color, size;

        Hit(JsonObject g, String color, String size) {
            this.g = g;
            this.color = color;
            this.size = size;
        }

        String id() {
            return str(g, "GOODS_ID");
        }

        boolean matches(JsonObject lineOrStock) {
            return id().equals(str(lineOrStock, "GOODS_ID"))
                    && (color == null || color.equals(str(lineOrStock, "GOODS_COLOR")))
                    && (size == null || size.equals(str(lineOrStock, "GOODS_SIZE")));
        }
    }

    /** Goods matched by a code: GOODS_ID, else every goods listing it in codes; "a,b" tries each part. */
    List<Hit> resolve(String code) {
        List<Hit> out = new ArrayList<>();
        code = code == null ? "" : code.trim();
        if (code.isEmpty()) {
            return out;
        }
        JsonObject byId = goodsById(code);
        if (byId != null) {
            out.add(new Hit(byId, null, null));
            return out;
        }
        for (JsonObject g : goods) {
            JsonObject codes = g.getAsJsonObject("codes");
            if (codes != null && codes.has(code)) {
                String[] cs = codes.get(code).getAsString().split("/", 2);
                out.add(new Hit(g, cs[0], cs.length > 1 ? cs[1] : null));
            }
        }
        if (out.isEmpty() && code.contains(",")) {
            for (String part : code.split(",")) {
                out = resolve(part);
                if (!out.isEmpty()) {
                    break;
                }
            }
        }
        return out;
    }

    JsonObject goodsById(String id) {
        for (JsonObject g : goods) {
            if (str(g, "GOODS_ID").equals(id)) {
                return g;
            }
        }
        return null;
    }

    JsonObject bin(String code) {
        for (JsonObject b : bins) {
            if (str(b, "BARCODE").equals(code == null ? null : code.trim())) {
                return b;
            }
        }
        return null;
    }

    JsonObject storeById(String id) {
        for (JsonObject s : stores) {
            if (str(s, "CK_ID").equals(id)) {
                return s;
            }
        }
        return new JsonObject();
    }

    JsonObject user(String id) {
        for (JsonObject u : users) {
            if (str(u, "user_id").equalsIgnoreCase(id == null ? "" : id.trim())) {
                return u;
            }
        }
        return null;
    }

    static String home(JsonObject u) {
        return u.getAsJsonArray("stores").get(0).getAsString();
    }

    List<JsonObject> userStores(String user) {
        JsonObject u = user(user);
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) {
            for (JsonElement id : u.getAsJsonArray("stores")) {
                rows.add(storeRow(storeById(id.getAsString())));
            }
        }
        return rows;
    }

    static JsonObject storeRow(JsonObject s) {
        return row("CK_ID", str(s, "CK_ID"), "CK_NAME", str(s, "CK_NAME"), "MD_NAME", str(s, "MD_NAME"));
    }

    JsonObject findDoc(String id) {
        for (JsonObject d : docs) {
            if (str(d, "id").equals(id == null ? null : id.trim())) {
                return d;
            }
        }
        return null;
    }

    static List<JsonObject> lines(JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("lines")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A new document with today's date and an id "PREFIX-yyyyMMdd-NNN"; kept and returned. */
    JsonObject newDoc(String kind, String prefix, String ck, String toCk, String party, String user, String status, List<JsonObject> lines) {
        JsonObject d = new JsonObject();
        d.addProperty("id", prefix + "-" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + String.format("%03d", ++seq));
        d.addProperty("kind", kind);
        d.addProperty("CK_ID", ck);
        d.addProperty("to_CK_ID", toCk);
        d.addProperty("that_party_id", party);
        d.addProperty("STATUS", status);
        d.addProperty("MAKE_DATE", LocalDate.now().toString());
        d.addProperty("user_id", user);
        d.add("lines", array(lines));
        docs.add(d);
        return d;
    }

    /** G1/G2 row: colours and sizes ";"-joined when the code was the GOODS_ID. */
    JsonObject goodsRow(Hit h) {
        return row("GOODS_ID", h.id(), "GOODS_NAME", str(h.g, "GOODS_NAME"),
                "GOODS_COLOR", h.color != null ? h.color : join(h.g.getAsJsonArray("colors"), ";"),
                "GOODS_SIZE", h.size != null ? h.size : join(h.g.getAsJsonArray("sizes"), ";"),
                "UNIT_PRICE", num(dbl(h.g, "UNIT_PRICE")), "PRICE", num(dbl(h.g, "UNIT_PRICE")),
                "EAN_CODE", ean(h.g), "GOODS_PIC", "");
    }

    /** L1/L2/Q1 row of a document line; idKey (if given) carries the document id. */
    JsonObject lineRow(JsonObject d, String idKey, JsonObject l) {
        JsonObject g = goodsById(str(l, "GOODS_ID"));
        double price = l.has("UNIT_PRICE") ? dbl(l, "UNIT_PRICE") : dbl(g, "UNIT_PRICE");
        JsonObject o = new JsonObject();
        if (idKey != null) {
            o.addProperty(idKey, str(d, "id"));
        }
        o.addProperty("GOODS_ID", str(l, "GOODS_ID"));
        o.addProperty("GOODS_NAME", g == null ? "" : str(g, "GOODS_NAME"));
        o.addProperty("GOODS_COLOR", str(l, "GOODS_COLOR"));
        o.addProperty("GOODS_SIZE", str(l, "GOODS_SIZE"));
        o.add("QTY", num(dbl(l, "QTY")));
        o.add("QUANTITY", num(dbl(l, "QTY")));
        o.add("UNIT_PRICE", num(price));
        o.add("PRICE", num(price));
        o.addProperty("GOODS_PIC", "");
        return o;
    }

    JsonObject goodsCard(JsonObject g) {
        JsonObject s = supplier(str(g, "SupplierCode"));
        return row("GOODS_ID", str(g, "GOODS_ID"), "GOODS_NAME", str(g, "GOODS_NAME"), "PINPAI", str(g, "PINPAI"),
                "JIJIE", str(g, "JIJIE"), "GOODS_TYPE", str(g, "GOODS_TYPE"), "EAN_CODE", ean(g),
                "GOODS_SIZE", join(g.getAsJsonArray("sizes"), ";"), "GOODS_COLOR", join(g.getAsJsonArray("colors"), ";"),
                "GOODS_STYLE", str(g, "GOODS_STYLE"), "CBJ", num(dbl(g, "CBJ")), "JYLSJ", num(dbl(g, "JYLSJ")),
                "UNIT_PRICE", num(dbl(g, "UNIT_PRICE")), "SupplierCode", str(g, "SupplierCode"),
                "SupplierName", s == null ? "" : str(s, "SupplierName"));
    }

    static String ean(JsonObject g) {
        JsonObject codes = g.getAsJsonObject("codes");
        if (codes != null) {
            for (String c : codes.keySet()) {
                if (c.length() == 13 && c.chars().allMatch(Character::isDigit)) {
                    return c;
                }
            }
        }
        return "";
    }

    /** jstring lines: the array inside {"status","data":[..]} (or a bare array), normalised. */
    List<JsonObject> jlines(String jstring) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject in : jobjects(jstring)) {
            // DB_Apply and BH_Apply send the scanned text (an EAN too) as the line's GOODS_ID
            List<Hit> hits = resolve(str(in, "GOODS_ID"));
            JsonObject g = hits.isEmpty() ? null : hits.get(0).g;
            // 顾客退货 (scm/jhth from GKJHTH) sends its quantities negated
            if (g == null || dbl(in, "QTY") == 0) {
                continue;
            }
            JsonObject l = in.deepCopy();
            l.addProperty("GOODS_ID", str(g, "GOODS_ID"));
            l.addProperty("GOODS_COLOR", str(in, "GOODS_COLOR"));
            l.addProperty("GOODS_SIZE", str(in, "GOODS_SIZE"));
            l.add("QTY", num(dbl(in, "QTY")));
            l.add("UNIT_PRICE", num(dbl(in, "UNIT_PRICE") > 0 ? dbl(in, "UNIT_PRICE") : dbl(g, "UNIT_PRICE")));
            out.add(l);
        }
        return out;
    }

    static List<JsonObject> jobjects(String jstring) {
        List<JsonObject> out = new ArrayList<>();
        if (jstring == null || jstring.isEmpty()) {
            return out;
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(jstring);
        } catch (RuntimeException bad) {
            return out;
        }
        JsonArray a = null;
        if (e.isJsonArray()) {
            a = e.getAsJsonArray();
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (a == null && m.getValue().isJsonArray()) {
                    a = m.getValue().getAsJsonArray();
                }
            }
            if (a == null) {
                a = new JsonArray();
                a.add(e);
            }
        }
        if (a != null) {
            for (JsonElement x : a) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ stock

    List<JsonObject> stockRows(String ck, String bin, String gid, String color, String size) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stock) {
            if ((ck == null || ck.equals(str(s, "CK_ID"))) && (bin == null || bin.equals(str(s, "BARCODE")))
                    && (gid == null || gid.equals(str(s, "GOODS_ID"))) && (color == null || color.equals(str(s, "GOODS_COLOR")))
                    && (size == null || size.equals(str(s, "GOODS_SIZE")))) {
                out.add(s);
            }
        }
        return out;
    }

    /** Adds q to one stock row (created if missing); a null/empty size takes an existing row's or the goods' first. */
    void addStock(String ck, String bin, String gid, String color, String size, double q) {
        String sz = blankToNull(size);
        List<JsonObject> rows = stockRows(ck, bin, gid, blankToNull(color), sz);
        JsonObject s;
        if (!rows.isEmpty()) {
            s = rows.get(0);
        } else {
            JsonObject g = goodsById(gid);
            s = row("CK_ID", ck, "BARCODE", bin, "GOODS_ID", gid,
                    "GOODS_COLOR", blankToNull(color) != null ? color : g == null ? "" : g.getAsJsonArray("colors").get(0).getAsString(),
                    "GOODS_SIZE", sz != null ? sz : g == null ? "" : g.getAsJsonArray("sizes").get(0).getAsString(), "QTY", num(0));
            stock.add(s);
        }
        s.add("QTY", num(dbl(s, "QTY") + q));
    }

    double available(Predicate<JsonObject> where, String gid, String color, String size) {
        double q = 0;
        for (JsonObject s : stockRows(null, null, gid, blankToNull(color), blankToNull(size))) {
            if (where.test(s)) {
                q += dbl(s, "QTY");
            }
        }
        return q;
    }

    /** Takes q from the matching rows in order; false (nothing taken) when there is not enough. */
    boolean takeStock(Predicate<JsonObject> where, String gid, String color, String size, double q) {
        if (available(where, gid, color, size) + 1e-9 < q) {
            return false;
        }
        for (JsonObject s : stockRows(null, null, gid, blankToNull(color), blankToNull(size))) {
            if (q <= 0) {
                break;
            }
            if (where.test(s)) {
                double t = Math.min(q, dbl(s, "QTY"));
                s.add("QTY", num(dbl(s, "QTY") - t));
                q -= t;
            }
        }
        return true;
    }

    /** The first "GOODS_ID COLOR SIZE" the lines need more of than where holds, or null. */
    String shortage(List<JsonObject> lines, Predicate<JsonObject> where) {
        Map<String, Double> need = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            need.merge(str(l, "GOODS_ID") + "\u0001" + str(l, "GOODS_COLOR") + "\u0001" + str(l, "GOODS_SIZE"), dbl(l, "QTY"), Double::sum);
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] k = e.getKey().split("\u0001", -1);
            if (available(where, k[0], k[1], k[2]) + 1e-9 < e.getValue()) {
                return (k[0] + " " + k[1] + " " + k[2]).trim();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ small utilities

    static List<JsonObject> table(JsonObject data, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (data.has(name)) {
            for (JsonElement e : data.getAsJsonArray(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.add((String) kv[i], num(((Number) v).doubleValue()));
            } else {
                o.addProperty((String) kv[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static JsonArray array(String[] values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            if (!v.trim().isEmpty()) {
                a.add(v.trim());
            }
        }
        if (a.size() == 0) {
            a.add("");
        }
        return a;
    }

    /** A whole number as an integer, else a decimal (so "10" not "10.0" shows in lists). */
    static JsonPrimitive num(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String join(JsonArray a, String sep) {
        List<String> parts = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> parts.add(e.getAsString()));
        }
        return String.join(sep, parts);
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }

    /** "yyyy-M-d" (DatePicker) or "yyyy-MM-dd" as "yyyy-MM-dd"; "" stays "". */
    static String normDate(String s) {
        if (s == null || s.trim().isEmpty()) {
            return "";
        }
        try {
            return LocalDate.parse(s.trim().split(" ")[0], DateTimeFormatter.ofPattern("y-M-d")).toString();
        } catch (RuntimeException e) {
            return s.trim();
        }
    }

    /** Page toPage (1-based, PAGE rows) of rows; no toPage key means all rows. */
    static List<JsonObject> page(List<JsonObject> rows, Request r) {
        if (!r.params.containsKey("toPage")) {
            return rows;
        }
        int p;
        try {
            p = Math.max(1, Integer.parseInt(r.get("toPage").trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min(rows.size(), (p - 1) * PAGE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }
}
