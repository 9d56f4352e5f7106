/*
 * Registers handlers with ScmStub.on for the older carton screens (receiving, shipment and truck
 * loading, searches, logistics confirm, back to stock, abnormal goods, output, weighing, moving
 * and lock), each answering from the cartons, shipments, docs, users and bins tables of the
 * ScmStub instance passed in. Handlers change those JsonObjects in place, so one request's scan is
 * seen by later requests. A carton's "state" goes from sent to in on receiving, from in to out on
 * shipping, and from out back to in on back to stock. Scans against a shipment are kept in its
 * "loaded" and "confirmed" arrays, and a forklift scan of a foreign package sets "locked", which
 * only UnLock with the right password removes. Static helpers below filter cartons, group them per
 * PO and style, and build document, list and [{Rows, Msg}] replies.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.ScmStub.dbl;
import static stubs.ScmStub.fail;
import static stubs.ScmStub.found;
import static stubs.ScmStub.num;
import static stubs.ScmStub.ok;
import static stubs.ScmStub.page;
import static stubs.ScmStub.row;
import static stubs.ScmStub.str;

/**
 * The legacy part of the SCM back-end STAND-IN (see ScmStub): the endpoints of the older carton
 * screens (receiving, shipment, load truck, logistics confirm, back to stock, output, search,
 * abnormal, pounds, moving, lock). Not the real server. Replies are computed from the "cartons"
 * and "shipments" seed tables; a carton's state runs new → sent → in (received) → out (shipped),
 * and back-to-stock returns an "out" carton to "in".
 */
final class ScmStubLegacy {

    private ScmStubLegacy() {
    }

    static JsonObject carton(ScmStub s, String upc) {
        for (JsonObject c : s.cartons) {
            if (str(c, "UPC").equals(upc == null ? null : upc.trim())) {
                return c;
            }
        }
        return null;
    }

    static JsonObject shipment(ScmStub s, String chdh) {
        for (JsonObject h : s.shipments) {
            if (str(h, "CHDH").equals(chdh == null ? null : chdh.trim())) {
                return h;
            }
        }
        return null;
    }

    static void register(ScmStub s) {
        // ---- receiving (sh_mf)
        s.on("scm/sh_mf", "getdata_by_no", r -> {
            JsonObject c = carton(s, r.get("UPC"));
            String st = c == null ? "无此条码" : inStatus(c);
            if (!st.equals("ok")) {
                return fail(st);
            }
            JsonObject o = ok(List.of(row("PONum", str(c, "PONum"), "PO", str(c, "PONum"), "STYLENUM", str(c, "STYLENUM"),
                    "SIZE", str(c, "SIZE"), "COLOR", str(c, "COLOR"), "ZYSX", str(c, "ZYSX"))));
            o.addProperty("isYuPack", c.get("tail").getAsBoolean() ? "条码是尾箱" : "");
            return o;
        });
        s.on("scm/sh_mf", "savedata", r -> {
            JsonObject c = carton(s, r.get("UPC"));
            String st = c == null ? "无此条码" : inStatus(c);
            if (!st.equals("ok")) {
                return fail(st);
            }
            c.addProperty("state", "in");
            c.addProperty("maker", r.get("MAKER"));
            c.addProperty("ZBLX", r.get("ZBLX"));
            return withUpc(c);
        });
        s.on("scm/sh_mf", "getyslist", r -> ok(page(upcs(s, c -> is(c, "in") && str(c, "maker").equalsIgnoreCase(r.get("User")), "S_UPC"), r)));
        s.on("scm/sh_mf", "getwslist", r -> ok(page(upcs(s, c -> is(c, "sent"), "S_UPC"), r)));
        s.on("scm/sh_mf", "savebinno", r -> r.get("ZBLX").isEmpty() ? fail("载板类型为空") : ok(List.of()));
        s.on("scm/sh_mf", "getData_survey", r -> survey(s, c -> is(c, "in") && str(c, "maker").equalsIgnoreCase(r.get("User"))));
        s.on("scm/sh_mf", "uploadpic", r -> photo(s, r));

        // ---- shipment, load truck (ch_mf)
        s.on("scm/ch_mf", "getdata_chupc", r -> survey(s, c -> is(c, "out") && str(c, "out_maker").equalsIgnoreCase(r.get("User"))));
        s.on("scm/ch_mf", "getdata_chbh", r -> survey(s, c -> is(c, "out") && !str(c, "ZBBH").isEmpty()
                && str(c, "out_maker").equalsIgnoreCase(r.get("User"))));
        s.on("scm/ch_mf", "getdata_by_bh", r -> {
            String bh = r.get("scanStr");
            List<JsonObject> inPallet = filter(s, c -> str(c, "ZBBH").equals(bh));
            if (inPallet.isEmpty()) {
                return fail("无此板号");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : inPallet) {
                if (is(c, "in")) {
                    rows.add(row("UPC", str(c, "UPC"), "PONum", str(c, "PONum"), "stylenum", str(c, "STYLENUM"),
                            "totalPAC", inPallet.size(), "pcPerCtn", num(dbl(c, "pcPerCtn")), "Qty", num(dbl(c, "Qty"))));
                }
            }
            return found(rows, "该板没有可出货的箱");
        });
        s.on("scm/ch_mf", "savedata_by_bh", r -> {
            List<JsonObject> inPallet = filter(s, c -> str(c, "ZBBH").equals(r.get("ZBBH")) && is(c, "in"));
            inPallet.forEach(c -> c.addProperty("state", "out"));
            return inPallet.isEmpty() ? fail("该板没有可出货的箱") : ok(List.of());
        });
        s.on("scm/ch_mf", "getbhlist", r -> {
            Map<String, Boolean> allOut = new LinkedHashMap<>();
            for (JsonObject c : s.cartons) {
                if (!str(c, "ZBBH").isEmpty()) {
                    allOut.merge(str(c, "ZBBH"), is(c, "out"), Boolean::logicalAnd);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            allOut.forEach((bh, out) -> {
                if (out) {
                    rows.add(row("ZBBH", bh));
                }
            });
            return ok(page(rows, r));
        });
        s.on("scm/ch_mf", "getdata_by_upc", r -> {
            JsonObject c = carton(s, r.get("S_UPC"));
            String st = c == null ? "无此条码" : outStatus(c);
            return st.equals("ok") ? ok(List.of(row("S_UPC", str(c, "UPC"), "outplan_id", str(c, "outplan_id")))) : fail(st);
        });
        s.on("scm/ch_mf", "savedata_by_upc", r -> {
            JsonObject c = carton(s, r.get("S_UPC"));
            String st = c == null ? "无此条码" : outStatus(c);
            if (!st.equals("ok")) {
                return fail(st);
            }
            c.addProperty("state", "out");
            c.addProperty("out_maker", r.get("User"));
            return withUpc(c);
        });
        s.on("scm/ch_mf", "getchlist", r -> ok(page(upcs(s, c -> is(c, "out")
                && (r.get("User").isEmpty() || str(c, "out_maker").equalsIgnoreCase(r.get("User"))), "CHUPC"), r)));
        s.on("scm/ch_mf", "getdata_by_no", r -> {
            JsonObject h = shipment(s, r.get("UPC"));
            if (h == null) {
                return fail("无此出货单号");
            }
            return ok(List.of(row("THCP_HK", str(h, "PlateNumber"), "PlateNumber", str(h, "PlateNumber"), "REMARK", str(h, "REMARK"),
                    "P_NUM", pallets(s, h).size(), "X_NUM", loose(s, h).size(),
                    "SCANED_P_NUM", scanned(h, "loaded", pallets(s, h)), "SCANED_X_NUM", scanned(h, "loaded", loose(s, h)))));
        });
        // a package (PLT) is loaded; an empty PLT with num sets the shipment's loading type (载板类型)
        s.on("scm/ch_mf", "scanbzbh", r -> r.get("PLT").isEmpty() && !r.get("num").isEmpty()
                ? loadType(shipment(s, r.get("UPC")), r.get("num")) : scanPackage(s, shipment(s, r.get("UPC")), r.get("PLT"), "loaded"));
        // Dialog_LoadTruck (检查配单): plate, then dock; replies are [{Rows, Msg}], Rows -1 opens Activity_Lock
        s.on("scm/ch_mf", "CheckPlateNo", r -> checkpd(shipment(s, r.get("UPC")), "PlateNumber", r.get("PLT"), false));
        s.on("scm/ch_mf", "BindDockID", r -> checkpd(shipment(s, r.get("UPC")), "DockID", r.get("PLT"), true));
        s.on("scm/ch_mf", "CheckDockID", r -> checkpd(shipment(s, r.get("UPC")), "DockID", r.get("PLT"), false));
        // Activity_Forklift (PDACommonM.Lock: ShipmentNo, ScanNO): [{Rows, Msg, ...}]; a package of another
        // loading locks this one (Rows -1) until Activity_Lock's UnLock
        s.on("scm/ch_mf", "CheckLoadingNo", r -> {
            JsonObject h = shipment(s, r.get("ShipmentNo"));
            if (h == null || h.has("locked")) {
                return rowsReply(h == null ? 0 : -1, h == null ? "无此装车单号" : "此单已锁定: " + str(h, "locked"));
            }
            List<String> all = packages(s, h);
            int left = all.size() - scanned(h, "loaded", all);
            if (left == 0) {
                return rowsReply(-2, "此单已装车完成");
            }
            List<String> pos = new ArrayList<>();
            List<String> leftPos = new ArrayList<>();
            for (JsonObject c : filter(s, c -> str(c, "CHDH").equals(str(h, "CHDH")))) {
                if (!pos.contains(str(c, "PONum"))) {
                    pos.add(str(c, "PONum"));
                }
                if (!loaded(h, c) && !leftPos.contains(str(c, "PONum"))) {
                    leftPos.add(str(c, "PONum"));
                }
            }
            JsonArray a = rowsReply(1, "ok");
            JsonObject o = a.get(0).getAsJsonObject();
            o.addProperty("TotalPkgs", all.size());
            o.addProperty("LeftPkgs", left);
            o.addProperty("TotalShp", pos.size());
            o.addProperty("LeftShp", leftPos.size());
            return a;
        });
        s.on("scm/ch_mf", "CheckPackageByForklift", r -> {
            JsonObject h = shipment(s, r.get("ShipmentNo"));
            String code = r.get("ScanNO");
            if (h == null || h.has("locked")) {
                return rowsReply(h == null ? 0 : -1, h == null ? "无此装车单号" : "此单已锁定: " + str(h, "locked"));
            }
            List<String> all = packages(s, h);
            if (!all.contains(code)) {
                if (carton(s, code) == null && packageOf(s, code).isEmpty()) {
                    return rowsReply(0, "无此条码");
                }
                h.addProperty("locked", code);
                return rowsReply(-1, code + " 不属于此装车单，已锁定");
            }
            if (scanned(h, "loaded", List.of(code)) > 0) {
                return rowsReply(0, "条码已扫描");
            }
            if (!h.has("loaded")) {
                h.add("loaded", new JsonArray());
            }
            h.getAsJsonArray("loaded").add(code);
            return scanned(h, "loaded", all) == all.size() ? rowsReply(2, "装车完成") : rowsReply(1, "装车成功: " + code);
        });
        // Activity_Lock (PDACommonM.Lock type 30): the typed user's password clears the loading's lock
        s.on("scm/ch_mf", "UnLock", r -> {
            JsonObject u = s.user(r.get("User"));
            if (u == null || !str(u, "password").equals(r.get("Password"))) {
                return fail("密码错误");
            }
            JsonObject h = shipment(s, r.get("ShipmentNo"));
            if (h != null) {
                h.remove("locked");
            }
            JsonObject o = ok(List.of());
            o.addProperty("Rows", 1);
            o.addProperty("Msg", "解锁成功");
            return o;
        });
        // Activity_ReleaseScan (PDACommonM.ScanBZBH, CCH = the scan): a fully loaded shipment, or a shipped
        // package (pallet or carton), is released once
        s.on("scm/ch_mf", "ReleaseScan", r -> {
            String code = r.get("CCH");
            JsonObject h = shipment(s, code);
            List<JsonObject> p = packageOf(s, code);
            if (h == null && p.isEmpty()) {
                return rowsReply(0, "无此条码");
            }
            if (h != null && scanned(h, "loaded", packages(s, h)) < packages(s, h).size()) {
                return rowsReply(0, "未装车完成，不能放行");
            }
            if (h == null && p.stream().anyMatch(c -> !is(c, "out"))) {
                return rowsReply(0, "未出货，不能放行");
            }
            JsonObject target = h != null ? h : p.get(0);
            if (target.has("released")) {
                return rowsReply(0, "已放行");
            }
            target.addProperty("released", true);
            return rowsReply(1, "放行成功: " + code);
        });
        s.on("scm/ch_mf", "UnScannedList", r -> packageList(s, r, false));
        s.on("scm/ch_mf", "ScannedList", r -> packageList(s, r, true));
        s.on("scm/ch_mf", "uploadpic", r -> photo(s, r));

        // ---- searches (shcx_mf / chcx_mf, BlurList)
        s.on("scm/shcx_mf", "getdata_by_instock", r -> countsByUpc(s, r.get("S_UPC"), "PONum", c -> is(c, "in") || is(c, "out")));
        s.on("scm/chcx_mf", "getdata_by_outstock", r -> countsByUpc(s, r.get("S_UPC"), "PO", c -> is(c, "out")));
        s.on("scm/shcx_mf", "getdata", r -> counts(s, r, c -> is(c, "in") || is(c, "out")));
        s.on("scm/chcx_mf", "getdata", r -> counts(s, r, c -> is(c, "out")));
        String[][] blur = {{"blur_shlist", "in", "S_UPC"}, {"blur_instock", "in", "instock_id"},
                {"blur_chlist", "out", "S_UPC"}, {"blur_outstock", "out", "output_id"}};
        for (String[] t : blur) {
            s.on("scm/shcx_mf", t[0], r -> {
                List<JsonObject> rows = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (JsonObject c : filter(s, c -> (is(c, t[1]) || (t[1].equals("in") && is(c, "out"))) && like(c, r))) {
                    String v = t[2].equals("S_UPC") ? str(c, "UPC") : str(c, t[2]);
                    if (!v.isEmpty() && !seen.contains(v)) {
                        seen.add(v);
                        rows.add(row("S_UPC", v, "InStock_ID", v, "OutStock_ID", v));
                    }
                }
                return ok(page(rows, r));
            });
        }

        // ---- logistics confirm (confirm_mf)
        s.on("scm/confirm_mf", "getdata_by_no", r -> {
            JsonObject h = shipment(s, r.get("CHDH"));
            return h == null ? fail("无此条码") : ok(List.of(row("PlateNumber", str(h, "PlateNumber"),
                    "P_NUM", pallets(s, h).size(), "X_NUM", boxes(s, h).size(),
                    "SCANED_P_NUM", scanned(h, "confirmed", pallets(s, h)), "SCANED_X_NUM", scanned(h, "confirmed", boxes(s, h)))));
        });
        s.on("scm/confirm_mf", "savedata", r -> scanPackage(s, shipment(s, r.get("CHDH")), r.get("s_upc"), "confirmed"));
        s.on("scm/confirm_mf", "getyslist", r -> confirmList(s, r, true));
        s.on("scm/confirm_mf", "getwslist", r -> confirmList(s, r, false));

        // ---- back to stock (back_mf)
        s.on("scm/back_mf", "getdata_by_no", r -> {
            JsonObject c = carton(s, r.get("scanStr"));
            String st = c == null ? "无此条码" : backStatus(c);
            return st.equals("ok") ? ok(List.of(row("S_UPC", str(c, "UPC")))) : fail(st);
        });
        s.on("scm/back_mf", "savedata", r -> {
            JsonObject c = carton(s, r.get("S_UPC"));
            String st = c == null ? "无此条码" : backStatus(c);
            if (!st.equals("ok")) {
                return fail(st);
            }
            c.addProperty("state", "in");
            c.addProperty("back_maker", r.get("MAKER"));
            return withUpc(c);
        });
        s.on("scm/back_mf", "getyslist", r -> ok(upcs(s, c -> str(c, "back_maker").equalsIgnoreCase(r.get("scanStr")), "S_UPC")));
        s.on("scm/back_mf", "getdata_backstock", r -> survey(s, c -> str(c, "back_maker").equalsIgnoreCase(r.get("scanStr"))));

        // ---- abnormal goods (hwyc_mf)
        for (String a : new String[]{"hwyc", "ch_hwyc"}) {
            s.on("scm/hwyc_mf", a, r -> {
                String upc = r.get("UPC").isEmpty() ? r.get("BZBH") : r.get("UPC");
                JsonObject c = carton(s, upc);
                if (c == null && !r.get("UPC").isEmpty()) {
                    return fail("无此条码");
                }
                if (c != null) {
                    c.addProperty("abnormal", (r.get("YCYY") + " " + r.get("YCXS") + " " + r.get("BZ")).trim());
                }
                JsonObject o = ok(List.of());
                o.addProperty("rvmsg", "提交成功");
                return o;
            });
        }
        s.on("scm/hwyc_mf", "getdata_by_no", r -> {
            List<JsonObject> rows = new ArrayList<>();
            filter(s, c -> str(c, "UPC").equals(r.get("BZBH")) || str(c, "ZBBH").equals(r.get("BZBH")))
                    .forEach(c -> rows.add(row("PO", str(c, "PONum"), "PONum", str(c, "PONum"), "STYLENUM", str(c, "STYLENUM"), "S_UPC", str(c, "UPC"))));
            return found(rows, "无此包装编号");
        });
        s.on("scm/hwyc_mf", "CheckLoadingNo", r -> shipment(s, r.get("BZBH")) == null ? fail("无此出货单号") : ok(List.of()));

        // ---- outbound plans and output lists
        s.on("scm/outplan_mf", "getoutplanlist", r -> {
            List<String> plans = new ArrayList<>();
            for (JsonObject c : s.cartons) {
                if (is(c, "in") && !str(c, "outplan_id").isEmpty() && !plans.contains(str(c, "outplan_id"))) {
                    plans.add(str(c, "outplan_id"));
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            plans.forEach(p -> rows.add(row("OutStockPlan_ID", p)));
            List<JsonObject> pg = page(rows, r);
            return pg.isEmpty() && !r.get("toPage").equals("1") ? ok(pg) : found(pg, "没有出货计划");
        });
        // Activity_Output: the user's outstock documents (开单 by MakeOutstock) whose cartons are in no
        // output yet; make_output puts those cartons into one new OUTPUT (载货清单)
        s.on("scm/output_mf", "getdata_by_no", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.docs) {
                if (str(d, "kind").equals("OUTSTOCK") && str(d, "user_id").equalsIgnoreCase(r.get("User"))
                        && !filter(s, c -> str(c, "outstock_id").equals(str(d, "id")) && str(c, "output_id").isEmpty()).isEmpty()) {
                    rows.add(row("OutStock_ID", str(d, "id")));
                }
            }
            List<JsonObject> pg = page(rows, r);
            return pg.isEmpty() && !r.get("toPage").equals("1") ? ok(pg) : found(pg, "没有出库单");
        });
        s.on("scm/output_mf", "make_output", r -> make(s, filter(s, c -> str(c, "output_id").isEmpty()
                && madeBy(s, str(c, "outstock_id"), r.get("User"))), "OUTPUT", "OUT", "output_id", r.get("User")));
        s.on("scm/output_mf", "getdata_outputupc", r -> survey(s, c -> madeBy(s, str(c, "output_id"), r.get("User"))));
        // MakeOutstock's 开单 (XsThread → Make_Outstock, Str = "UPC~~XUPC~~X")
        s.on("scm/xs", "make_outstock", r -> makeFromCodes(s, r, "OUTSTOCK"));

        // ---- pounds, moving
        s.on("api/weight_act", "getdata_by_no", r -> packageOf(s, r.get("BZBH")).isEmpty() ? fail("无此包装编号") : ok(List.of()));
        s.on("api/weight_act", "sh_weight", r -> {
            List<JsonObject> p = packageOf(s, r.get("BZBH"));
            if (p.isEmpty()) {
                return fail("无此包装编号");
            }
            if (ScmStubPda.parse(r.get("WEIGHT")) <= 0) {
                return fail("重量不正确");
            }
            p.forEach(c -> c.addProperty("weight", r.get("WEIGHT")));
            return ok(List.of());
        });
        s.on("api/cw_move_act", "getdata_by_no", r -> {
            List<JsonObject> p = packageOf(s, r.get("BZBH"));
            return p.isEmpty() ? fail("无此包装编号") : ok(List.of(row("RCH", str(p.get(0), "CHDH"),
                    "HWZT", str(p.get(0), "state"), "MQWZ", str(p.get(0), "location"))));
        });
        s.on("api/cw_move_act", "cw_move", r -> {
            List<JsonObject> p = packageOf(s, r.get("BZBH"));
            if (p.isEmpty()) {
                return fail("无此包装编号");
            }
            if (r.get("SJCF").isEmpty()) {
                return fail("实际货位为空");
            }
            p.forEach(c -> c.addProperty("location", r.get("SJCF")));
            JsonObject o = ok(List.of());
            o.addProperty("Msg", "移库成功");
            return o;
        });
        s.on("api/cw_move_act", "QueryAvailableBinNo", r -> {
            List<JsonObject> rows = new ArrayList<>();
            s.bins.forEach(b -> rows.add(row("BinNo", str(b, "BARCODE"))));
            return ok(rows);
        });
        s.on("api/cw_move_act", "CheckPackage", r -> packageOf(s, r.get("PackageID")).isEmpty() ? fail("无此包装编号") : ok(List.of()));
        s.on("api/cw_move_act", "UpdateListBinNo", r -> {
            int n = 0;
            for (String id : r.get("PackageList").split(",")) {
                for (JsonObject c : packageOf(s, id)) {
                    c.addProperty("location", r.get("BinNo"));
                    n++;
                }
            }
            return n == 0 ? fail("无此包装编号") : ok(List.of());
        });

        // ---- lock screen (locddara_com)
        s.on("locddara_com", "douwnoladdata_for_login", r -> {
            List<JsonObject> rows = new ArrayList<>();
            s.users.forEach(u -> rows.add(row("usre_id", str(u, "user_id"), "password", str(u, "password"),
                    "mod_name", ScmStub.join(u.getAsJsonArray("mods"), ","))));
            return ok(rows);
        });
        s.on("locddara_com", "UnLock", r -> ok(List.of()));
    }

    // ------------------------------------------------------------------ used by ScmStub

    /** 开单 lists of MakeInstock (scm/jh, received cartons) and MakeOutstock (scm/xs, shipped cartons). */
    static Object openCartons(ScmStub s, ScmStub.Request r) {
        boolean in = r.path.equals("scm/jh");
        List<JsonObject> rows = upcs(s, c -> in ? is(c, "in") && str(c, "instock_id").isEmpty()
                : is(c, "out") && str(c, "outstock_id").isEmpty(), "S_UPC");
        return found(page(rows, r), in ? "没有可入库的箱" : "没有可出库的箱");
    }

    /** A legacy 开单 save: Str = "UPC~~XUPC~~X" becomes an instock (scm/jh, scm/jhth) or outstock document. */
    static Object makeFromCodes(ScmStub s, ScmStub.Request r, String kind) {
        boolean in = r.path.equals("scm/jh") || r.path.equals("scm/jhth");
        List<JsonObject> picked = new ArrayList<>();
        for (String code : r.get("Str").split("~~X")) {
            JsonObject c = carton(s, code);
            if (c != null && str(c, in ? "instock_id" : "outstock_id").isEmpty() && is(c, in ? "in" : "out")) {
                picked.add(c);
            }
        }
        return make(s, picked, in ? "INSTOCK" : "OUTSTOCK", in ? "RK" : "CK", in ? "instock_id" : "outstock_id", r.get("User"));
    }

    // ------------------------------------------------------------------ helpers

    static boolean is(JsonObject c, String state) {
        return str(c, "state").equals(state);
    }

    static String inStatus(JsonObject c) {
        switch (str(c, "state")) {
            case "sent":
                return "ok";
            case "new":
                return "条码未发送";
            case "in":
                return "条码已入库";
            default:
                return "条码已出库";
        }
    }

    static String outStatus(JsonObject c) {
        if (is(c, "out")) {
            return "条码已出库";
        }
        if (!is(c, "in")) {
            return "条码未入库";
        }
        return str(c, "outplan_id").isEmpty() ? "未排出货计划" : "ok";
    }

    static String backStatus(JsonObject c) {
        if (!str(c, "output_id").isEmpty()) {
            return "载货清单已开";
        }
        if (is(c, "in")) {
            return str(c, "back_maker").isEmpty() ? "该条码已入仓" : "该条码已扫描";
        }
        return is(c, "out") ? "ok" : "无此条码";
    }

    static JsonObject withUpc(JsonObject c) {
        JsonObject o = ok(List.of());
        o.addProperty("S_UPC", str(c, "UPC"));
        return o;
    }

    static List<JsonObject> filter(ScmStub s, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.cartons) {
            if (p.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    static List<JsonObject> upcs(ScmStub s, Predicate<JsonObject> p, String key) {
        List<JsonObject> rows = new ArrayList<>();
        filter(s, p).forEach(c -> rows.add(row(key, str(c, "UPC"))));
        return rows;
    }

    /** S1 rows per PO and style: UPC = cartons matching, TOTALPAC = all cartons of that PO and style. */
    static Object survey(ScmStub s, Predicate<JsonObject> p) {
        Map<String, JsonObject> sum = new LinkedHashMap<>();
        for (JsonObject c : filter(s, p)) {
            String k = str(c, "PONum") + "|" + str(c, "STYLENUM");
            JsonObject o = sum.get(k);
            if (o == null) {
                int total = filter(s, x -> (str(x, "PONum") + "|" + str(x, "STYLENUM")).equals(k)).size();
                o = row("PONum", str(c, "PONum"), "STYLENUM", str(c, "STYLENUM"), "UPC", 0, "Item", str(c, "Item"), "TOTALPAC", total);
                sum.put(k, o);
            }
            o.add("UPC", num(dbl(o, "UPC") + 1));
        }
        return found(new ArrayList<>(sum.values()), "没有数据");
    }

    static Object countsByUpc(ScmStub s, String upc, String poKey, Predicate<JsonObject> done) {
        JsonObject c = carton(s, upc);
        if (c == null) {
            return fail("无此条码");
        }
        List<JsonObject> same = filter(s, x -> str(x, "PONum").equals(str(c, "PONum")) && str(x, "STYLENUM").equals(str(c, "STYLENUM")));
        long ys = same.stream().filter(done).count();
        return ok(List.of(row(poKey, str(c, "PONum"), "STYLENUM", str(c, "STYLENUM"), "ZBBH", str(c, "ZBBH"),
                "YS_NUM", ys, "WS_NUM", same.size() - ys)));
    }

    static Object counts(ScmStub s, ScmStub.Request r, Predicate<JsonObject> done) {
        List<JsonObject> same = filter(s, c -> like(c, r));
        if (same.isEmpty()) {
            return fail("无此数据");
        }
        long ys = same.stream().filter(done).count();
        return ok(List.of(row("YS_NUM", ys, "WS_NUM", same.size() - ys)));
    }

    /** PONum / STYLENUM (or styleNum) / BH filters; an empty filter matches all. */
    static boolean like(JsonObject c, ScmStub.Request r) {
        String style = r.get("STYLENUM").isEmpty() ? r.get("styleNum") : r.get("STYLENUM");
        return (r.get("PONum").isEmpty() || str(c, "PONum").contains(r.get("PONum")))
                && (style.isEmpty() || str(c, "STYLENUM").contains(style))
                && (r.get("BH").isEmpty() || str(c, "ZBBH").contains(r.get("BH")));
    }

    static List<String> pallets(ScmStub s, JsonObject h) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : s.cartons) {
            if (str(c, "CHDH").equals(str(h, "CHDH")) && !str(c, "ZBBH").isEmpty() && !out.contains(str(c, "ZBBH"))) {
                out.add(str(c, "ZBBH"));
            }
        }
        return out;
    }

    static List<String> boxes(ScmStub s, JsonObject h) {
        List<String> out = new ArrayList<>();
        filter(s, c -> str(c, "CHDH").equals(str(h, "CHDH"))).forEach(c -> out.add(str(c, "UPC")));
        return out;
    }

    static int scanned(JsonObject h, String set, List<String> of) {
        int n = 0;
        if (h.has(set)) {
            for (var e : h.getAsJsonArray(set)) {
                if (of.contains(e.getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }

    /** A pallet (ZBBH) or carton (UPC) scanned into a shipment's "loaded" or "confirmed" set. */
    static Object scanPackage(ScmStub s, JsonObject h, String code, String set) {
        if (h == null) {
            return fail("无此出货单号");
        }
        if (!pallets(s, h).contains(code) && !boxes(s, h).contains(code)) {
            return fail(carton(s, code) == null && packageOf(s, code).isEmpty() ? "无此条码" : "扫描失败，不属于此出货单");
        }
        if (!h.has(set)) {
            h.add(set, new JsonArray());
        }
        if (h.getAsJsonArray(set).toString().contains("\"" + code + "\"")) {
            return fail("条码已扫描");
        }
        h.getAsJsonArray(set).add(code);
        JsonObject o = ok(List.of());
        o.addProperty("S_UPC", code);
        return o;
    }

    /** Cartons of a shipment that sit on no pallet (a pallet is loaded whole, as one P package). */
    static List<String> loose(ScmStub s, JsonObject h) {
        List<String> out = new ArrayList<>();
        filter(s, c -> str(c, "CHDH").equals(str(h, "CHDH")) && str(c, "ZBBH").isEmpty()).forEach(c -> out.add(str(c, "UPC")));
        return out;
    }

    static Object loadType(JsonObject h, String zblx) {
        if (h == null) {
            return fail("无此出货单号");
        }
        h.addProperty("ZBLX", zblx);
        return ok(List.of());
    }

    /** Checks (or, when bind, sets) a shipment's plate number or dock: Rows 1 ok, 0 retry, -1 mismatch (lock screen). */
    static Object checkpd(JsonObject h, String key, String value, boolean bind) {
        if (h == null || value.isEmpty()) {
            return rowsReply(0, h == null ? "无此出货单号" : "请扫描");
        }
        if (bind) {
            h.addProperty(key, value);
            return rowsReply(1, "门号已绑定");
        }
        if (str(h, key).isEmpty()) {
            return rowsReply(0, "该出货单没有绑定门号");
        }
        boolean same = str(h, key).equalsIgnoreCase(value);
        return rowsReply(same ? 1 : -1, same ? "检查通过" : (key.equals("DockID") ? "门号" : "车牌号") + "与出货单不符");
    }

    /** Packages of a shipment: its pallets and the cartons on no pallet. */
    static List<String> packages(ScmStub s, JsonObject h) {
        List<String> all = new ArrayList<>(pallets(s, h));
        all.addAll(loose(s, h));
        return all;
    }

    static boolean loaded(JsonObject h, JsonObject c) {
        return scanned(h, "loaded", List.of(str(c, "UPC"), str(c, "ZBBH"))) > 0;
    }

    /** [{Rows, Msg}], the reply of the forklift, release and check-plate screens. */
    static JsonArray rowsReply(int rows, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Rows", rows);
        o.addProperty("Msg", msg);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** True when document id was made by user. */
    static boolean madeBy(ScmStub s, String id, String user) {
        JsonObject d = id.isEmpty() ? null : s.findDoc(id);
        return d != null && str(d, "user_id").equalsIgnoreCase(user);
    }

    static Object packageList(ScmStub s, ScmStub.Request r, boolean done) {
        JsonObject h = shipment(s, r.get("LoadingNo"));
        JsonArray out = new JsonArray();
        if (h != null) {
            for (String p : packages(s, h)) {
                boolean isDone = h.has("loaded") && h.getAsJsonArray("loaded").toString().contains("\"" + p + "\"");
                if (isDone == done) {
                    out.add(row("ReceivingNo", p, "Status", done ? "已扫描" : "未扫描"));
                }
            }
        }
        return out;
    }

    static Object confirmList(ScmStub s, ScmStub.Request r, boolean done) {
        JsonObject h = shipment(s, r.get("CHDH"));
        List<JsonObject> rows = new ArrayList<>();
        if (h != null) {
            List<String> all = new ArrayList<>(pallets(s, h));
            all.addAll(boxes(s, h));
            for (String p : all) {
                boolean isDone = h.has("confirmed") && h.getAsJsonArray("confirmed").toString().contains("\"" + p + "\"");
                if (isDone == done) {
                    rows.add(row("S_UPC", p));
                }
            }
        }
        return ok(rows);
    }

    /** Cartons of a package number: the carton itself, or every carton on that pallet. */
    static List<JsonObject> packageOf(ScmStub s, String code) {
        return filter(s, c -> str(c, "UPC").equals(code) || str(c, "ZBBH").equals(code));
    }

    static Object make(ScmStub s, List<JsonObject> picked, String kind, String prefix, String field, String user) {
        if (picked.isEmpty()) {
            return fail("没有可开单的箱");
        }
        List<JsonObject> lines = new ArrayList<>();
        picked.forEach(c -> lines.add(row("S_UPC", str(c, "UPC"), "PONum", str(c, "PONum"), "STYLENUM", str(c, "STYLENUM"), "QTY", num(dbl(c, "Qty")))));
        JsonObject d = s.newDoc(kind, prefix, "", "", "", user, "已开单", lines);
        picked.forEach(c -> c.addProperty(field, str(d, "id")));
        JsonObject o = ok(List.of());
        o.addProperty("Msg", "开单成功: " + str(d, "id"));
        o.addProperty("sheet_id", str(d, "id"));
        return o;
    }

    static Object photo(ScmStub s, ScmStub.Request r) {
        JsonObject o = ok(List.of());
        o.addProperty("file", r.get("PIC_URL"));
        return o;
    }
}
