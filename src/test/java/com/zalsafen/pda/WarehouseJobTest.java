/*
 * Each test logs in, opens a warehouse module from the grid and runs one job end to end: pick an
 * order, scan goods and bins, enter quantities, answer dialogs and submit. It then compares
 * ScmStub's stock, documents or last request with values read before the job started. The private
 * helpers wrap steps that recur across jobs. These are choosing a warehouse type in the spinner,
 * opening an order row, scanning until a field fills, adding a line and confirming the follow-up
 * prompt, and submitting and waiting for the screen to close. The qualifiers fix a 360 by 640 dp
 * screen for the layouts.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsafen.pda.phone.Activity_DC;
import com.zalsafen.pda.phone.BeiliaoActivity;
import com.zalsafen.pda.phone.CuneManagementActivity;
import com.zalsafen.pda.phone.InventoryActivity;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.phone.ScanStockInActivity;
import com.zalsafen.pda.phone.StorageNoticeActivity;
import com.zalsafen.pda.phone.WLSMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 库内操作 (上架, 移仓, 盘点, 备料) and 数据采集, from the module grid against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WarehouseJobTest extends AppDriver {

    /** 库内操作 with a warehouse type picked from the server's list. */
    private static CuneManagementActivity cune(String typeName) {
        // Logs in as admin on every call, so each job starts from a fresh main screen.
        CuneManagementActivity c = openModule(login("admin", "admin123"), "库内操作", CuneManagementActivity.class);
        choose(c, typeName);
        return c;
    }

    private static void choose(CuneManagementActivity c, String typeName) {
        Spinner sp = c.findViewById(R.id.spinner);
        // The spinner's adapter is set once the list of types has arrived.
        waitUntil("warehouse types", () -> sp.getAdapter() != null);
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (sp.getAdapter().getItem(i).equals(typeName)) {
                sp.setSelection(i, false);
            }
        }
        // Only this wait confirms the selection took, because the setSelection call is not checked
        // on its own.
        waitUntil("type chosen", () -> typeName.equals(sp.getSelectedItem()));
    }

    /** Taps the order row with this id in a StorageNotice/Beiliao list and builds the screen it opens. */
    private static <T extends Activity> T pickOrder(Activity list, String id, Class<T> type) {
        ListView lv = list.findViewById(R.id.getorderlistview);
        // The order list comes from the server, so this waits until some row shows the id.
        waitUntil("orders", () -> screenText(lv).contains(id));
        // Only rows currently laid out are searched, and the child index is used as the adapter
        // position, which holds while the list is not scrolled.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (screenText(lv.getChildAt(i)).contains(id)) {
                lv.performItemClick(lv.getChildAt(i), i, i);
            }
        }
        return next(list, type);
    }

    /** Scans into editText1 and waits until the view shows text. */
    private static void scanUntil(Activity a, String code, int shownIn) {
        TextView v = a.findViewById(shownIn);
        // Cleared first, so the wait detects the new result and not text left from an earlier
        // scan.
        v.setText("");
        scan(a, R.id.editText1, code);
        waitUntil(code + " checked", () -> v.getText().length() > 0);
    }

    /** Adds the scanned line with this quantity and answers 是 to "scan a new code?". */
    private static void add(Activity a, String qty) {
        type(a, R.id.quantity_edit, qty);
        // button1 adds the line. The app then asks whether to scan a new code, and the next step
        // answers it with the positive button.
        click(a, R.id.button1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void submit(Activity a) {
        ListView lines = a.findViewById(R.id.listview);
        // Rendered rows confirm that the added lines reached the list before submitting.
        waitUntil("the lines shown", () -> lines.getChildCount() > 0);
        click(a, R.id.title_other);
        // The screen finishing is the signal that the save reply has been handled.
        waitUntil("the submit reply", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a button of the latest MyDialog/MyDialogHint. */
    private static void dialogButton(int id) {
        // Looks the button up inside the latest dialog's window, so the same helper serves both
        // dialog layouts.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** 移仓: scans a bin and answers 仓位类型 with 原仓位 (dialog_no) or 新仓位 (dialog_yes). */
    private static void bin(Activity a, String code, int answer) {
        scan(a, R.id.editText1, code);
        // After the bin is checked, a choice dialog containing 仓位类型 appears.
        waitUntil("bin choice", () -> latestDialogText().contains("仓位类型"));
        dialogButton(answer);
    }

    /** The sound of the latest beep (BeepUtils' mytype), -1 if none. */
    private static int lastBeep(Activity a) {
        int type = -1;
        // Drains every service Intent started since the previous call and keeps the mytype of the
        // last one. Calling it therefore also discards old beeps.
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) {
            type = i.getIntExtra("mytype", -1);
        }
        return type;
    }

    @Test
    public void shelvingPutsNoticeGoodsIntoTheScannedBin() {
        CuneManagementActivity c = cune("物料仓");
        click(c, R.id.btn_wlbm);
        WLSMActivity w = pickOrder(next(c, StorageNoticeActivity.class), "RKTZ0001", WLSMActivity.class);
        double before = stub.stock("WL01", "W-A02", "103000301", null, null);
        scanUntil(w, "BTN0301", R.id.tv_bh_input);
        // The goods id, the 规格 label and 均码 appear on consecutive lines of the screen text.
        assertTrue(screenText(w).contains("103000301\n规格\n均码"));
        add(w, "60");
        // The bin is scanned after the line is added, and submit then puts the goods into that
        // bin.
        scanUntil(w, "W-A02", R.id.tv_position);
        submit(w);
        assertEquals(before + 60, stub.stock("WL01", "W-A02", "103000301", null, null), 0.001);
        // The notice's first line records the 60 shelved units as SS_QTY.
        assertEquals(60, stub.doc("RKTZ0001").getAsJsonArray("lines").get(0).getAsJsonObject().get("SS_QTY").getAsDouble(), 0.001);
    }

    @Test
    public void movingStockByBinAndByNotice() {
        CuneManagementActivity c = cune("成品仓");
        // 否: by bin — source and target bins are told apart in the MyDialog choice
        click(c, R.id.btn_rkdh);
        // dialog_no chooses moving by bin, which opens ScanStockInActivity directly without an
        // order list.
        dialogButton(R.id.dialog_no);
        ScanStockInActivity s = next(c, ScanStockInActivity.class);
        double a01 = stub.stock("CK01", "C-A01", "101000101", "白", "M");
        double b01 = stub.stock("CK01", "C-B01", "101000101", "白", "M");
        bin(s, "C-A01", R.id.dialog_no);
        bin(s, "C-B01", R.id.dialog_yes);
        scanUntil(s, "6901234100020", R.id.tv_bh_input);
        add(s, "5");
        // Both bins appear on screen before submitting.
        assertTrue(screenText(s).contains("C-A01\n") && screenText(s).contains("C-B01\n"));
        submit(s);
        // Five units leave C-A01 and arrive in C-B01.
        assertEquals(a01 - 5, stub.stock("CK01", "C-A01", "101000101", "白", "M"), 0.001);
        assertEquals(b01 + 5, stub.stock("CK01", "C-B01", "101000101", "白", "M"), 0.001);

        // 是: by an inbound notice — the notice's goods leave the source bin
        click(c, R.id.btn_rkdh);
        // dialog_yes goes through the inbound notice list instead.
        dialogButton(R.id.dialog_yes);
        ScanStockInActivity n = pickOrder(next(c, StorageNoticeActivity.class), "RKTZ0002", ScanStockInActivity.class);
        double a02 = stub.stock("CK01", "C-A02", "101000101", "白", "M");
        // Here the goods are scanned first and the bins afterwards, the reverse of the by-bin
        // move.
        scanUntil(n, "6901234100020", R.id.tv_bh_input);
        add(n, "1");
        bin(n, "C-A02", R.id.dialog_no);
        bin(n, "C-A01", R.id.dialog_yes);
        submit(n);
        // The whole of C-A02's stock moves, not just the 1 entered. The source ends at 0 and C-A01
        // rises from a01 - 5 by a02.
        assertEquals(0, stub.stock("CK01", "C-A02", "101000101", "白", "M"), 0.001);
        assertEquals(a01 - 5 + a02, stub.stock("CK01", "C-A01", "101000101", "白", "M"), 0.001);
        assertEquals("RKTZ0002", stub.last("yicang_by_instockid").get("instock_id"));
    }

    @Test
    public void stockTakeWithATwoPartBarcodeSetsTheBinStock() {
        CuneManagementActivity c = cune("物料仓");
        click(c, R.id.btn_pd);
        InventoryActivity inv = next(c, InventoryActivity.class);
        // rb_double switches to two-part barcodes, so the first scan only prompts for the second
        // part.
        click(inv, R.id.rb_double);
        scan(inv, R.id.editText1, "ZIP");
        assertEquals("请扫描第二段条码", ShadowToast.getTextOfLatestToast());
        scan(inv, R.id.editText1, "0302");
        // Both parts are shown for confirmation before any lookup is made.
        assertTrue(latestDialogText().contains("第一段:ZIP\n第二段:0302"));
        TextView id = inv.findViewById(R.id.tv_gg_input);
        // Confirming starts the goods lookup, and tv_gg_input fills when the reply arrives.
        dialogButton(R.id.dialog_yes);
        waitUntil("goods", () -> id.getText().length() > 0);
        assertEquals("103000302", id.getText().toString());
        assertTrue(screenText(inv).contains("W-B01"));
        add(inv, "97");
        submit(inv);
        // The bin ends at the counted 97, whatever it held before, so a stock-take sets the
        // quantity rather than adding to it.
        assertEquals(97, stub.stock("WL01", "W-B01", "103000302", "银", null), 0.001);
    }

    @Test
    public void pickingTakesFromTheBinChosenInTheStockDialog() {
        CuneManagementActivity c = cune("物料仓");
        click(c, R.id.btn_beiliao);
        WLSMActivity w = pickOrder(next(c, BeiliaoActivity.class), "LLD0001", WLSMActivity.class);
        double a01 = stub.stock("WL01", "W-A01", "103000301", null, null);
        scan(w, R.id.editText1, "BTN0301");
        // In 备料, scanning goods opens a list of bins with their current stock instead of asking
        // for a bin scan.
        waitUntil("stock by bin", () -> latestDialogText().contains("此物料当前库存"));
        Dialog d = ShadowDialog.getLatestDialog();
        ListView bins = d.findViewById(R.id.listviewdialog);
        // Each row reads 储位：bin，数量：qty with a whole-number quantity, so a01 is cast to int to
        // match.
        assertEquals("储位：W-A01，数量：" + (int) a01, screenText(bins.getChildAt(0)).trim());
        // Choosing a row fills tv_position with that bin.
        bins.performItemClick(bins.getChildAt(0), 0, 0);
        assertEquals("W-A01", ((TextView) w.findViewById(R.id.tv_position)).getText().toString());
        add(w, "120");
        submit(w);
        assertEquals(a01 - 120, stub.stock("WL01", "W-A01", "103000301", null, null), 0.001);
        // The saved line joins its fields with @, writes the quantity as 120.0 and ends with a
        // comma.
        assertTrue(stub.last("save_beiliao").get("bar_id").startsWith("103000301@黑@120.0@101000101@W-A01,"));
    }

    @Test
    public void scanErrorsInShelvingAndPicking() {
        // Picking the 请选择类型 entry leaves no type chosen, so 盘点 is refused with a toast.
        CuneManagementActivity c = cune("请选择类型");
        click(c, R.id.btn_pd);
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        choose(c, "物料仓");
        click(c, R.id.btn_wlbm);
        WLSMActivity w = pickOrder(next(c, StorageNoticeActivity.class), "RKTZ0001", WLSMActivity.class);
        // a code the stand-in does not know: fail beep, nothing filled in
        lastBeep(w);
        scan(w, R.id.editText1, "NOSUCH");
        waitUntil("fail beep", () -> lastBeep(w) == 4);
        assertEquals("", ((TextView) w.findViewById(R.id.tv_bh_input)).getText().toString());
        // goods that are not on the notice
        scan(w, R.id.editText1, "CLO0303");
        // CLO0303 gets past the unknown-code check that NOSUCH failed, yet RKTZ0001 refuses it as
        // not on the notice.
        waitUntil("refusal", () -> "该产品不在单据内".equals(ShadowToast.getTextOfLatestToast()));
        // 备料: a quantity above the bin's stock is refused
        click(c, R.id.btn_beiliao);
        WLSMActivity p = pickOrder(next(c, BeiliaoActivity.class), "LLD0001", WLSMActivity.class);
        scanUntil(p, "CLO0303", R.id.tv_bh_input);
        // In 备料 the quantity is pre-filled with the bin's available stock, 3 here.
        assertEquals("3", ((TextView) p.findViewById(R.id.quantity_edit)).getText().toString());
        type(p, R.id.quantity_edit, "4");
        // Typing 4 is refused as soon as it is typed, with a toast naming the limit of 3, and the
        // field is reset to 0.
        assertEquals("超出库存数【3】!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) p.findViewById(R.id.quantity_edit)).getText().toString());
    }

    @Test
    public void dataCollectionSubmitsCodesAndRemarkAsOneList() {
        Activity_DC dc = openModule(login("zhangsan", "123456"), "数据采集", Activity_DC.class);
        scan(dc, R.id.editText1, "6901234100013");
        // Data collection accepts any code, goods or not.
        scan(dc, R.id.editText1, "NOT-A-GOODS-CODE");
        scan(dc, R.id.editText1, "6901234100013");
        // Repeating the first code is refused, so the count stays at 2.
        assertEquals("已存在此条码", ShadowToast.getTextOfLatestToast());
        // An empty scan raises a 请扫描 dialog, which is closed before continuing.
        scan(dc, R.id.editText1, "");
        assertTrue(latestDialogText().contains("请扫描"));
        ShadowDialog.getLatestDialog().dismiss();
        // allmoney shows how many codes have been collected.
        assertEquals("2", ((TextView) dc.findViewById(R.id.allmoney)).getText().toString());
        type(dc, R.id.remark, "二号货架");
        submit(dc);
        // The codes go out as one bar_id string in scan order, each followed by a comma, with the
        // remark sent as its own field.
        assertEquals("6901234100013,NOT-A-GOODS-CODE,", stub.last("dcsave").get("bar_id"));
        assertEquals("二号货架", stub.last("dcsave").get("remark"));
    }
}
