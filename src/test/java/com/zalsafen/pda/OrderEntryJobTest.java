/*
 * Drives the order-entry screens under Robolectric and checks what reaches the server through
 * `stub`: purchases, both kinds of return, sales with a printed receipt, sales returns, instock,
 * outstock and the count popup. Each test logs in, opens a module from the main menu, fills the
 * form through `lookUp` and `add`, then calls `upload`, which clicks the upload title and confirms
 * it. The helpers share one paused main looper, so `settle` has to run after each step before its
 * posted work shows. `answer`, `add` and `upload` act on whichever dialog was shown last, so they
 * must be called right after the step that opens it.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivevio.pinter.activity.PrintActivity;
import com.mivevio.pinter.activity.PrintMainActivity;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.phone.Activity_Download;
import com.zalsafen.pda.phone.Activity_GKJHTH;
import com.zalsafen.pda.phone.Activity_INSTOCK;
import com.zalsafen.pda.phone.Activity_JH;
import com.zalsafen.pda.phone.Activity_JTH;
import com.zalsafen.pda.phone.Activity_Login;
import com.zalsafen.pda.phone.Activity_Main;
import com.zalsafen.pda.phone.Activity_OUTSTOCK;
import com.zalsafen.pda.phone.Activity_XS;
import com.zalsafen.pda.phone.Activity_XSTH;
import com.zalsafen.pda.phone.Activity_ZDJHTH;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.phone.ReceList;
import com.zalsafen.pda.phone.SurveyList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.PrinterStub;

/** 进货, 退货 (顾客退货, 退回总店), 销售 with receipt, 退单, 入库, 出库 and the count popup. */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryJobTest extends AppDriver {

    /** Lets the clock run a little: layout passes (list rows, spinner choices) and delayed posts. */
    static void settle() {
        // Advances the paused main looper's clock by 200 ms and runs every task posted within that
        // time; without this, spinner choices, adapter rows and delayed posts never appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Clicks a button of the latest prompt. */
    static void answer(int which) {
        // Acts on the most recently shown AlertDialog, so an older prompt would be clicked if the
        // step before opened none; if no dialog was ever shown this throws a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs the work the button's listener posted, such as the upload it confirms.
        settle();
    }

    /**
     * Counts the adapter's items rather than the visible children, so rows still waiting for
     * layout are included; the screen must already have set an adapter on R.id.listview.
     */
    static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount();
    }

    /** Scans a code and waits for the looked-up goods to fill the form (the quantity field). */
    static void lookUp(Activity a, int field, String code) {
        TextView qty = a.findViewById(R.id.quantity_edit);
        // Emptied first so the wait below ends only when this lookup refills the quantity; a
        // quantity left from the previous goods would otherwise end the wait at once.
        qty.setText("");
        scan(a, field, code);
        waitUntil(code, () -> qty.length() > 0);
        settle();
    }

    /** Adds the form as a row; the screens that ask "scan a new code?" are answered yes. */
    static void add(Activity a) {
        click(a, R.id.button1);
        settle();
        // Only some screens ask whether to scan a new code, and the prompt is answered only when
        // the latest dialog's text contains that question.
        if (latestDialogText().contains("是否扫描新的商品编码")) {
            answer(DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** 上传 and its confirmation. */
    static void upload(Activity a) {
        // The title's extra button is the upload; its confirmation is answered yes at once.
        click(a, R.id.title_other);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Clicks the view showing this text (the layout's buttons without an id). */
    static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the given text, ignoring case, in tree order.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; with no match `get(0)` throws, which stops the test.
        found.get(0).performClick();
    }

    /** Whether a beep of this kind (BeepUtils' mytype) was played since the last call. */
    static boolean beeped(int type) {
        boolean found = false;
        // `getNextStartedService` removes each intent it returns, so the loop empties the queue
        // and a later call sees only beeps started after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // `|=` keeps looping after a match so the whole queue is drained; intents without the
            // extra count as kind -1.
            found |= i.getIntExtra("mytype", -1) == type;
        }
        return found;
    }

    static JsonObject lastDoc(String kind) {
        List<JsonObject> docs = stub.docs(kind);
        // Picks the newest document of that kind; if none was recorded, `get(-1)` throws.
        return docs.get(docs.size() - 1);
    }

    /** A document's lines as "GOODS_ID COLOR SIZE QTY@PRICE, ...". */
    static String lines(JsonObject doc) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : doc.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            // For example, a line with GOODS_ID 101000101, colour 黑, size L, QTY 3 and UNIT_PRICE
            // 30 becomes "101000101 黑 L 3@30"; numbers keep the text form `getAsString` gives
            // them.
            out.add(l.get("GOODS_ID").getAsString() + " " + l.get("GOODS_COLOR").getAsString() + " " + l.get("GOODS_SIZE").getAsString()
                    + " " + l.get("QTY").getAsString() + "@" + l.get("UNIT_PRICE").getAsString());
        }
        return String.join(", ", out);
    }

    static String id(JsonObject doc) {
        return doc.get("id").getAsString();
    }

    /** Double tap on the list: the count popup, once the server's rows are shown. */
    static String survey(Activity from) {
        View list = from.findViewById(R.id.listview);
        for (int i = 0; i < 2; i++) {
            // Two ACTION_DOWN events at the same point, both with down and event time 0, make up
            // the double tap the list listens for.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        // The double tap starts SurveyList from this screen, and `next` returns the started popup.
        SurveyList popup = next(from, SurveyList.class);
        ListView counts = popup.findViewById(R.id.surveylistview);
        waitUntil("the counts", () -> {
            // Each poll advances the looper first, because the popup's rows appear only after the
            // server's reply and a layout pass.
            settle();
            return counts.getChildCount() > 0;
        });
        // Returns the popup's visible text, in which callers look for a document id.
        return screenText(popup);
    }

    /** A device copies an Intent's extras when it starts a screen; Robolectric hands on the objects themselves. */
    static void copyExtrasOnStart(Activity a) throws Exception {
        // `startActivity` goes through the activity's private Instrumentation, so swapping this
        // field lets every later launch from this activity be intercepted.
        Field f = Activity.class.getDeclaredField("mInstrumentation");
        f.setAccessible(true);
        Instrumentation real = (Instrumentation) f.get(a);
        f.set(a, new Instrumentation() {
            @Override
            public ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, Activity target,
                    Intent intent, int requestCode, Bundle options) {
                // Writing the Intent to a Parcel and reading a new Intent back gives fresh extras
                // objects; `setDataPosition(0)` rewinds the parcel before the read.
                Parcel p = Parcel.obtain();
                intent.writeToParcel(p, 0);
                p.setDataPosition(0);
                // The copies replace the extras, so the started screen no longer shares objects
                // that the sender keeps changing after the launch.
                intent.replaceExtras(Intent.CREATOR.createFromParcel(p));
                p.recycle();
                // The launch itself is left to the activity's original Instrumentation.
                return real.execStartActivity(who, thread, token, target, intent, requestCode, options);
            }
        });
    }

    @Test
    public void purchaseReceipt() {
        // The stock before the purchase; only the first row below touches black L, so it must end
        // up 3 higher.
        double blackL = stub.stock("MD01", "", "101000101", "黑", "L");
        Activity_JH jh = openModule(login("admin", "admin123"), "进货", Activity_JH.class);
        lookUp(jh, R.id.editText1, "101000101");
        ((Spinner) jh.findViewById(R.id.spinner_colour)).setSelection(1);
        ((Spinner) jh.findViewById(R.id.spinner_type)).setSelection(2);
        type(jh, R.id.price_edit, "30");
        type(jh, R.id.quantity_edit, "3");
        settle();
        add(jh);
        // An EAN is looked up to its goods, and the row keeps the defaults the lookup filled in (白
        // M, 1 at 59).
        lookUp(jh, R.id.editText1, "6901234100020");
        add(jh);
        // A number containing "-" loads a purchase document, whose line is added after the two
        // rows already entered, which gives 3 rows.
        scan(jh, R.id.editText1, "JH-20240310-002");
        waitUntil("the purchase document's lines", () -> rows(jh) == 3);
        settle();
        upload(jh);
        // The list empties only once the upload has been accepted, so this wait marks the document
        // as sent.
        waitUntil("the upload", () -> rows(jh) == 0);
        assertEquals("101000101 黑 L 3@30, 101000101 白 M 1@59, 102000202 灰 32 6@80", lines(lastDoc("JHD")));
        // A delta of 0 requires the stock to match exactly.
        assertEquals(blackL + 3, stub.stock("MD01", "", "101000101", "黑", "L"), 0);
    }

    @Test
    public void purchaseInLocalDataModeIsSavedOnTheDevice() {
        // The download fills the device's local data, which the later local-mode login needs.
        Activity_Download dl = openModule(login("admin", "admin123"), "上传/下载", Activity_Download.class);
        // Resets the toasts so that an earlier 同步成功 cannot end the wait.
        ShadowToast.reset();
        click(dl, R.id.download_tb);
        waitUntil("同步成功", () -> {
            settle();
            return "同步成功".equals(ShadowToast.getTextOfLatestToast());
        });
        Activity_Login login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_local)).setChecked(true);
        type(login, R.id.userName, "admin");
        type(login, R.id.passWord, "admin123");
        click(login, R.id.login_btn);
        Activity_JH jh = openModule(next(login, Activity_Main.class), "进货", Activity_JH.class);
        lookUp(jh, R.id.editText1, "102000201");
        ((Spinner) jh.findViewById(R.id.spinner_type)).setSelection(1);
        settle();
        add(jh);
        // The request count before the upload; after a local-mode upload it must be unchanged.
        int sent = stub.requests().size();
        upload(jh);
        // Checked without a wait, because saving on the device empties the list within the upload
        // click itself.
        assertEquals(0, rows(jh));
        // The unsent purchase is read back from the device's own store, with the colour and size
        // the lookup filled in and the price 299.
        assertEquals("{\"status\":\"ok\",\"data\":[{\"GOODS_ID\":\"102000201\",\"GOODS_COLOR\":\"蓝\",\"GOODS_SIZE\":\"XL\",\"QTY\":1.0,\"UNIT_PRICE\":299.0}]}",
                new Fangfa(context()).upload_data_jh("admin"));
        assertEquals(sent, stub.requests().size());
    }

    @Test
    public void returns() {
        // Stocks before both returns: the customer return must raise black S by 2, and the
        // head-office return must lower white M by 10.
        double blackS = stub.stock("MD01", "", "101000101", "黑", "S");
        double whiteM = stub.stock("MD01", "", "101000101", "白", "M");
        Activity_JTH jth = openModule(login("admin", "admin123"), "退货", Activity_JTH.class);
        clickText(jth, "顾客退货");
        Activity_GKJHTH customer = next(jth, Activity_GKJHTH.class);
        lookUp(customer, R.id.editText1, "6901234100044");
        type(customer, R.id.quantity_edit, "2");
        add(customer);
        settle();
        upload(customer);
        waitUntil("the upload", () -> rows(customer) == 0);
        // A customer return is recorded as a negative quantity, here -2 at the goods' price of 59.
        assertEquals("101000101 黑 S -2@59", lines(lastDoc("JHTHD")));
        assertEquals(blackS + 2, stub.stock("MD01", "", "101000101", "黑", "S"), 0);

        // The 退货 menu screen is still open, so its second button can be clicked directly.
        clickText(jth, "退回总店");
        Activity_ZDJHTH headOffice = next(jth, Activity_ZDJHTH.class);
        // Scanning a purchase document number fills the head-office return with that document's 2
        // lines.
        scan(headOffice, R.id.editText1, "JH-20240301-001");
        waitUntil("the purchase document's lines", () -> rows(headOffice) == 2);
        settle();
        upload(headOffice);
        waitUntil("the upload", () -> rows(headOffice) == 0);
        assertEquals("101000101 白 M 10@59, 101000101 黑 L 5@59", lines(lastDoc("JHTHD")));
        assertEquals(whiteM - 10, stub.stock("MD01", "", "101000101", "白", "M"), 0);
    }

    @Test
    public void saleWithReceiptTodaysSalesAndReprint() throws Exception {
        PrinterStub printer = new PrinterStub().start();
        Activity_Main main = login("admin", "admin123");
        PrintMainActivity setup = openModule(main, "设置打印机", PrintMainActivity.class);
        ((RadioButton) setup.findViewById(R.id.print_type_wifi)).setChecked(true);
        type(setup, R.id.print_address, printer.address());
        click(setup, R.id.print_connect);
        waitUntil("the printer", () -> screenText(setup).contains("已连接"));

        Activity_XS xs = openModule(main, "销售", Activity_XS.class);
        // Installed before the sale so that ReceList, started after the upload, gets its own copy
        // of the extras.
        copyExtrasOnStart(xs);
        lookUp(xs, R.id.editText1, "6901234100112");
        type(xs, R.id.quantity_edit, "2");
        add(xs);
        settle();
        upload(xs);
        // After a sale is uploaded, the screen asks whether to print a receipt.
        waitUntil("是否打印小票", () -> latestDialogText().contains("是否打印小票"));
        String sale = id(lastDoc("XSD"));
        assertEquals("101000102 蓝 M 2@69", lines(lastDoc("XSD")));
        // The sale screen's quantity total is cleared as soon as the upload is done.
        assertEquals("", ((TextView) xs.findViewById(R.id.allmoney_qty)).getText().toString()); // the next sale counts from 0
        answer(DialogInterface.BUTTON_POSITIVE);
        next(xs, ReceList.class);
        // ReceList fetches the store's name from the server before it prints.
        waitUntil("the store's name", () -> stub.last("getdata_by_mendian") != null);
        waitUntil("the receipt", () -> {
            settle();
            return printer.receivedText().contains("合计");
        });
        String receipt = printer.receivedText();
        // The receipt line gives name, quantity, unit price and amount: 2.0 × 69.0 = 138.0.
        assertTrue(receipt, receipt.contains("南京路店") && receipt.contains("条纹T恤      2.0      69.0      138.0"));

        // A long press on the upload title opens today's sales.
        xs.findViewById(R.id.title_other).performLongClick();
        ReceList today = next(xs, ReceList.class);
        waitUntil("today's sales", () -> {
            settle();
            return screenText(today).contains(sale);
        });
        // The header row is followed by the sale's id, its quantity 2 and its total 138.
        assertTrue(screenText(today).contains("销售单编号\n总数量\n总金额\n" + sale + "\n2\n138\n"));
        ((ListView) today.findViewById(R.id.recelistview)).getChildAt(1).performClick();
        waitUntil("the sale's lines", () -> {
            settle();
            return today.findViewById(R.id.day).isShown();
        });
        // Cleared so that the awaited text can come only from the reprint.
        printer.clear();
        click(today, R.id.day);
        // The reprint prints the quantity and unit price without ".0", unlike the first receipt.
        assertTrue(printer.awaitText("合计", 5000).contains("条纹T恤      2      69      138.0"));
        assertTrue(survey(xs).contains(sale));
        // `isconn` is static, so the connection is closed and waited out to keep it from reaching
        // later tests.
        PrintActivity.pl.disconnect();
        waitUntil("the printer let go", () -> !PrintMainActivity.isconn);
        printer.stop();
    }

    @Test
    public void salesReturnInstockOutstockAndCounts() {
        Activity_Main main = login("admin", "admin123");
        Activity_XSTH back = openModule(main, "退单", Activity_XSTH.class);
        // Scanning a sale's number loads that sale's 2 lines for return.
        scan(back, R.id.editText1, "XS-20240302-001");
        waitUntil("the sale's lines", () -> rows(back) == 2);
        // A goods code is then added as a third line, after the sale's lines in the recorded
        // document.
        lookUp(back, R.id.editText1, "101000102");
        add(back);
        settle();
        upload(back);
        waitUntil("the upload", () -> rows(back) == 0);
        assertEquals("101000101 白 M 2@59, 102000202 黑 30 1@159, 101000102 蓝 M 1@69", lines(lastDoc("XSTHD")));
        // The count popup lists the sale that was returned.
        assertTrue(survey(back).contains("XS-20240302-001"));

        Activity_INSTOCK in = openModule(main, "入库", Activity_INSTOCK.class);
        lookUp(in, R.id.goods_id, "6901234200027");
        type(in, R.id.quantity_edit, "4");
        add(in);
        upload(in);
        waitUntil("the upload", () -> rows(in) == 0);
        JsonObject rk = lastDoc("RKD");
        // The instock line takes 蓝 XL at 299 from the EAN lookup and only the typed quantity 4.
        assertEquals("102000201 蓝 XL 4@299", lines(rk));
        assertTrue(survey(in).contains(id(rk)));

        Activity_OUTSTOCK out = openModule(main, "出库", Activity_OUTSTOCK.class);
        Spinner store = out.findViewById(R.id.spinner_store);
        // The warehouse spinner is filled from the server, so it has no adapter until the reply
        // arrives.
        waitUntil("the warehouses", () -> store.getAdapter() != null);
        // Position 1 is sent as the target warehouse, CK01 in this data.
        store.setSelection(1);
        lookUp(out, R.id.goods_id, "102000202");
        ((Spinner) out.findViewById(R.id.spinner_colour)).setSelection(1);
        type(out, R.id.quantity_edit, "2");
        add(out);
        upload(out);
        // The outstock upload ends with a dialog that shows the generated number, which must be
        // the recorded document's id.
        waitUntil("the outstock id", () -> latestDialogText().contains("生成的出库单号"));
        JsonObject ck = lastDoc("CKD");
        assertTrue(latestDialogText().contains(id(ck)));
        assertEquals("CK01", ck.get("to_CK_ID").getAsString());
        assertEquals("102000202 灰 30 2@159", lines(ck));
        assertTrue(survey(out).contains(id(ck)));
    }

    @Test
    public void scanAndEntryErrors() {
        Activity_JH jh = openModule(login("admin", "admin123"), "进货", Activity_JH.class);
        EditText code = jh.findViewById(R.id.editText1);
        // unknown goods code and unknown 13-digit EAN: sent under their keys, refused, the field cleared
        scan(jh, R.id.editText1, "NOSUCH01");
        waitUntil("unknown code cleared", () -> code.length() == 0);
        assertEquals("NOSUCH01", stub.last("getdata_by_no").get("GOODS_ID"));
        scan(jh, R.id.editText1, "6900000000000");
        waitUntil("unknown EAN cleared", () -> code.length() == 0);
        assertEquals("6900000000000", stub.last("getdata_by_no").get("EAN_CODE"));
        // a number with "-" is looked up as a document: an unknown one is refused (beep 4), no goods form
        beeped(-1);
        scan(jh, R.id.editText1, "JH-20991231-009");
        waitUntil("the refusal beep", () -> beeped(4));
        assertEquals("JH-20991231-009", stub.last("getdata_by_no").get("GOODS_ID"));
        assertEquals(0, rows(jh));
        // No goods form was filled, so the colour spinner has no entries.
        assertEquals(0, ((Spinner) jh.findViewById(R.id.spinner_colour)).getCount());
        // empty quantity: the row is refused
        lookUp(jh, R.id.editText1, "101000101");
        type(jh, R.id.quantity_edit, "");
        add(jh);
        assertEquals("内容有误，添加失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(jh));
        // a lone "." as the price, with a quantity: nothing is thrown, the row is refused, the total stays empty
        type(jh, R.id.quantity_edit, "2");
        type(jh, R.id.price_edit, ".");
        // Reset so the toast checked next must come from this second refusal.
        ShadowToast.reset();
        add(jh);
        assertEquals("内容有误，添加失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(jh));
        // A refused row leaves the total empty.
        assertEquals("", ((TextView) jh.findViewById(R.id.allmoney)).getText().toString());
        // Uploading with no rows shows a toast and sends nothing.
        click(jh, R.id.title_other);
        assertEquals("列表为空，请添加！", ShadowToast.getTextOfLatestToast());
        // An empty scan is answered with a prompt to scan.
        scan(jh, R.id.editText1, "");
        assertTrue(latestDialogText().contains("请扫描"));
    }
}
