/*
 * Drives the 物料 and 成品 receipt and issue screens end to end through the UI helpers inherited from
 * AppDriver, against the ScmStub held in stub. Most tests log in, pick the module from the menu
 * grid and a document type, then a document row or a partner row, and reach a scan screen. On that
 * screen a bin code, a goods code and a quantity are entered before 添加 and 提交. After each submit
 * the tests read back the request the stub recorded and the stub's stock and document lines, so
 * they check both what the app sent and its effect. The private step helpers are called in that
 * order, and several of them wait for server replies before touching the views those replies fill.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lv.newadapter.QRcodeCheck;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.phone.ActivityGetOrdertivity;
import com.zalsafen.pda.phone.ActivitySelectMob;
import com.zalsafen.pda.phone.ActivitySelectTypeActivity;
import com.zalsafen.pda.phone.Activity_Download;
import com.zalsafen.pda.phone.Activity_Login;
import com.zalsafen.pda.phone.Activity_Main;
import com.zalsafen.pda.phone.ChengPinChuKuActivity;
import com.zalsafen.pda.phone.ChengPinRuKuActivity;
import com.zalsafen.pda.phone.ChukuScanActivity;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.phone.RKSMActivity;
import com.zalsafen.pda.ui.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.ScmStub;

/** 物料/成品 入库 and 出库: type → partner or document → scan screen → submit; a PDA-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InOutScanJobTest extends AppDriver {

    @Test
    public void materialReceiptByDocumentWithCameraScan() {
        // chooseType logs in and selects the type. The btn_djtype button then leads to the
        // document list, while btn_gongyingshang, in other tests, leads to the partner list.
        ActivitySelectTypeActivity sel = chooseType("物料入库", "采购入库");
        click(sel, R.id.btn_djtype);
        ActivityGetOrdertivity orders = next(sel, ActivityGetOrdertivity.class);
        pickRow(orders.findViewById(R.id.getorderlistview), "SHD0001");
        RKSMActivity rk = next(orders, RKSMActivity.class);
        assertTrue(screenText(rk).contains("物料入库-采购入库"));
        // the bin by camera: long press, the capture screen hands back "result"
        rk.findViewById(R.id.editText1).performLongClick();
        // No camera runs here, so the test plays the capture screen's part: it takes the
        // started-for-result intent and answers it with RESULT_OK and a "result" extra.
        Intent cam = shadowOf(rk).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), cam.getComponent().getClassName());
        shadowOf(rk).receiveResult(cam, Activity.RESULT_OK, new Intent().putExtra("result", "W-A01"));
        // The bin arrives through the screen's result handler, so the test waits for text_wlcw
        // rather than reading it at once.
        waitUntil("the bin", () -> text(rk, R.id.text_wlcw).equals("W-A01"));
        // MAT01 is on two materials: the picker offers both
        scan(rk, R.id.editText1, "MAT01");
        pick("金属拉链", "树脂纽扣");
        // After 树脂纽扣 is picked, tv_bh_input holds its goods number, 103000301.
        assertEquals("103000301", text(rk, R.id.tv_bh_input));
        addAndSubmit(rk, "100");
        ScmStub.Request save = stub.last("wl_savedata_barId_in");
        assertEquals("SHD0001", save.get("sheet_id"));
        assertEquals("SUP103", save.get("that_party_id"));
        // bar_id has one entry per added row, with fields joined by '@' and a trailing comma: the
        // goods number, an empty field, the quantity as a double (100.0), then the scanned code.
        assertEquals("103000301@@100.0@MAT01,", save.get("bar_id"));
        // The expected 600 in WL01/W-A01 includes the 100 just received. Colour and size are null
        // for materials.
        assertEquals(600, stub.stock("WL01", "W-A01", "103000301", null, null), 0);
        // SS_QTY on SHD0001's first line reaches 100, so the receipt is also booked against the
        // document.
        assertEquals(100, stub.doc("SHD0001").getAsJsonArray("lines").get(0).getAsJsonObject().get("SS_QTY").getAsDouble(), 0);
    }

    @Test
    public void goodsReceiptByPartner() {
        ActivitySelectTypeActivity sel = chooseType("成品入库", "采购入库");
        click(sel, R.id.btn_gongyingshang);
        ActivitySelectMob mob = next(sel, ActivitySelectMob.class);
        pickRow(mob.findViewById(R.id.id_myList), "华纺服饰有限公司");
        click(mob, R.id.title_other);
        ChengPinRuKuActivity cp = next(mob, ChengPinRuKuActivity.class);
        scan(cp, R.id.editText1, "C-A02");
        waitUntil("the bin", () -> text(cp, R.id.text_wlcw).equals("C-A02"));
        // TSHIRT is on two goods; the open 收货单 still expect 30 of 纯棉T恤 白/M
        scan(cp, R.id.editText1, "TSHIRT");
        pick("条纹T恤", "纯棉T恤");
        // 31 is one above the 30 still expected, so 添加 is refused with a toast and nothing is
        // added. addAndSubmit then adds the allowed 30.
        type(cp, R.id.quantity_edit, "31");
        click(cp, R.id.button1);
        assertEquals("超出可入库数量！", ShadowToast.getTextOfLatestToast());
        addAndSubmit(cp, "30");
        ScmStub.Request save = stub.last("goods_savedata_barId_in");
        assertEquals("SUP101", save.get("that_party_id"));
        // For goods the entry carries the colour, 白, between the goods number and the quantity.
        assertEquals("101000101@白@30.0,", save.get("bar_id"));
        // The 42 in CK01/C-A02 for 白/M includes the 30 just received.
        assertEquals(42, stub.stock("CK01", "C-A02", "101000101", "白", "M"), 0);
    }

    @Test
    public void materialIssueByDocumentWithinStock() {
        ActivitySelectTypeActivity sel = chooseType("物料出库", "领料出库");
        click(sel, R.id.btn_djtype);
        ActivityGetOrdertivity orders = next(sel, ActivityGetOrdertivity.class);
        pickRow(orders.findViewById(R.id.getorderlistview), "LLD0001");
        ChukuScanActivity ck = next(orders, ChukuScanActivity.class);
        scan(ck, R.id.editText1, "W-B01");
        waitUntil("the bin", () -> text(ck, R.id.text_wlcw).equals("W-B01"));
        scan(ck, R.id.editText1, "CLO0303");
        // No picker appears here because CLO0303 resolves to one material, so the test only waits
        // for its number.
        waitUntil("the goods", () -> text(ck, R.id.tv_bh_input).equals("103000303"));
        addAndSubmit(ck, "2");
        ScmStub.Request save = stub.last("wl_savedata_barId_out");
        assertEquals("SC001", save.get("that_party_id"));
        assertEquals("LLD0001", save.get("sheet_id"));
        // After 2 are issued, 1 is left in W-B01, and the second line of LLD0001 records the 2.
        assertEquals(1, stub.stock("WL01", "W-B01", "103000303", null, null), 0);
        assertEquals(2, stub.doc("LLD0001").getAsJsonArray("lines").get(1).getAsJsonObject().get("SS_QTY").getAsDouble(), 0);
    }

    @Test
    public void goodsIssueByDocumentWithinDocument() {
        ActivitySelectTypeActivity sel = chooseType("成品出库", "销售出库");
        click(sel, R.id.btn_djtype);
        ActivityGetOrdertivity orders = next(sel, ActivityGetOrdertivity.class);
        pickRow(orders.findViewById(R.id.getorderlistview), "FHD0001");
        ChengPinChuKuActivity cp = next(orders, ChengPinChuKuActivity.class);
        scan(cp, R.id.editText1, "C-A01");
        waitUntil("the bin", () -> text(cp, R.id.text_wlcw).equals("C-A01"));
        scan(cp, R.id.editText1, "6901234100020");
        // Scanning this barcode fills quantity_edit with 5, the amount FHD0001 still allows. 6 is
        // then refused with a toast.
        waitUntil("the goods", () -> text(cp, R.id.quantity_edit).equals("5"));
        type(cp, R.id.quantity_edit, "6");
        click(cp, R.id.button1);
        assertEquals("超出发货单可发货数量！", ShadowToast.getTextOfLatestToast());
        // Only 5 is added. The same code is then typed again without 添加, so that 提交 finds an entry
        // not yet added and asks first.
        add(cp, "5");
        // a code typed but not added: 确定 on the question submits the list the usual way
        type(cp, R.id.editText1, "6901234100020");
        click(cp, R.id.title_other);
        assertTrue(latestDialogText().contains("有数据没添加确定要下一步吗？"));
        // The positive button of that question is 确定. The screen finishes on success, which is
        // what the wait checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("提交成功", cp::isFinishing);
        ScmStub.Request save = stub.last("goods_savedata_barId_out");
        assertEquals("FHD0001", save.get("sheet_id"));
        assertEquals("KH001", save.get("that_party_id"));
        // 35 is left in CK01/C-A01 for 白/M after 5 are issued.
        assertEquals(35, stub.stock("CK01", "C-A01", "101000101", "白", "M"), 0);
    }

    /** A type list that can't be fetched still closes the wait dialog. */
    @Test
    public void typeListThatFailsToLoadClosesTheWaitDialog() {
        Activity_Main main = login("admin", "admin123");
        // PDACommonUrl.Path is changed after login, so the login itself still reaches the stub and
        // only the requests made from here on fail.
        PDACommonUrl.Path = "http://127.0.0.1:1/"; // nothing listens there
        openModule(main, "物料入库", ActivitySelectTypeActivity.class);
        // Right after the module opens, the latest dialog must be the ProgressDialog. Keeping this
        // reference lets the wait check the same dialog later.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        waitUntil("the wait dialog to close", () -> !wait.isShowing());
    }

    /** 退换货出库 asks for the return and exchange notices. */
    @Test
    public void returnAndExchangeIssueListsItsNotices() {
        login("admin", "admin123");
        // before is null if no such request has been made yet. The wait compares references, so
        // any newly recorded request ends it, even one with identical content.
        ScmStub.Request before = stub.last("outstock_getdata_po");
        // The screen is started directly with the extras it reads: mobtag "cpck" and djtype 退换货出库
        // select the 退换货通知单 list.
        ActivityGetOrdertivity orders = start(ActivityGetOrdertivity.class, new Intent(context(), ActivityGetOrdertivity.class)
                .putExtra("mobtag", "cpck").putExtra("djtype", "退换货出库"));
        assertEquals("退换货通知单", text(orders, R.id.title_txt));
        waitUntil("the notices asked for", () -> stub.last("outstock_getdata_po") != before);
    }

    /** 医院出库 by hospital name: an unknown code, a code on several goods, more than the stock. */
    @Test
    public void hospitalIssueScanRules() {
        ActivitySelectTypeActivity sel = chooseType("成品出库", "医院出库");
        // For 医院出库 the partner button reads 医院.
        assertEquals("医院", text(sel, R.id.btn_gongyingshang));
        click(sel, R.id.btn_gongyingshang);
        ActivitySelectMob mob = next(sel, ActivitySelectMob.class);
        pickRow(mob.findViewById(R.id.id_myList), "中心医院");
        click(mob, R.id.title_other);
        ChukuScanActivity ck = next(mob, ChukuScanActivity.class);
        assertTrue(screenText(ck).contains("成品出库-医院出库"));
        scan(ck, R.id.editText1, "NO-SUCH-CODE");
        // An unknown code empties the entry field once its reply is handled, which is the cue to
        // go on.
        waitUntil("the reply", () -> text(ck, R.id.editText1).isEmpty());
        // The check request carries the hospital's name, as shown in the list, in that_party_id.
        assertEquals("中心医院", stub.last("goods_outstock_check_company_barcode").get("that_party_id"));
        assertEquals("", text(ck, R.id.tv_bh_input));
        // 4 is the sound requested for the unknown code.
        assertEquals(4, lastBeep());
        // TSHIRT: 条纹T恤 蓝/M has 25 in the 成品 bins; its stock is the ceiling once picked
        scan(ck, R.id.editText1, "TSHIRT");
        pick("纯棉T恤", "条纹T恤");
        assertEquals("101000102", text(ck, R.id.tv_bh_input));
        type(ck, R.id.quantity_edit, "25");
        assertEquals("25", text(ck, R.id.quantity_edit));
        type(ck, R.id.quantity_edit, "26");
        // 26 is one over the 25 in stock, so the field is reset to 0 and 库存不足! is shown.
        assertEquals("0", text(ck, R.id.quantity_edit));
        assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());
        // the stock also bounds the rows added together: 20, then 6 more is refused until the 20 is deleted
        type(ck, R.id.quantity_edit, "20");
        click(ck, R.id.button1);
        // Confirming the question after 添加 keeps the 20 row and readies the screen for the next
        // scan.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        scan(ck, R.id.editText1, "TSHIRT");
        pick("纯棉T恤", "条纹T恤");
        type(ck, R.id.quantity_edit, "6");
        // Clearing toasts first makes sure the asserted 库存不足! comes from this click, not from the
        // earlier 26.
        ShadowToast.reset();
        click(ck, R.id.button1);
        assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());
        ListView rows = ck.findViewById(R.id.listview);
        // 20 + 6 = 26 exceeds 25, so the 6 was refused and only the row of 20 is listed.
        assertEquals(1, rows.getAdapter().getCount());
        // The delete button is reached through a view the adapter builds for position 0, not
        // through a view laid out on screen.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
        // With the 20 gone, the 6 still in the entry fields fits the stock, so this 添加 leaves one
        // row holding 6.
        click(ck, R.id.button1);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(6, ((Article) rows.getAdapter().getItem(0)).getQTY(), 0);
    }

    /** 本机 mode (after a 同步): the menu opens the four scan screens directly, without a chosen type. */
    @Test
    public void localModeOpensScanScreens() {
        // A 同步 first fills the local data that the 本机 login and the scan screens read.
        click(openModule(login("admin", "admin123"), "上传/下载", Activity_Download.class), R.id.download_tb);
        // settle() always returns true, so each check idles the looper before the toast is read.
        waitUntil("同步成功", () -> settle() && "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity_Login login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_local)).setChecked(true);
        type(login, R.id.userName, "admin");
        type(login, R.id.passWord, "admin123");
        click(login, R.id.login_btn);
        Activity_Main main = next(login, Activity_Main.class);
        assertTrue(screenText(openModule(main, "物料入库", RKSMActivity.class)).contains("物料入库-"));
        assertTrue(screenText(openModule(main, "物料出库", ChukuScanActivity.class)).contains("物料出库-"));
        assertTrue(screenText(openModule(main, "成品入库", ChengPinRuKuActivity.class)).contains("成品入库-"));
        assertTrue(screenText(openModule(main, "成品出库", ChengPinChuKuActivity.class)).contains("成品出库-"));
    }

    // ------------------------------------------------------------------ steps

    /** Login, the module's grid item, and the document type picked from the server's list. */
    private static ActivitySelectTypeActivity chooseType(String module, String type) {
        ActivitySelectTypeActivity sel = openModule(login("admin", "admin123"), module, ActivitySelectTypeActivity.class);
        Spinner sp = sel.findViewById(R.id.spinner);
        // The spinner gets its adapter only after the type list has come back from the server.
        waitUntil("document types", () -> sp.getAdapter() != null);
        settle();
        // Every position is compared with no break, so the last matching entry wins. If none
        // matches, the spinner keeps its current selection and no error is raised.
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (sp.getAdapter().getItem(i).equals(type)) {
                // The selection is made without animation. The settle after the loop lets the
                // selection listener run before the caller clicks on.
                sp.setSelection(i, false);
            }
        }
        settle();
        return sel;
    }

    /** Taps the list row that shows this text, once the rows have arrived. */
    private static void pickRow(ListView lv, String shown) {
        // Waits for rows in the adapter. settle then lets the ListView lay them out as children.
        waitUntil("rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        settle();
        // Only laid-out children are searched, so a row outside the visible area is not found, and
        // the AssertionError lists the visible text.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (screenText(lv.getChildAt(i)).contains(shown)) {
                // Both the position and the id are passed as the child index, which equals the
                // adapter position only while the list is scrolled to its top.
                lv.performItemClick(lv.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + shown + " in " + screenText(lv));
    }

    /** Waits for the QRcodeCheck picker, checks it offers the other goods too, taps the wanted one. */
    private static void pick(String other, String wanted) {
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() instanceof QRcodeCheck);
        settle();
        // Seeing the other goods in the picker proves the code matched more than one goods. The
        // dialog text is the failure message.
        assertTrue(latestDialogText(), latestDialogText().contains(other));
        pickRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview_qritem), wanted);
    }

    /** Quantity, 添加, "是" (scan the next code). */
    private static void add(Activity a, String qty) {
        type(a, R.id.quantity_edit, qty);
        click(a, R.id.button1);
        // The positive button answers 是. settle lets the screen clear its fields for the next
        // code.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** add, then 提交 until the screen closes on success. */
    private static void addAndSubmit(Activity a, String qty) {
        add(a, qty);
        click(a, R.id.title_other);
        waitUntil("提交成功", a::isFinishing);
        // The toast is read only after the screen finishes, so it is the submit's result.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean settle() {
        // Advances the main looper's clock by 100 ms and runs the tasks due in that time.
        // Returning true lets it sit inside waitUntil conditions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /** The sound of the latest beep the screen asked for (BeepUtils starts BeepUtilsMain with "mytype"). */
    private static int lastBeep() {
        Intent started, last = null;
        // Each getNextStartedService call consumes one intent. The loop keeps the last one and
        // empties the queue, so a later call sees only newer beeps.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            last = started;
        }
        // Returns -1 when no service was started or the last intent has no mytype.
        return last == null ? -1 : last.getIntExtra("mytype", -1);
    }
}
