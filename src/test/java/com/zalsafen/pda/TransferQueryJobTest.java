/*
 * Drives the app's transfer, replenishment, stock query, combined query, goods list and supplier
 * list screens under Robolectric. Each test logs in as admin, opens a module from the main screen
 * and steps through its activities with the inherited AppDriver helpers. Results are checked
 * against the screens and against the documents, stock and master records read from the inherited
 * stub. Stub values are read before and after an action so a count or a quantity can be compared.
 * The private helpers below wrap repeated gestures and each relies on the state the previous step
 * left, e.g. confirm needs the click just made to have opened an alert dialog.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsafen.pda.listview.Article_cx;
import com.zalsafen.pda.listview.Article_cxmx;
import com.zalsafen.pda.listview.PaginationListView;
import com.zalsafen.pda.phone.Activity_BH;
import com.zalsafen.pda.phone.Activity_BHJHLIST;
import com.zalsafen.pda.phone.Activity_BHLIST;
import com.zalsafen.pda.phone.Activity_BHXG;
import com.zalsafen.pda.phone.Activity_BH_Apply;
import com.zalsafen.pda.phone.Activity_CX;
import com.zalsafen.pda.phone.Activity_DB;
import com.zalsafen.pda.phone.Activity_DB_Apply;
import com.zalsafen.pda.phone.Activity_DB_IN_Confirm;
import com.zalsafen.pda.phone.Activity_DB_OUT_Confirm;
import com.zalsafen.pda.phone.Activity_GYS;
import com.zalsafen.pda.phone.Activity_GYSLIST;
import com.zalsafen.pda.phone.Activity_JCZL;
import com.zalsafen.pda.phone.Activity_JCZLLIST;
import com.zalsafen.pda.phone.Activity_KCCX;
import com.zalsafen.pda.phone.Activity_Main;
import com.zalsafen.pda.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 调拨, 补货, 库存查询, 综合查询, 商品列表, 供应商列表. */
@RunWith(RobolectricTestRunner.class)
public class TransferQueryJobTest extends AppDriver {

    /** Presses 确定 on the confirm dialog that is showing. */
    private static void confirm() {
        // getLatestAlertDialog returns the most recently shown AlertDialog, or null if none was
        // shown, in which case the next call throws; after an earlier reset it only sees dialogs
        // opened since then.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Ticks the check box of row i of a list. */
    private static void tick(ListView list, int i) {
        // getChildAt counts laid-out child views, not adapter positions, so i must be a row that
        // is currently on screen. Clicking the box itself runs the row's own listener, which is
        // what marks the row as chosen.
        list.getChildAt(i).findViewById(R.id.cb_select).performClick();
    }

    /** Taps a date field and picks the date in the picker it opens (month 1-12). */
    private static void pickDate(Activity a, int id, int y, int m, int d) {
        click(a, id);
        // The cast assumes the tap on the date field made a DatePickerDialog the latest dialog.
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the 1-12 month given here is shifted down by one;
        // pickDate(list, R.id.ks, 2024, 3, 5) sets year 2024, month index 2, day 5.
        p.updateDate(y, m - 1, d);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the date", () -> true);
    }

    /** A document's lines as "GOODS_ID COLOR SIZE QTY". */
    private static String lineList(JsonObject doc) {
        List<String> out = new ArrayList<>();
        // Builds one entry per JSON line. QTY is read as a double, so quantities print as "2.0" or
        // "8.0", which is why the expected strings in the tests end that way. Each of the four
        // keys must be present, or the getAsString/getAsDouble call fails on the missing value.
        doc.getAsJsonArray("lines").forEach(e -> out.add(e.getAsJsonObject().get("GOODS_ID").getAsString() + " "
                + e.getAsJsonObject().get("GOODS_COLOR").getAsString() + " " + e.getAsJsonObject().get("GOODS_SIZE").getAsString()
                + " " + e.getAsJsonObject().get("QTY").getAsDouble()));
        // List.toString wraps the entries in brackets and separates them with ", ", giving e.g.
        // "[102000202 黑 30 1.0, 101000101 黑 M 1.0]".
        return out.toString();
    }

    private static String text(Activity a, int id) {
        // The cast covers EditText fields as well, since they are TextViews; any other view type
        // throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the customer number and moves on to the name field: leaving the number checks it. */
    private static void customerNumber(Activity_JCZL a, String no) {
        type(a, R.id.clientele_number, no);
        // The number is only checked when its field loses focus, so focus has to move before the
        // test waits for the toast or the filled-in code.
        a.findViewById(R.id.mengc).requestFocus();
    }

    /** Waits for the beep with this type (BeepUtils starts BeepUtilsMain with extra "mytype"). */
    private static void beep(int type) {
        // getNextStartedService removes each intent it returns. While searching, beeps of other
        // types are therefore used up and dropped. Once the wanted type is found the search stops,
        // leaving later intents queued for the next call.
        waitUntil("beep " + type, () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // An intent without the extra reads as -1, which matches no real beep type.
                if (i.getIntExtra("mytype", -1) == type) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void transferApplyThenOutAndInConfirm() {
        Activity_Main main = login("admin", "admin123");
        Activity_DB db = openModule(main, "调拨", Activity_DB.class);
        click(db, R.id.db_apply);
        Activity_DB_Apply apply = next(db, Activity_DB_Apply.class);
        Spinner target = apply.findViewById(R.id.spinner_db);
        // The target spinner is filled asynchronously, so the test waits until it holds exactly
        // two stores before selecting one.
        waitUntil("target stores", () -> target.getAdapter() != null && target.getAdapter().getCount() == 2);
        target.setSelection(0); // MD02 淮海路门店
        scan(apply, R.id.goods_id, "6901234100013");
        // The quantity field turns "1" only once the scanned barcode has been looked up, so it
        // serves as the signal that the goods arrived.
        waitUntil("the goods", () -> text(apply, R.id.quantity_edit).equals("1"));
        type(apply, R.id.quantity_edit, "2");
        click(apply, R.id.button1);
        waitUntil("the row", () -> screenText(apply).contains("纯棉T恤"));
        // Counting before the submit lets the test find the new document at index before, assuming
        // the stub appends new documents at the end.
        int before = stub.docs("DBD").size();
        click(apply, R.id.title_other);
        confirm();
        waitUntil("the transfer", () -> stub.docs("DBD").size() == before + 1);
        String no = stub.docs("DBD").get(before).get("id").getAsString();
        assertEquals("MD02", stub.doc(no).get("to_CK_ID").getAsString());
        // Stock is read after the transfer exists but before shipping, so the two later asserts
        // measure only what shipping and receiving change. They assume the scanned barcode is
        // goods 101000101 in 白, size S.
        double md01 = stub.stock("MD01", null, "101000101", "白", "S"), md02 = stub.stock("MD02", null, "101000101", "白", "S");

        click(db, R.id.db_out);
        Activity_DB_OUT_Confirm out = next(db, Activity_DB_OUT_Confirm.class);
        scan(out, R.id.db_out, no);
        waitUntil("the lines", () -> screenText(out).contains("纯棉T恤"));
        click(out, R.id.title_other);
        confirm();
        waitUntil("调出", () -> stub.doc(no).get("STATUS").getAsString().equals("已调出"));
        // Shipping 2 must lower MD01 by exactly the typed quantity; the delta of 0 makes this an
        // exact match.
        assertEquals(md01 - 2, stub.stock("MD01", null, "101000101", "白", "S"), 0);

        click(db, R.id.db_in);
        Activity_DB_IN_Confirm in = next(db, Activity_DB_IN_Confirm.class);
        scan(in, R.id.db_in, no);
        waitUntil("the lines", () -> screenText(in).contains("纯棉T恤"));
        click(in, R.id.title_other);
        confirm();
        waitUntil("调入", () -> stub.doc(no).get("STATUS").getAsString().equals("已调入"));
        // Receiving moves the same 2 into MD02, so its stock rises by exactly 2.
        assertEquals(md02 + 2, stub.stock("MD02", null, "101000101", "白", "S"), 0);
    }

    @Test
    public void replenishApplyWithImportedSalesLines() {
        Activity_Main main = login("admin", "admin123");
        Activity_BH bh = openModule(main, "补货", Activity_BH.class);
        click(bh, R.id.bh_apply);
        Activity_BH_Apply apply = next(bh, Activity_BH_Apply.class);
        click(apply, R.id.btn_import);
        // The import button opens a dialog listing sales lines; the test waits until 休闲裤 appears
        // in it before touching the list.
        waitUntil("the sales lines", () -> latestDialogText().contains("休闲裤"));
        Dialog lines = ShadowDialog.getLatestDialog();
        // Row 1 is the 休闲裤 line; the expected line list below shows it as 102000202 黑 30.
        tick(lines.findViewById(R.id.listView_jc), 1);
        lines.findViewById(R.id.button1).performClick();
        scan(apply, R.id.goods_id, "6901234100051");
        waitUntil("the goods", () -> text(apply, R.id.quantity_edit).equals("1"));
        click(apply, R.id.button1);
        waitUntil("the rows", () -> screenText(apply).contains("纯棉T恤"));
        assertTrue(screenText(apply).contains("休闲裤"));
        int before = stub.docs("BHD").size();
        click(apply, R.id.title_other);
        confirm();
        waitUntil("the order", () -> stub.docs("BHD").size() == before + 1);
        JsonObject made = stub.docs("BHD").get(before);
        assertEquals("MD01", made.get("CK_ID").getAsString());
        assertEquals("草拟", made.get("STATUS").getAsString());
        // The imported line comes first and the scanned one second, each with quantity 1, and the
        // order starts as 草拟.
        assertEquals("[102000202 黑 30 1.0, 101000101 黑 M 1.0]", lineList(made));
    }

    @Test
    public void replenishEditSubmitAndMakePurchaseOrder() {
        Activity_Main main = login("admin", "admin123");
        Activity_BH bh = openModule(main, "补货", Activity_BH.class);
        click(bh, R.id.bh_xg);
        Activity_BHLIST list = next(bh, Activity_BHLIST.class);
        Spinner store = list.findViewById(R.id.spinner_store);
        // The store spinner holds five entries, and position 1 is MD01. Setting both dates to the
        // same day narrows the query to orders of 2024-03-05.
        waitUntil("the stores", () -> store.getAdapter() != null && store.getAdapter().getCount() == 5);
        store.setSelection(1); // MD01
        pickDate(list, R.id.ks, 2024, 3, 5);
        pickDate(list, R.id.js, 2024, 3, 5);
        click(list, R.id.title_other);
        ListView rows = list.findViewById(R.id.listView_sj);
        waitUntil("the orders", () -> screenText(list).contains("BH-20240305-001"));
        click(list, R.id.title_other); // a second query shows the same rows once
        // Checking both the adapter count and the child count proves that the second query
        // replaced the rows rather than appending a duplicate.
        waitUntil("the orders", () -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        assertTrue(screenText(list).contains("草拟"));

        rows.getChildAt(0).performClick();
        Activity_BHXG edit = next(list, Activity_BHXG.class);
        waitUntil("the lines", () -> screenText(edit).contains("纯棉T恤"));
        // Row 0 of the edit screen is the only line of BH-20240305-001; its quantity box is edited
        // in place before saving.
        EditText qty = ((ListView) edit.findViewById(R.id.listView_sj)).getChildAt(0).findViewById(R.id.et_qty);
        qty.setText("8");
        click(edit, R.id.bottom_sure1);
        confirm();
        // Saving is asynchronous, so the test polls the stub until the line quantity reads 8.0.
        waitUntil("the edit", () -> lineList(stub.doc("BH-20240305-001")).equals("[101000101 黑 M 8.0]"));

        // The rows list still belongs to the list activity, so ticking row 0 there selects the
        // order that was just edited, for submission.
        tick(rows, 0);
        click(list, R.id.bottom_sure1);
        waitUntil("the submit", () -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已提交", stub.doc("BH-20240305-001").get("STATUS").getAsString());

        click(bh, R.id.bh_jh);
        Activity_BHJHLIST jh = next(bh, Activity_BHJHLIST.class);
        Spinner jhStore = jh.findViewById(R.id.spinner_store);
        waitUntil("the stores", () -> jhStore.getAdapter() != null && jhStore.getAdapter().getCount() == 5);
        pickDate(jh, R.id.ks, 2024, 3, 5);
        pickDate(jh, R.id.js, 2024, 3, 5);
        click(jh, R.id.title_other);
        ListView jhRows = jh.findViewById(R.id.listView_sj);
        // No store is chosen here; with the same date range, two submitted orders are expected.
        waitUntil("the submitted orders", () -> jhRows.getChildCount() == 2);
        assertTrue(screenText(jh).contains("BH-20240305-001"));
        tick(jhRows, 0);
        click(jh, R.id.bottom_sure1);
        waitUntil("the purchase order", () -> "cg".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已生成进货单", stub.doc("BH-20240305-001").get("STATUS").getAsString());
        // The newest purchase order is taken as the last JHD document. Its BH_ID links it to the
        // replenishment order, and its lines carry over the edited quantity 8.
        JsonObject jhd = stub.docs("JHD").get(stub.docs("JHD").size() - 1);
        assertEquals("BH-20240305-001", jhd.get("BH_ID").getAsString());
        assertEquals("[101000101 黑 M 8.0]", lineList(jhd));
    }

    @Test
    public void stockQueryInOneStoreOrAllAndPaging() {
        Activity_Main main = login("admin", "admin123");
        Activity_KCCX kc = openModule(main, "库存查询", Activity_KCCX.class);
        Spinner store = kc.findViewById(R.id.cx);
        waitUntil("the stores", () -> store.getAdapter() != null && store.getAdapter().getCount() == 5);
        PaginationListView rows = kc.findViewById(R.id.listview);
        type(kc, R.id.goods_id, "102000202"); // 休闲裤, all stores
        click(kc, R.id.title_other);
        // Each expected adapter count is the number of data rows plus one, e.g. 5 + 1 for the 休闲裤
        // stock across all stores.
        waitUntil("the stock", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5 + 1);
        store.setSelection(2); // MD02
        click(kc, R.id.title_other);
        waitUntil("the MD02 stock", () -> rows.getAdapter().getCount() == 1 + 1);
        // screenText joins cell texts with newlines, so this matches a row whose color, size and
        // quantity cells read 灰, 32 and 5.
        assertTrue(screenText(kc).contains("灰\n32\n5"));

        store.setSelection(0); // every goods in all stores (over 20 rows), 10 a page
        type(kc, R.id.goods_id, "");
        click(kc, R.id.title_other);
        waitUntil("page 1", () -> rows.getAdapter().getCount() == 10 + 1);
        // Selecting the second-to-last position brings the list's end into view. The wait confirms
        // the last position is visible before the idle scroll state is reported.
        rows.setSelection(rows.getCount() - 2); // scrolled to the bottom
        waitUntil("the scroll", () -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        // The scroll state change is reported by hand, since no real fling happens under
        // Robolectric; this is what asks the list for its next page.
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Advancing the main looper by 100 ms runs any work posted with a delay by the paging
        // code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Page two appends ten more rows to the first ten, so the count goes from 10 + 1 to 20 +
        // 1.
        waitUntil("page 2", () -> rows.getAdapter().getCount() == 20 + 1);

        type(kc, R.id.goods_id, "NOSUCH"); // unknown goods: the field is cleared for the next scan
        click(kc, R.id.title_other);
        // An unknown goods number produces no rows; the only visible sign is the cleared input
        // field.
        waitUntil("the refusal", () -> text(kc, R.id.goods_id).isEmpty());
    }

    @Test
    public void combinedQueryOfEachKindByStoreDatesAndGoods() {
        Activity_Main main = login("admin", "admin123");
        Activity_CX cx = openModule(main, "综合查询", Activity_CX.class);
        Spinner store = cx.findViewById(R.id.spinner_store);
        waitUntil("the stores", () -> store.getAdapter() != null && store.getAdapter().getCount() == 5);
        store.setSelection(1); // MD01
        pickDate(cx, R.id.ks, 2024, 3, 1);
        pickDate(cx, R.id.js, 2024, 3, 31);
        Spinner kind = cx.findViewById(R.id.cx);
        PaginationListView rows = cx.findViewById(R.id.listView_sj);
        // Entries are indexed by spinner position 0 to 4; each is a document number expected among
        // MD01's rows of that kind in March 2024.
        String[] expect = {"JH-20240301-001", "XS-20240302-001", "XT-20240303-001", "DB-20240304-002", "BH-20240305-001"};
        // Only the first four kinds have a detail call, in the same order as expect, which is why
        // the loop below stops at k < 4.
        String[] detail = {"getdata_by_jhdetail", "getdata_by_xsdetail", "getdata_by_xstd_detail", "getdata_by_dbdetail"};
        for (int k = 0; k < 5; k++) {
            kind.setSelection(k);
            click(cx, R.id.title_other);
            String id = expect[k];
            waitUntil(id, () -> screenText(cx).contains(id));
            if (k < 4) { // a tap on a row shows its document's lines; 补货 rows have none
                // Resetting first means getLatestDialog is null until the row tap opens the lines
                // dialog, so the wait below cannot pass on an older dialog.
                ShadowDialog.reset();
                Article_cx first = (Article_cx) rows.getItemAtPosition(0);
                String no = first.DH_ID;
                // The 金额 cell must show QTY times UNIT_PRICE formatted by String.valueOf(double);
                // e.g. quantity "2" at "59.5" must read "119.0".
                assertEquals(String.valueOf(Double.parseDouble(first.QTY) * Double.parseDouble(first.UNIT_PRICE)),
                        ((TextView) rows.getChildAt(0).findViewById(R.id.je)).getText().toString()); // 金额 of the row
                rows.getChildAt(0).performClick();
                waitUntil(no + "'s lines", () -> ShadowDialog.getLatestDialog() != null);
                // stub.last returns the latest recorded call of that name; its parameters must
                // include the tapped row's document number.
                assertTrue(stub.last(detail[k]).params.containsValue(no));
                ListView lines = ShadowDialog.getLatestDialog().findViewById(R.id.listView_jc);
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < lines.getAdapter().getCount(); i++) {
                    Article_cxmx l = (Article_cxmx) lines.getAdapter().getItem(i);
                    shown.add(l.GOODS_ID + " " + l.GOODS_COLOR + " " + l.GOODS_SIZE + " " + Double.parseDouble(l.QTY));
                }
                // The dialog's lines are formatted the same way as lineList, so both sides must
                // list the same goods, colors, sizes and quantities in the same order.
                assertEquals(lineList(stub.doc(no)), shown.toString());
            }
        }
        kind.setSelection(3);
        type(cx, R.id.goods_id, "101000102"); // 条纹T恤: only the transfer into MD01
        click(cx, R.id.title_other);
        // One data row plus the extra entry: only DB-20240304-002 moved 条纹T恤 into MD01.
        waitUntil("the filtered rows", () -> rows.getAdapter().getCount() == 1 + 1 && screenText(cx).contains("DB-20240304-002"));
        store.setSelection(2); // MD02: DB-20240304-002 left it on 3-4, so nothing from 3-5 on
        pickDate(cx, R.id.ks, 2024, 3, 5);
        click(cx, R.id.title_other);
        // Dates reach the server without zero padding, so 5 March is sent as "2024-3-5"; an
        // adapter count of 1 means no data rows.
        waitUntil("no rows after the dates", () -> stub.last("getdata_by_db_list").get("BEGIN_DATE").equals("2024-3-5")
                && rows.getAdapter().getCount() == 1);
        kind.setSelection(0); // 进货 of MD02 up to 3-5 leaves out JH-20240310-002
        type(cx, R.id.goods_id, "");
        pickDate(cx, R.id.ks, 2024, 3, 1);
        pickDate(cx, R.id.js, 2024, 3, 5);
        click(cx, R.id.title_other);
        // With the end date at 3-5, the query returns no data rows, leaving only the extra entry
        // in the count.
        waitUntil("no rows after the end date", () -> stub.last("getdata_by_jhkc_list").get("END_DATE").equals("2024-3-5")
                && rows.getAdapter().getCount() == 1);
    }

    @Test
    public void goodsListCreateWithNumberCheckAndEdit() {
        Activity_Main main = login("admin", "admin123");
        Activity_JCZLLIST list = openModule(main, "商品列表", Activity_JCZLLIST.class);
        waitUntil("the goods", () -> screenText(list).contains("牛仔夹克"));
        click(list, R.id.title_other);
        Activity_JCZL add = next(list, Activity_JCZL.class);
        Spinner supplier = add.findViewById(R.id.supplier);
        waitUntil("the suppliers", () -> supplier.getAdapter() != null && supplier.getAdapter().getCount() >= 3);
        supplier.setSelection(1); // 远山 SUP102: numbers start 102
        // Choosing a supplier fills the code field with that supplier's three-digit prefix, here
        // 102.
        waitUntil("the prefix", () -> text(add, R.id.bianhao).equals("102"));
        customerNumber(add, "000201"); // 牛仔夹克 has it
        waitUntil("the taken number", () -> "货号已经存在".equals(ShadowToast.getTextOfLatestToast()));
        customerNumber(add, "77");
        // A free number is zero-padded to six digits after the prefix: "77" becomes 102000077.
        waitUntil("the free number", () -> text(add, R.id.bianhao).equals("102000077"));
        click(add, R.id.title_other); // 规格, 颜色, 单价, 零售价 still empty
        // Saving with required fields empty is refused at once with this toast, before any confirm
        // dialog.
        assertEquals("编号,规格，颜色，单价，建议零售价,不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.mengc, "风衣");
        type(add, R.id.guig, "M;L");
        type(add, R.id.yans, "卡其");
        type(add, R.id.danj, "120");
        type(add, R.id.jyls, "399");
        click(add, R.id.title_other);
        confirm();
        waitUntil("the new goods", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject made = stub.goods("102000077");
        // 单价 (danj) is saved as CBJ and 建议零售价 (jyls) as UNIT_PRICE, so 120 and 399 land in those
        // fields.
        assertEquals("风衣 SUP102 120.0 399.0", made.get("GOODS_NAME").getAsString() + " " + made.get("SupplierCode").getAsString()
                + " " + made.get("CBJ").getAsDouble() + " " + made.get("UNIT_PRICE").getAsDouble());

        ListView rows = list.findViewById(R.id.listView_sj);
        // Child 2 of the goods list is 102000201; opening it loads its card into the same
        // Activity_JCZL used for adding goods.
        rows.getChildAt(2).performClick(); // 102000201 牛仔夹克
        Activity_JCZL edit = next(list, Activity_JCZL.class);
        waitUntil("the goods card", () -> text(edit, R.id.mengc).equals("牛仔夹克"));
        assertEquals("修改商品 远山制衣厂 150", text(edit, R.id.title_txt) + " " + text(edit, R.id.gys) + " " + text(edit, R.id.danj));
        // Clearing the toast history ensures the 保存成功 seen next comes from this edit and not from
        // the earlier save.
        ShadowToast.reset();
        type(edit, R.id.mengc, "水洗牛仔夹克");
        click(edit, R.id.title_other);
        confirm();
        waitUntil("the edit", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("水洗牛仔夹克", stub.goods("102000201").get("GOODS_NAME").getAsString());
        // The retail price was not touched, so it must keep its stored 299 after saving the new
        // name.
        assertEquals(299, stub.goods("102000201").get("UNIT_PRICE").getAsDouble(), 0);
    }

    @Test
    public void supplierListCreateAndEdit() {
        Activity_Main main = login("admin", "admin123");
        Activity_GYSLIST list = openModule(main, "供应商列表", Activity_GYSLIST.class);
        waitUntil("the suppliers", () -> screenText(list).contains("远山制衣厂"));
        click(list, R.id.title_other);
        Activity_GYS add = next(list, Activity_GYS.class);
        click(add, R.id.title_other);
        // Here the confirm dialog comes before validation, unlike on the goods screen, so the
        // refusal appears only after pressing 确定.
        confirm(); // short and company name empty
        waitUntil("the refusal", () -> "简称和供应商，不能为空".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.jianc, "青禾");
        type(add, R.id.gons, "青禾纺织有限公司");
        type(add, R.id.lianxdh, "021-12345678");
        click(add, R.id.title_other);
        confirm();
        waitUntil("the new supplier", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new supplier is stored under the next free code, SUP104.
        assertEquals("青禾纺织有限公司", stub.supplier("SUP104").get("SupplierName").getAsString());

        ((ListView) list.findViewById(R.id.listView_sj)).getChildAt(1).performClick(); // SUP102
        Activity_GYS edit = next(list, Activity_GYS.class);
        waitUntil("the supplier", () -> text(edit, R.id.gons).equals("远山制衣厂"));
        assertEquals("SUP102", text(edit, R.id.bianma));
        type(edit, R.id.lianxr, "孙经理");
        click(edit, R.id.title_other);
        confirm();
        waitUntil("the edit", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the contact was edited; the short name 远山 must be saved back unchanged.
        assertEquals("孙经理 远山", stub.supplier("SUP102").get("LXR").getAsString() + " " + stub.supplier("SUP102").get("SupplierShort").getAsString());
    }

    @Test
    public void transferAndReplenishRefusals() {
        Activity_Main main = login("admin", "admin123");
        Activity_DB db = openModule(main, "调拨", Activity_DB.class);
        click(db, R.id.db_apply);
        Activity_DB_Apply apply = next(db, Activity_DB_Apply.class);
        click(apply, R.id.title_other);
        // Both refusals show their toasts synchronously on the click, so no wait is needed before
        // reading them.
        assertEquals("列表为空，请添加！", ShadowToast.getTextOfLatestToast());
        click(apply, R.id.button1); // no goods looked up yet
        assertEquals("内容不能为空，添加失败！", ShadowToast.getTextOfLatestToast());
        scan(apply, R.id.goods_id, "");
        assertTrue(latestDialogText().contains("请扫描"));

        click(db, R.id.db_out);
        Activity_DB_OUT_Confirm out = next(db, Activity_DB_OUT_Confirm.class);
        scan(out, R.id.db_out, "DB-NOSUCH");
        // An unknown transfer number triggers beep type 4, clears the scan field and leaves the
        // line list empty.
        beep(4);
        assertEquals("", text(out, R.id.db_out));
        assertEquals(0, ((ListView) out.findViewById(R.id.listview)).getChildCount());

        click(db, R.id.db_in); // DB-20240304-001 is not shipped yet: receiving it is refused
        Activity_DB_IN_Confirm in = next(db, Activity_DB_IN_Confirm.class);
        scan(in, R.id.db_in, "DB-20240304-001");
        waitUntil("the lines", () -> screenText(in).contains("纯棉T恤"));
        click(in, R.id.title_other);
        confirm();
        beep(14); // the failure beep
        // The failed receive leaves the document at 申请, and its lines stay on screen.
        assertEquals("申请", stub.doc("DB-20240304-001").get("STATUS").getAsString());
        assertTrue(screenText(in).contains("纯棉T恤"));

        Activity_BH bh = openModule(main, "补货", Activity_BH.class);
        click(bh, R.id.bh_xg);
        Activity_BHLIST list = next(bh, Activity_BHLIST.class);
        Spinner store = list.findViewById(R.id.spinner_store);
        waitUntil("the stores", () -> store.getAdapter() != null && store.getAdapter().getCount() == 5);
        store.setSelection(2); // MD02
        pickDate(list, R.id.ks, 2024, 3, 5);
        pickDate(list, R.id.js, 2024, 3, 5);
        click(list, R.id.title_other);
        ListView rows = list.findViewById(R.id.listView_sj);
        waitUntil("the orders", () -> screenText(list).contains("BH-20240305-002"));
        click(list, R.id.bottom_sure1); // nothing ticked
        assertEquals("请选择单号", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).performClick(); // 已提交: shown, but not editable
        Activity_BHXG view = next(list, Activity_BHXG.class);
        // An order in 已提交 status still opens, but the screen warns at once that it is already
        // confirmed.
        assertEquals("订单已经确认", ShadowToast.getTextOfLatestToast());
        waitUntil("the lines", () -> screenText(view).contains("休闲裤"));
        // After the reset, a null latest dialog proves that pressing save on the read-only screen
        // opened no confirm dialog.
        ShadowAlertDialog.reset();
        click(view, R.id.bottom_sure1);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
