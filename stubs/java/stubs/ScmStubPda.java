/*
 * Registers handlers on a ScmStub, keyed by actiontype under the "scm/pda" path, that answer from
 * its in-memory JSON documents, partners, stores, bins and stock rows. List handlers return the
 * documents of a kind that still have unfinished quantity. Check handlers turn a scanned code into
 * either a bin row or goods rows that carry per-bin stock. Save handlers parse comma-joined "@"
 * records and refuse an outbound save that stock cannot cover before changing anything; they then
 * adjust stock, raise SS_QTY on the matching document lines and log a new document.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.ScmStub.blankToNull;
import static stubs.ScmStub.dbl;
import static stubs.ScmStub.join;
import static stubs.ScmStub.lines;
import static stubs.ScmStub.num;
import static stubs.ScmStub.rd;
import static stubs.ScmStub.rdFail;
import static stubs.ScmStub.row;
import static stubs.ScmStub.str;

/**
 * The "scm/pda" part of the SCM back-end STAND-IN (see ScmStub): JSON bodies with actiontype and
 * user_id, replies {"result":"1"|"0","data":[..]}. Not the real server. Document lists, scan checks
 * against a document or free, and the saves that move stock between bins and fill the documents'
 * SS_QTY (received/issued so far).
 */
final class ScmStubPda {

    static final String P = "scm/pda";

    private ScmStubPda() {
    }

    static void register(ScmStub s) {
        // document types of SelectType: {"instocktype":..} / {"outstocktype":..}
        for (String t : s.docTypes.keySet()) {
            String key = t.contains("instock") ? "instocktype" : "outstocktype";
            s.on(P, t, r -> {
                List<JsonObject> rows = new ArrayList<>();
                s.docTypes.getAsJsonArray(t).forEach(e -> rows.add(row(key, e.getAsString())));
                return rd(rows);
            });
        }
        // partners of SelectMob, by role
        for (String role : new String[]{"wl_instock", "wl_outstock", "goods_instock", "goods_outstock"}) {
            s.on(P, role + "_getdata_company", r -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject p : s.partners) {
                    if (p.getAsJsonArray("roles").toString().contains("\"" + role + "\"")) {
                        rows.add(row("company_id", str(p, "company_id"), "company_name", str(p, "company_name")));
                    }
                }
                return rd(rows);
            });
        }
        s.on(P, "get_hospital", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement h : s.hospitals) {
                String n = str(h.getAsJsonObject(), "hospital_name");
                rows.add(row("hospital_name", n, "company_id", n, "company_name", n));
            }
            return rd(rows);
        });
        s.on(P, "get_ck_type", r -> {
            List<JsonObject> rows = new ArrayList<>();
            s.ckTypes.forEach(e -> rows.add(e.getAsJsonObject().deepCopy()));
            return rd(rows);
        });

        // open documents: actiontype, kind, id key
        String[][] lists = {{"wl_instock_getdata_shd", "wl_shd", "sheet_id"}, {"goods_instock_getdata_thd", "thd", "sheet_id"},
                {"wl_instock_getdata_lld", "lld", "sheet_id"}, {"wl_outstock_getdata_lld", "lld", "sheet_id"},
                {"outstock_getdata_po", "po", "sheet_id"}, {"wl_outstock_getdata_wwht", "wwht", "sheet_id"},
                {"goods_instock_getdata_shd", "cp_shd", "sheet_id"}, {"goods_instock_getdata_tcd", "tcd", "sheet_id"},
                {"goods_outstock_getdata_fhd", "fhd", "sheet_id"}, {"goods_outstock_getdata_wwht", "wwht", "sheet_id"},
                {"shangjia_getdata_instockid", "instock", "instock_id"}, {"yicang_getdata_instockid", "instock", "instock_id"},
                {"beiliao_getdata_lld", "lld", "ll_id"}};
        for (String[] t : lists) {
            s.on(P, t[0], r -> orders(s, r, t[1], t[2]));
        }

        // scan checks: actiontype, key of the document (null: free), outbound (stock warning)
        String[][] checks = {{"wl_instock_check_shd", "sheet_id", ""}, {"wl_instock_check_lld", "sheet_id", ""},
                {"goods_instock_check_shd", "sheet_id", ""}, {"goods_instock_check_tcd", "sheet_id", ""},
                {"goods_instock_check_thd", "sheet_id", ""}, {"goods_outstock_check_fhd", "sheet_id", "out"},
                {"goods_outstock_check_wwht", "sheet_id", "out"}, {"wl_outstock_check_company_barcode", null, "out"},
                {"goods_outstock_check_company_barcode", null, "out"}, {"shangjia_check_instock_barcode", "instock_id", ""},
                {"beiliao_check_lld_mfid", "ll_id", "out"}, {"yicang_check_instock_barcode", "instock_id", ""},
                {"yicang_getdata_goodsid", null, ""}, {"wl_pandian_check_barcode", null, ""},
                {"goods_pandian_check_barcode", null, ""}};
        for (String[] t : checks) {
            s.on(P, t[0], r -> check(s, r, t[1], t[2].equals("out")));
        }

        // saves: actiontype, document key, record key, bin keys ("|"), stock sign
        String[][] saves = {{"wl_savedata_barId_in", "sheet_id", "bar_id", "wlcw", "+"},
                {"goods_savedata_barId_in", "sheet_id", "bar_id", "cpcw", "+"},
                {"goods_savedata_barId_out", "sheet_id", "bar_id", "cpcw|chuwei", "-"},
                {"wl_savedata_barId_out", "sheet_id", "bar_id", "wlcw|chuwei", "-"},
                {"shangjia_by_instockid", "instock_id", "instock_detail_id", "chuwei", "+"},
                {"save_beiliao", "ll_id", "bar_id", "chuwei", "-"}};
        for (String[] t : saves) {
            s.on(P, t[0], r -> move(s, r, t[1], t[2], t[3].split("\\|"), t[4].equals("+") ? 1 : -1));
        }
        s.on(P, "yicang_by_cangwei", r -> shift(s, r, null));
        s.on(P, "yicang_by_instockid", r -> shift(s, r, s.findDoc(r.get("instock_id"))));
        s.on(P, "wl_pandian_savedata", r -> count(s, r, r.get("wlcw")));
        s.on(P, "goods_pandian_savedata", r -> count(s, r, r.get("cpcw")));
        s.on(P, "dcsave", r -> {
            List<JsonObject> codes = new ArrayList<>();
            for (String c : r.get("bar_id").split(",")) {
                if (!c.trim().isEmpty()) {
                    codes.add(row("BARCODE", c.trim(), "QTY", 1));
                }
            }
            if (codes.isEmpty()) {
                return rdFail("没有采集数据");
            }
            JsonObject d = s.newDoc("DC", "DC", "", "", "", r.get("user_id"), "已提交", codes);
            d.addProperty("remark", r.get("remark"));
            return rd(List.of(row("dc_id", str(d, "id"))));
        });
        s.on(P, "shangjia_by_goodsid", r -> {
            JsonObject bin = s.bin(r.get("chuwei"));
            if (bin == null) {
                return rdFail("仓位不存在");
            }
            JsonArray a;
            try {
                a = JsonParser.parseString(r.get("goods_id")).getAsJsonArray();
            } catch (RuntimeException e) {
                return rdFail("没有提交的数据");
            }
            List<JsonObject> moved = new ArrayList<>();
            for (int i = 0; i + 4 < a.size(); i += 7) {
                String gid = a.get(i + 1).getAsString();
                double qty = parse(a.get(i + 4).getAsString());
                if (s.goodsById(gid) != null && qty > 0) {
                    s.addStock(str(bin, "CK_ID"), str(bin, "BARCODE"), gid, a.get(i + 2).getAsString(), a.get(i + 3).getAsString(), qty);
                    moved.add(row("GOODS_ID", gid, "GOODS_COLOR", a.get(i + 2).getAsString(), "GOODS_SIZE", a.get(i + 3).getAsString(), "QTY", qty));
                }
            }
            if (moved.isEmpty()) {
                return rdFail("没有提交的数据");
            }
            s.newDoc(r.actiontype, "PDA", str(bin, "CK_ID"), "", "", r.get("user_id"), "已上架", moved).addProperty("bin", str(bin, "BARCODE"));
            return rd(List.of());
        });
    }

    // ------------------------------------------------------------------ lists

    /** Open documents of a kind; bar_id ("" = all) filters by document id, party, or a goods code on a line. */
    static Object orders(ScmStub s, ScmStub.Request r, String kind, String idKey) {
        String type = r.actiontype.startsWith("wl_") ? "wl" : r.actiontype.startsWith("goods_") ? "cp" : r.get("ck_type");
        String code = r.get("bar_id").trim();
        List<ScmStub.Hit> hits = code.isEmpty() ? null : s.resolve(code);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : s.docs) {
            if (!str(d, "kind").equals(kind) || remaining(d) <= 0
                    || (!type.isEmpty() && !str(s.storeById(str(d, "CK_ID")), "ck_type").equals(type))) {
                continue;
            }
            if (!code.isEmpty() && !str(d, "id").toUpperCase().contains(code.toUpperCase())
                    && !str(d, "that_party_id").equals(code)
                    && lines(d).stream().noneMatch(l -> hits.stream().anyMatch(h -> h.matches(l)))) {
                continue;
            }
            JsonObject store = s.storeById(str(d, "CK_ID"));
            JsonObject o = row(idKey, str(d, "id"), "sheet_id", str(d, "id"),
                    "company_id", str(d, "CK_ID"), "company_name", str(store, "CK_NAME"),
                    "that_party_id", str(d, "that_party_id"), "that_party_name", partyName(s, str(d, "that_party_id")),
                    "MAKE_DATE", str(d, "MAKE_DATE"),
                    "INFO", lines(d).size() + "种, 未完成" + fmt(remaining(d)));
            rows.add(o);
        }
        return rd(rows);
    }

    static String partyName(ScmStub s, String id) {
        for (JsonObject p : s.partners) {
            if (str(p, "company_id").equals(id)) {
                return str(p, "company_name");
            }
        }
        JsonObject sup = s.supplier(id);
        return sup == null ? id : str(sup, "SupplierName");
    }

    static double remaining(JsonObject d) {
        double q = 0;
        for (JsonObject l : lines(d)) {
            q += Math.max(0, dbl(l, "QTY") - dbl(l, "SS_QTY"));
        }
        return q;
    }

    // ------------------------------------------------------------------ checks

    /**
     * A scanned code: a bin gives {GOODS_ID:"",BARCODE}; an unknown code result 1 with no rows (the
     * screens' "not found"); goods not on the given document result 0; else one wide row per match
     * (several rows for a code that matches several goods).
     */
    static Object check(ScmStub s, ScmStub.Request r, String docKey, boolean out) {
        String code = r.get("bar_id");
        JsonObject bin = s.bin(code);
        if (bin != null) {
            return rd(List.of(row("GOODS_ID", "", "BARCODE", str(bin, "BARCODE"), "CK_ID", str(bin, "CK_ID"),
                    "GOODS_NAME", "", "GOODS_COLOR", "", "GOODS_SIZE", "", "QTY", 0, "UNIT_PRICE", 0, "GOODS_PIC", "",
                    "INFO", "", "stock_qty", 0, "YS_QTY", 0, "SS_QTY", 0, "CP_ID", "", "WLCW", "")));
        }
        List<ScmStub.Hit> hits = s.resolve(code);
        if (hits.isEmpty()) {
            return rd(List.of());
        }
        JsonObject doc = null;
        if (docKey != null && !r.get(docKey).isEmpty()) {
            doc = s.findDoc(r.get(docKey));
            if (doc == null) {
                return rdFail("单据不存在");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (ScmStub.Hit h : hits) {
            JsonObject line = null;
            if (doc != null) {
                for (JsonObject l : lines(doc)) {
                    if (line == null && h.id().equals(str(l, "GOODS_ID")) && (h.color == null || h.color.equals(str(l, "GOODS_COLOR")))) {
                        line = l;
                    }
                }
                if (line == null) {
                    continue;
                }
            }
            rows.add(pcRow(s, r, h, doc, line, out));
        }
        return rows.isEmpty() ? rdFail("该物品不在单内") : rd(rows);
    }

    static JsonObject pcRow(ScmStub s, ScmStub.Request r, ScmStub.Hit h, JsonObject doc, JsonObject line, boolean out) {
        String color = h.color != null ? h.color : line != null ? str(line, "GOODS_COLOR") : null;
        String size = h.size != null ? h.size : line != null ? str(line, "GOODS_SIZE") : null;
        Predicate<JsonObject> where = scope(s, r, doc, str(h.g, "kind"));
        Map<String, Double> perBin = new LinkedHashMap<>();
        for (JsonObject st : s.stockRows(null, null, h.id(), color, blankToNull(size))) {
            if (where.test(st) && dbl(st, "QTY") > 0) {
                perBin.merge(str(st, "BARCODE"), dbl(st, "QTY"), Double::sum);
            }
        }
        double stockQty = perBin.values().stream().mapToDouble(Double::doubleValue).sum();
        List<String> wlcw = new ArrayList<>();
        perBin.forEach((b, q) -> wlcw.add(b + "@" + fmt(q)));
        double ys = line != null ? dbl(line, "QTY") : r.actiontype.contains("_instock_check_") ? expected(s, r.actiontype, h) : 0;
        double ss = line == null ? 0 : dbl(line, "SS_QTY");
        double qty = line == null ? 1 : Math.max(0, ys - ss);
        String info = str(h.g, "INFO");
        if (out && stockQty < qty) {
            info = "库存不足, 现有" + fmt(stockQty);
        }
        return row("GOODS_ID", h.id(), "GOODS_NAME", str(h.g, "GOODS_NAME"),
                "GOODS_COLOR", color != null ? color : join(h.g.getAsJsonArray("colors"), ";"),
                "GOODS_SIZE", size != null ? size : join(h.g.getAsJsonArray("sizes"), ";"),
                "QTY", num(qty), "UNIT_PRICE", num(dbl(h.g, "UNIT_PRICE")), "GOODS_PIC", "",
                "YS_QTY", num(ys), "SS_QTY", num(ss), "stock_qty", num(stockQty), "INFO", info,
                "CP_ID", line == null ? "" : str(line, "CP_ID"),
                "WLCW", String.join(",", wlcw),
                "BARCODE", perBin.isEmpty() ? "" : perBin.keySet().iterator().next());
    }

    /**
     * An inbound check without a document (by partner): what the open documents of the check's
     * kind (…_check_shd: the wl_/cp_ 收货单, else lld/tcd/thd) still expect of the goods.
     */
    static double expected(ScmStub s, String actiontype, ScmStub.Hit h) {
        String t = actiontype.substring(actiontype.indexOf("_check_") + 7);
        String kind = t.equals("shd") ? (actiontype.startsWith("wl_") ? "wl_shd" : "cp_shd") : t;
        double q = 0;
        for (JsonObject d : s.docs) {
            for (JsonObject l : str(d, "kind").equals(kind) ? lines(d) : List.<JsonObject>of()) {
                q += h.matches(l) ? Math.max(0, dbl(l, "QTY") - dbl(l, "SS_QTY")) : 0;
            }
        }
        return q;
    }

    /** Bin stock a check or save looks at: the document's store, else the ck_type / material-or-goods stores. */
    static Predicate<JsonObject> scope(ScmStub s, ScmStub.Request r, JsonObject doc, String goodsKind) {
        if (doc != null) {
            String ck = str(doc, "CK_ID");
            return st -> str(st, "CK_ID").equals(ck) && !str(st, "BARCODE").isEmpty();
        }
        String t = r.get("ck_type");
        if (t.isEmpty()) {
            t = r.actiontype.startsWith("wl_") ? "wl" : r.actiontype.startsWith("goods_") ? "cp" : goodsKind;
        }
        String type = t;
        return st -> str(s.storeById(str(st, "CK_ID")), "ck_type").equals(type) && !str(st, "BARCODE").isEmpty();
    }

    // ------------------------------------------------------------------ saves

    /**
     * Records "GOODS_ID@COLOR@QTY[@ori_barcode | @CP_ID@WLCW]," moved into (+1) or out of (-1)
     * the scanned bin (else the document's store); the document's lines get SS_QTY += QTY. An
     * outbound save that exceeds the stock is refused whole (result 0).
     */
    static Object move(ScmStub s, ScmStub.Request r, String docKey, String recKey, String[] binKeys, int sign) {
        JsonObject doc = null;
        if (!r.get(docKey).isEmpty()) {
            doc = s.findDoc(r.get(docKey));
            if (doc == null) {
                return rdFail("单据不存在");
            }
        }
        String bin = "";
        for (String k : binKeys) {
            if (bin.isEmpty()) {
                bin = r.get(k).trim();
            }
        }
        List<JsonObject> moves = new ArrayList<>();
        for (String[] rec : recs(r.get(recKey))) {
            JsonObject g = s.goodsById(rec[0]);
            double qty = parse(rec[2]);
            if (g == null || qty <= 0) {
                return rdFail("无效的数据: " + String.join("@", rec));
            }
            String size = null;
            if (rec.length > 3) {
                for (ScmStub.Hit h : s.resolve(rec[3])) {
                    if (h.id().equals(rec[0]) && h.size != null) {
                        size = h.size;
                    }
                }
            }
            JsonObject line = doc == null ? null : line(doc, rec[0], rec[1]);
            if (size == null && line != null) {
                size = str(line, "GOODS_SIZE");
            }
            String recBin = rec.length > 4 && s.bin(rec[4].split("@")[0]) != null ? rec[4].split("@")[0] : bin;
            JsonObject b = s.bin(recBin);
            String ck = b != null ? str(b, "CK_ID") : doc != null ? str(doc, "CK_ID") : defaultStore(s, str(g, "kind"));
            String where = b != null ? str(b, "BARCODE") : sign > 0 ? firstBin(s, ck) : null;
            moves.add(row("CK_ID", ck, "BARCODE", where, "GOODS_ID", rec[0], "GOODS_COLOR", rec[1],
                    "GOODS_SIZE", size == null ? "" : size, "QTY", num(qty), "CP_ID", rec.length > 4 ? rec[3] : ""));
        }
        if (moves.isEmpty()) {
            return rdFail("没有提交的数据");
        }
        if (sign < 0) {
            Map<String, Double> need = new LinkedHashMap<>();
            for (JsonObject m : moves) {
                need.merge(key(m), dbl(m, "QTY"), Double::sum);
            }
            for (JsonObject m : moves) {
                double n = need.get(key(m));
                if (s.available(where(m), str(m, "GOODS_ID"), str(m, "GOODS_COLOR"), str(m, "GOODS_SIZE")) + 1e-9 < n) {
                    return rdFail("库存不足: " + str(m, "GOODS_ID") + " " + str(m, "GOODS_COLOR"));
                }
            }
        }
        for (JsonObject m : moves) {
            if (sign > 0) {
                s.addStock(str(m, "CK_ID"), str(m, "BARCODE"), str(m, "GOODS_ID"), str(m, "GOODS_COLOR"), str(m, "GOODS_SIZE"), dbl(m, "QTY"));
            } else {
                s.takeStock(where(m), str(m, "GOODS_ID"), str(m, "GOODS_COLOR"), str(m, "GOODS_SIZE"), dbl(m, "QTY"));
            }
            JsonObject line = doc == null ? null : line(doc, str(m, "GOODS_ID"), str(m, "GOODS_COLOR"));
            if (line != null) {
                line.add("SS_QTY", num(dbl(line, "SS_QTY") + dbl(m, "QTY")));
            }
        }
        if (doc != null && remaining(doc) <= 0) {
            doc.addProperty("STATUS", "已完成");
        }
        JsonObject rec = s.newDoc(r.actiontype, "PDA", str(moves.get(0), "CK_ID"), "", r.get("that_party_id"), r.get("user_id"), "已提交", moves);
        rec.addProperty("sheet_id", doc == null ? "" : str(doc, "id"));
        rec.addProperty("djtype", r.get("wl_instocktype") + r.get("goods_instocktype") + r.get("wl_outstocktype") + r.get("goods_outstocktype"));
        return rd(List.of());
    }

    private static String key(JsonObject m) {
        return str(m, "CK_ID") + "|" + str(m, "BARCODE") + "|" + str(m, "GOODS_ID") + "|" + str(m, "GOODS_COLOR") + "|" + str(m, "GOODS_SIZE");
    }

    private static Predicate<JsonObject> where(JsonObject m) {
        String ck = str(m, "CK_ID");
        String bin = str(m, "BARCODE");
        return st -> str(st, "CK_ID").equals(ck) && (bin.isEmpty() ? !str(st, "BARCODE").isEmpty() : bin.equals(str(st, "BARCODE")));
    }

    /** 移仓: goods_id records (by bin) or the instock document's goods moved from s_chuwei to d_chuwei. */
    static Object shift(ScmStub s, ScmStub.Request r, JsonObject doc) {
        JsonObject src = s.bin(r.get("s_chuwei")), dst = s.bin(r.get("d_chuwei"));
        if (src == null || dst == null) {
            return rdFail("仓位不存在");
        }
        List<String[]> want = new ArrayList<>();
        if (doc != null) {
            lines(doc).forEach(l -> want.add(new String[]{str(l, "GOODS_ID"), str(l, "GOODS_COLOR"), "-1"}));
        } else {
            want.addAll(recs(r.get("goods_id")));
        }
        Predicate<JsonObject> atSrc = st -> str(st, "BARCODE").equals(str(src, "BARCODE"));
        for (String[] w : want) {
            if (!w[2].equals("-1") && s.available(atSrc, w[0], w[1], null) + 1e-9 < parse(w[2])) {
                return rdFail("库存不足: " + w[0] + " " + w[1]);
            }
        }
        List<JsonObject> moved = new ArrayList<>();
        for (String[] w : want) {
            double left = w[2].equals("-1") ? Double.MAX_VALUE : parse(w[2]);
            for (JsonObject st : s.stockRows(str(src, "CK_ID"), str(src, "BARCODE"), w[0], blankToNull(w[1]), null)) {
                double t = Math.min(left, dbl(st, "QTY"));
                if (t <= 0) {
                    continue;
                }
                st.add("QTY", num(dbl(st, "QTY") - t));
                s.addStock(str(dst, "CK_ID"), str(dst, "BARCODE"), w[0], str(st, "GOODS_COLOR"), str(st, "GOODS_SIZE"), t);
                moved.add(row("GOODS_ID", w[0], "GOODS_COLOR", str(st, "GOODS_COLOR"), "GOODS_SIZE", str(st, "GOODS_SIZE"), "QTY", num(t)));
                left -= t;
            }
        }
        if (moved.isEmpty()) {
            return rdFail("原仓位没有要移的货物");
        }
        JsonObject rec = s.newDoc(r.actiontype, "PDA", str(dst, "CK_ID"), "", "", r.get("user_id"), "已移仓", moved);
        rec.addProperty("s_chuwei", str(src, "BARCODE"));
        rec.addProperty("d_chuwei", str(dst, "BARCODE"));
        return rd(List.of());
    }

    /** 盘点: the counted quantity (summed per goods and colour) becomes the bin's stock. */
    static Object count(ScmStub s, ScmStub.Request r, String binCode) {
        JsonObject bin = s.bin(binCode);
        if (bin == null) {
            return rdFail("请先扫描仓位");
        }
        Map<String, Double> counted = new LinkedHashMap<>();
        for (String[] rec : recs(r.get("bar_id"))) {
            if (s.goodsById(rec[0]) == null) {
                return rdFail("无效的数据: " + String.join("@", rec));
            }
            counted.merge(rec[0] + "@" + rec[1], parse(rec[2]), Double::sum);
        }
        if (counted.isEmpty()) {
            return rdFail("没有提交的数据");
        }
        List<JsonObject> result = new ArrayList<>();
        counted.forEach((k, q) -> {
            String[] gc = k.split("@", -1);
            List<JsonObject> rows = s.stockRows(str(bin, "CK_ID"), str(bin, "BARCODE"), gc[0], blankToNull(gc[1]), null);
            rows.forEach(st -> st.add("QTY", num(0)));
            s.addStock(str(bin, "CK_ID"), str(bin, "BARCODE"), gc[0], gc[1], rows.isEmpty() ? null : str(rows.get(0), "GOODS_SIZE"), q);
            result.add(row("GOODS_ID", gc[0], "GOODS_COLOR", gc[1], "QTY", num(q)));
        });
        s.newDoc(r.actiontype, "PDA", str(bin, "CK_ID"), "", "", r.get("user_id"), "已盘点", result).addProperty("bin", str(bin, "BARCODE"));
        return rd(List.of());
    }

    // ------------------------------------------------------------------ helpers

    static List<String[]> recs(String s) {
        List<String[]> out = new ArrayList<>();
        for (String part : s.split(",")) {
            String[] f = part.trim().split("@", -1);
            if (f.length >= 3) {
                out.add(f);
            }
        }
        return out;
    }

    static JsonObject line(JsonObject doc, String gid, String color) {
        JsonObject any = null;
        for (JsonObject l : lines(doc)) {
            if (str(l, "GOODS_ID").equals(gid) && (color.isEmpty() || str(l, "GOODS_COLOR").equals(color))) {
                if (dbl(l, "SS_QTY") < dbl(l, "QTY")) {
                    return l;
                }
                any = any == null ? l : any;
            }
        }
        return any;
    }

    static String defaultStore(ScmStub s, String kind) {
        for (JsonObject st : s.stores) {
            if (str(st, "ck_type").equals(kind) && !firstBin(s, str(st, "CK_ID")).isEmpty()) {
                return str(st, "CK_ID");
            }
        }
        return str(s.stores.get(0), "CK_ID");
    }

    static String firstBin(ScmStub s, String ck) {
        for (JsonObject b : s.bins) {
            if (str(b, "CK_ID").equals(ck)) {
                return str(b, "BARCODE");
            }
        }
        return "";
    }

    static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return num(d).toString();
    }
}
