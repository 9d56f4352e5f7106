/*
 * Works the screens that are reached only by explicit Intents. Each test logs in, starts one
 * screen with the extras its code reads, and then drives it through scans, clicks and dialogs
 * against ScmStub. The @Before method replaces the shared stub with a new one and re-points the
 * app at it, so the carton, loading and document state that tests change starts over each time.
 * Results are read from the latest dialog text, from the latest toast including the custom tip
 * view, and from the stub's recorded requests, cartons, documents and stock. The local helpers
 * wait for text to appear, since many fields fill only once a reply is handled.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.common.PDACommon;
import com.zalsafen.pda.listview.Article;
import com.zalsafen.pda.phone.Activity_Back2Stock;
import com.zalsafen.pda.phone.Activity_CXLIST;
import com.zalsafen.pda.phone.Activity_Forklift;
import com.zalsafen.pda.phone.Activity_JCZL;
import com.zalsafen.pda.phone.Activity_JHTH;
import com.zalsafen.pda.phone.Activity_Lock;
import com.zalsafen.pda.phone.Activity_MakeInstock;
import com.zalsafen.pda.phone.Activity_MakeOutstock;
import com.zalsafen.pda.phone.Activity_Moving;
import com.zalsafen.pda.phone.Activity_Output;
import com.zalsafen.pda.phone.Activity_Photo;
import com.zalsafen.pda.phone.Activity_Pounds;
import com.zalsafen.pda.phone.Activity_ReleaseScan;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.phone.ScanFreightSpaceActivity;
import com.zalsafen.pda.phone.ScanWarehouseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.ScmStub;

/** The screens no code starts: logged in, then started with the explicit Intent and extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensJobTest extends AppDriver {

    /** Each job gets an unused stand-in: these jobs move the same few cartons. */
    @Before
    public void freshStandIn() throws Exception {
        // The current stub is stopped and a new instance started, so no state changed by an
        // earlier test carries over. pointAppAtStub runs after start, once the new stub is
        // running.
        stub.stop();
        stub = new ScmStub(0);
        stub.start();
        pointAppAtStub();
    }

    /**
     * Logs in before starting the screen.
     */
    private static <T extends Activity> T open(Class<T> type, Object... extras) {
        login("admin", "admin123");
        Intent i = new Intent(context(), type);
        // Extras alternate key and value. Every value goes through the Serializable putExtra
        // overload, so Strings, Booleans and ArrayLists all work. An odd count fails with an index
        // error before the screen starts.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
        }
        return start(type, i);
    }

    /** Text of the latest PDAMethods.tip (custom view) or plain toast. */
    private static String tip() {
        Toast t = ShadowToast.getLatestToast();
        // No toast gives an empty string, and a toast without a custom view is read as plain text.
        // Otherwise the text comes from tip_text inside the toast's view.
        return t == null ? "" : t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(R.id.tip_text)).getText().toString();
    }

    private static void waitFor(String text, Supplier<String> shown) {
        // String.valueOf turns a null result into "null", so the check never throws while it
        // waits.
        waitUntil("\"" + text + "\"", () -> String.valueOf(shown.get()).contains(text));
    }

    private static void dialogSays(String text) {
        waitFor(text, AppDriver::latestDialogText);
        // Dismissing the dialog closes the message before the next step acts on the screen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static String field(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        // When a list has header or footer views, its adapter counts them too, so they are
        // subtracted. The result is 0 before any adapter is set.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void forkliftLoadsTheLoadingsPalletsAndLocksOnAForeignOne() {
        Activity_Forklift f = open(Activity_Forklift.class);
        scan(f, R.id.edit_scan, "CH009");
        // CH009 is not a loading the stub knows, so the screen answers with a dialog.
        dialogSays("无此装车单号");
        scan(f, R.id.edit_scan, "CH001");
        waitFor("CH001", () -> field(f, R.id.LoadingNo));
        // For CH001, edit_shp reads "2/2" and TotalPkgs shows its label followed by 2. The pallets
        // are P0001 and P0002.
        assertEquals("2/2", field(f, R.id.edit_shp));
        assertEquals(f.getString(R.string.TotalPkgs) + "2", field(f, R.id.TotalPkgs));
        // P0002 appearing on screen shows that the pallet list has loaded.
        waitFor("P0002", () -> screenText(f));
        scan(f, R.id.edit_scan, "P0001");
        waitFor("装车成功: P0001", LegacyScreensJobTest::tip);
        assertEquals("P0001", field(f, R.id.ScanPKG));
        scan(f, R.id.edit_scan, "P0001");
        // A second scan of P0001 is rejected.
        dialogSays("条码已扫描");

        // a pallet of another loading locks the screen until the password is given
        scan(f, R.id.edit_scan, "P0003");
        Activity_Lock lock = next(f, Activity_Lock.class);
        // onKeyDown returns true for back, so the key is consumed and cannot leave the lock
        // screen.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        type(lock, R.id.lock_user, "admin");
        click(lock, R.id.lock_btn);
        // The empty password is refused on the spot, with no wait, unlike the wrong password
        // below.
        assertEquals("用户名和密码不能为空", tip());
        type(lock, R.id.lock_pass, "wrong");
        click(lock, R.id.lock_btn);
        waitFor("密码错误", LegacyScreensJobTest::tip);
        type(lock, R.id.lock_user, "lisi"); // another user than the one logged in, with his own password
        type(lock, R.id.lock_pass, "lisi888");
        click(lock, R.id.lock_btn);
        waitUntil("unlocked", lock::isFinishing);
        // The UnLock request names the loading and the pallet that caused the lock.
        assertEquals("CH001", stub.last("UnLock").get("ShipmentNo"));
        assertEquals("P0003", stub.last("UnLock").get("ScanNO"));

        scan(f, R.id.edit_scan, "P0002");
        // P0002 completes CH001, after which the screen clears LoadingNo. Scanning CH001 again is
        // then refused as finished.
        waitUntil("loading done, screen reset", () -> field(f, R.id.LoadingNo).isEmpty());
        scan(f, R.id.edit_scan, "CH001");
        dialogSays("此单已装车完成");
    }

    @Test
    public void movingShowsWhereThePackageIsAndMovesIt() {
        Activity_Moving m = open(Activity_Moving.class, "titletxt", "移库");
        scan(m, R.id.edit_moving_hwbh, "NOPE");
        dialogSays("无此包装编号");
        scan(m, R.id.edit_moving_hwbh, "P0002");
        // P0002 shows its loading, CH001, and its state, "in". The stub tracks this package as
        // carton UPC0004.
        waitFor("CH001", () -> field(m, R.id.edit_moving_rch));
        assertEquals("in", field(m, R.id.edit_moving_hwzt));
        scan(m, R.id.edit_moving_sjcf, "");
        // An empty scan in edit_moving_sjcf is refused with a prompt.
        dialogSays("请扫描实际存放位置");
        scan(m, R.id.edit_moving_sjcf, "C-A02");
        // Scanning C-A02 there moves the package at once. The cleared package field marks the end,
        // after which the stub's carton holds the new location and MAKER admin.
        waitUntil("move done", () -> field(m, R.id.edit_moving_hwbh).isEmpty());
        assertEquals("C-A02", stub.carton("UPC0004").get("location").getAsString());
        assertEquals("admin", stub.last("cw_move").get("MAKER"));

        // the button moves to the suggested place
        type(m, R.id.edit_moving_hwbh, "UPC0006");
        // The code is typed, not scanned, so nothing moves until btn_moving. With edit_moving_jycf
        // still empty the button is refused.
        click(m, R.id.btn_moving);
        dialogSays("请输入数据");
        type(m, R.id.edit_moving_jycf, "C-B01");
        click(m, R.id.btn_moving);
        waitUntil("moved by button", () -> field(m, R.id.edit_moving_hwbh).isEmpty());
        assertEquals("C-B01", stub.carton("UPC0006").get("location").getAsString());
    }

    @Test
    public void poundsWeighsACheckedPackage() {
        Activity_Pounds p = open(Activity_Pounds.class);
        scan(p, R.id.edit_pounds_bzbh, "NOPE");
        dialogSays("无此包装编号");
        scan(p, R.id.edit_pounds_bzbh, "P0002");
        // A known package moves focus to the weight field, so waiting for that focus is the sign
        // the check passed.
        waitUntil("weight field focused", () -> p.findViewById(R.id.edit_pounds_kgs).hasFocus());
        scan(p, R.id.edit_pounds_kgs, "0");
        // 0 is refused as a weight.
        dialogSays("重量不正确");
        scan(p, R.id.edit_pounds_kgs, "12.5");
        waitUntil("saved", () -> field(p, R.id.edit_pounds_bzbh).isEmpty());
        // The stub stores 12.5 as the weight of carton UPC0005 and admin as MAKER.
        assertEquals("12.5", stub.carton("UPC0005").get("weight").getAsString());
        assertEquals("admin", stub.last("sh_weight").get("MAKER"));
    }

    @Test
    public void releaseScanReleasesAShippedPackageOnce() {
        Activity_ReleaseScan r = open(Activity_ReleaseScan.class);
        click(r, R.id.releasescan_submit);
        assertEquals("请输入数据", tip());
        // The cases run in order and depend on it: the second UPC0006 is refused only because the
        // first one released it.
        String[][] cases = {{"UPC0006", "放行成功: UPC0006"}, {"UPC0006", "已放行"}, {"UPC0001", "未出货，不能放行"},
                {"CH001", "未装车完成，不能放行"}, {"A0009", "无此条码"}};
        for (String[] c : cases) {
            scan(r, R.id.releasescan_edit, c[0]);
            // idle lets the screen react to the scan, which sets the spinner: codes starting with
            // A select 包装编号, all others 出仓号.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0].startsWith("A") ? "包装编号" : "出仓号", ((Spinner) r.findViewById(R.id.releasescan_spinner)).getSelectedItem());
            click(r, R.id.releasescan_submit);
            if (c[1].startsWith("放行成功")) {
                waitFor(c[1], LegacyScreensJobTest::tip);
                // A success clears the entry field. Every other case shows a dialog.
                assertEquals("", field(r, R.id.releasescan_edit));
            } else {
                dialogSays(c[1]);
            }
        }
        // title_back finishes the screen.
        click(r, R.id.title_back);
        assertTrue(r.isFinishing());
    }

    @Test
    public void back2StockTakesAShippedCartonBackIn() {
        Activity_Back2Stock b = open(Activity_Back2Stock.class, "titletxt", "出仓回仓");
        scan(b, R.id.edit_back2stock_upc, "UPC0006");
        waitFor("UPC0006", () -> screenText(b.findViewById(R.id.listview_back2stock_ysupc)));
        // The tip is read right after the list shows the code, so it is this scan's result. The
        // carton's state turns back to "in".
        assertEquals("扫描成功", tip());
        assertEquals("in", stub.carton("UPC0006").get("state").getAsString());
        // Each case is rejected with a dialog: a repeat scan, a carton already in, an unknown code
        // and a blank scan.
        String[][] cases = {{"UPC0006", "该条码已扫描"}, {"UPC0003", "该条码已入仓"}, {"NOPE", "无此条码"}, {" ", "请扫描"}};
        for (String[] c : cases) {
            scan(b, R.id.edit_back2stock_upc, c[0]);
            dialogSays(c[1]);
        }
        // The rejected scans add nothing, which leaves the one row.
        assertEquals(1, rows(b, R.id.listview_back2stock_ysupc));
    }

    @Test
    public void makeInstockOpensAnInstockOfTheReceivedCartons() {
        Activity_MakeInstock m = open(Activity_MakeInstock.class, "titletxt", "开单入库");
        // Three received cartons are listed.
        waitUntil("received cartons", () -> rows(m, R.id.listview_instock) == 3);
        click(m, R.id.btn_instock);
        // Right after the click the success message is not up yet, so it is shown only once the
        // server has replied.
        assertFalse(latestDialogText().contains("开单成功")); // not before the server has answered
        dialogSays("开单成功");
        assertEquals(1, stub.docs("INSTOCK").size());
        assertEquals(3, stub.docs("INSTOCK").get(0).getAsJsonArray("lines").size());
        // The carton's instock_id, compared as JsonElements, equals the new document's id.
        assertEquals(stub.docs("INSTOCK").get(0).get("id"), stub.carton("UPC0004").get("instock_id"));
        // A second open finds no cartons left to stock.
        open(Activity_MakeInstock.class, "titletxt", "开单入库");
        dialogSays("没有可入库的箱");
    }

    @Test
    public void makeOutstockThenOutputMakesTheLoadingList() {
        Activity_MakeOutstock mo = open(Activity_MakeOutstock.class, "titletxt", "开单出库");
        waitUntil("shipped cartons", () -> rows(mo, R.id.listview_outstock) == 1);
        click(mo, R.id.btn_outstock);
        assertFalse(latestDialogText().contains("开单成功"));
        dialogSays("开单成功");
        assertEquals(1, stub.docs("OUTSTOCK").size());
        String outstock = stub.docs("OUTSTOCK").get(0).get("id").getAsString();
        // The carton records the new outstock's id, and Output lists that outstock by its id.
        assertEquals(outstock, stub.carton("UPC0006").get("outstock_id").getAsString());

        Activity_Output o = open(Activity_Output.class, "titletxt", "出库");
        waitFor(outstock, () -> screenText(o.findViewById(R.id.listview_output)));
        click(o, R.id.btn_output);
        assertFalse(latestDialogText().contains("开单成功"));
        dialogSays("开单成功");
        assertEquals(1, stub.docs("OUTPUT").size());
        assertEquals(stub.docs("OUTPUT").get(0).get("id"), stub.carton("UPC0006").get("output_id"));
        // Once both documents exist, Output has nothing left to list and MakeOutstock has no
        // cartons left.
        open(Activity_Output.class, "titletxt", "出库");
        dialogSays("没有出库单");
        open(Activity_MakeOutstock.class, "titletxt", "开单出库");
        dialogSays("没有可出库的箱");
    }

    @Test
    public void jhthReturnsScannedGoodsAndADocumentsLines() {
        // "username" is passed as the Boolean false.
        Activity_JHTH t = open(Activity_JHTH.class, "titletxt", "退货", "username", false);
        click(t, R.id.title_other);
        // Submitting an empty list and 添加 with empty fields are both refused with toasts.
        assertEquals("列表为空，请添加！", ShadowToast.getTextOfLatestToast());
        click(t, R.id.button1);
        assertEquals("内容有误，添加失败！", ShadowToast.getTextOfLatestToast());
        // The stock at MD01 for 白/S, with a null bin, is read first so the change can be checked
        // afterwards.
        double before = stub.stock("MD01", null, "101000101", "白", "S");
        scan(t, R.id.editText1, "6901234100013");
        waitFor("59", () -> field(t, R.id.price_edit));
        type(t, R.id.quantity_edit, "2");
        click(t, R.id.button1);
        waitUntil("row added", () -> rows(t, R.id.listview) == 1 && ((ListView) t.findViewById(R.id.listview)).getChildCount() > 0);
        // 2 × 59 = 118.0.
        assertEquals("118.0", field(t, R.id.allmoney));
        click(t, R.id.title_other);
        // Confirms the submit question. The wait then watches for a JHTHD document in the stub.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("return saved", () -> stub.docs("JHTHD").size() == 1);
        // Returning 2 lowers the stock by 2. The double is compared within 0.001.
        assertEquals(before - 2, stub.stock("MD01", null, "101000101", "白", "S"), 0.001);

        // a document number brings its lines into the list
        scan(t, R.id.editText1, "JH-20240301-001");
        // The document number loads its lines, and the list is expected to hold 2 rows.
        waitUntil("document lines", () -> rows(t, R.id.listview) == 2);
    }

    @Test
    public void cxlistListsGoodsAndOpensThemInJczl() {
        Activity_CXLIST c = open(Activity_CXLIST.class, "titletxt", "商品列表");
        ListView lv = c.findViewById(R.id.listView_sj);
        // Seven goods are listed. title_other opens JCZL for a new goods, whose supplier list
        // fills with 3 entries.
        waitUntil("goods list", () -> rows(c, R.id.listView_sj) == 7);
        click(c, R.id.title_other);
        Activity_JCZL add = next(c, Activity_JCZL.class);
        AdapterView<?> suppliers = add.findViewById(R.id.supplier);
        waitUntil("suppliers", () -> suppliers.getAdapter() != null && suppliers.getAdapter().getCount() == 3);
        assertEquals("新增商品", field(add, R.id.title_txt));
        // The wait makes sure child 1 exists. Clicking it opens a second JCZL from the list,
        // filled with 101000102 and 条纹T恤.
        waitUntil("rows shown", () -> lv.getChildCount() > 1);
        lv.getChildAt(1).performClick();
        Activity_JCZL edit = next(c, Activity_JCZL.class);
        waitFor("101000102", () -> field(edit, R.id.bianhao));
        assertEquals("条纹T恤", field(edit, R.id.mengc));
    }

    @Test
    public void photoTakesAPictureAndUploadsIt() throws Exception {
        Activity_Photo p = open(Activity_Photo.class, "upc", "UPC0001", "po", "PO1001", "stylenum", "ST100", "type", "RCH");
        click(p, R.id.photo_upload);
        // Uploading before any picture is taken shows T_Nophotos.
        assertEquals(p.getString(R.string.T_Nophotos), tip());
        click(p, R.id.photo_taking);
        // the camera's part: it writes the picture where the app asked, and answers RESULT_OK
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file name is the last path segment of the Uri the app passed in EXTRA_OUTPUT. The
        // test writes an 8×8 JPEG under PDACommon.path in Photo/UPC0001/, where the grid then
        // finds it.
        String name = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        File shot = new File(PDACommon.path + "Photo/UPC0001/" + name);
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data, so the grid's one entry comes from the written file.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, ((AdapterView<?>) p.findViewById(R.id.photo_gridview)).getAdapter().getCount());
        click(p, R.id.photo_upload);
        waitFor("上传成功", ShadowToast::getTextOfLatestToast);
        ScmStub.Request up = stub.last("uploadpic");
        assertEquals("scm/sh_mf", up.path);
        assertEquals(name, up.get("PIC_URL"));
        assertEquals("admin", up.get("PIC_MAN"));
        // The stub's body for this upload reads as a byte count, which must equal the file's
        // length.
        assertEquals("<" + shot.length() + " bytes>", up.body);
    }

    @Test
    public void scanFreightSpacePutsThePassedGoodsOnTheScannedBin() {
        ArrayList<Article> goods = new ArrayList<>(List.of(new Article("101000101", "纯棉T恤", "白", "M", 3, 59)));
        // The goods list is passed as a Serializable ArrayList extra and is shown on screen.
        ScanFreightSpaceActivity s = open(ScanFreightSpaceActivity.class, "goodsList", goods);
        assertTrue(screenText(s).contains("纯棉T恤"));
        type(s, R.id.editText1, "C-A01");
        click(s, R.id.title_other);
        // The screen's own check refuses C-A01 at once. ck99-X passes that check, but the server
        // fails the submit.
        assertEquals("扫描条码不是仓位码", ShadowToast.getTextOfLatestToast());
        type(s, R.id.editText1, "ck99-X");
        click(s, R.id.title_other);
        waitFor("提交失败", ShadowToast::getTextOfLatestToast);
        double before = stub.stock("CK01", "ck01-C02", "101000101", "白", "M");
        type(s, R.id.editText1, "ck01-C02");
        click(s, R.id.title_other);
        waitUntil("put away", s::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The 3 pieces passed in are now in ck01-C02 for 白/M.
        assertEquals(before + 3, stub.stock("CK01", "ck01-C02", "101000101", "白", "M"), 0.001);
    }

    @Test
    public void scanWarehouseShowsThePassedGoods() {
        ArrayList<Article> goods = new ArrayList<>(List.of(new Article("101000101", "纯棉T恤", "白", "M", 3, 59),
                new Article("102000201", "牛仔夹克", "蓝", "L", 1, 299)));
        ScanWarehouseActivity w = open(ScanWarehouseActivity.class, "list", goods);
        // Both passed articles are laid out as rows.
        waitUntil("rows shown", () -> ((ListView) w.findViewById(R.id.listview)).getChildCount() == 2);
        String shown = screenText(w);
        assertTrue(shown, shown.contains("纯棉T恤") && shown.contains("牛仔夹克"));
    }
}
