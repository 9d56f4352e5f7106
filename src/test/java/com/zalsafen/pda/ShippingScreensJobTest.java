/*
 * Starts the carton screens directly with explicit Intents, scans carton, pallet, shipment, plate
 * and dock codes into them, and checks dialogs, toasts, list counts and the carton data held by
 * `stub`. `freshStandIn` replaces the server with a new ScmStub before every test, points the app
 * at it, resets the static printer flag and logs in, so each test begins from the same carton
 * states. `open` turns key/value pairs into extras, and `scanExpectDialog` resets the shown
 * dialogs before scanning so that only the reply to that scan can end its wait. `takePhoto` plays
 * the camera for the photo screens: it writes the file the capture intent names and returns
 * RESULT_OK.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivevio.pinter.activity.PrintMainActivity;
import com.zalsafen.pda.common.PDACommon;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.phone.Activity_Debug;
import com.zalsafen.pda.phone.Activity_Load_Truck;
import com.zalsafen.pda.phone.Activity_Load_Truck_Photo;
import com.zalsafen.pda.phone.Activity_Lock;
import com.zalsafen.pda.phone.Activity_LogisticsConfirm;
import com.zalsafen.pda.phone.Activity_Receiving;
import com.zalsafen.pda.phone.Activity_Seach_Receiving;
import com.zalsafen.pda.phone.Activity_Seach_Shipment;
import com.zalsafen.pda.phone.Activity_Shipment_Main;
import com.zalsafen.pda.phone.Activity_Shipment_bh;
import com.zalsafen.pda.phone.Activity_Shipment_upc;
import com.zalsafen.pda.phone.Activity_Shipping_abnormal;
import com.zalsafen.pda.phone.BlurList;
import com.zalsafen.pda.phone.Dialog_LoadTruck;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.phone.ReceList;
import com.zalsafen.pda.phone.ScanList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import stubs.PrinterStub;
import stubs.ScmStub;

/**
 * The carton screens that no menu item starts (receiving, searches, shipment, load truck, logistics
 * confirm), each started with the explicit Intent and extras its code reads, after a server login.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingScreensJobTest extends AppDriver {

    /** Cartons change state as they are scanned: every test starts from the data file. */
    @Before
    public void freshStandIn() throws Exception {
        // The old server is stopped first; a new one started below answers from the initial carton
        // states.
        stub.stop();
        stub = new ScmStub(0);
        stub.start();
        // The app is pointed at the new server before logging in, so the login goes to it.
        pointAppAtStub();
        // `isconn` is static and would otherwise carry one test's printer connection into the
        // next.
        PrintMainActivity.isconn = false;
        login("admin", "admin123");
        // Dialogs left from the login would otherwise be seen by `latestDialogText`.
        ShadowDialog.reset();
    }

    protected static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent i = new Intent(context(), type);
        // Extras come as alternating key and value, so `open(X, "titletxt", "出货")` puts one extra;
        // an odd count throws on `extras[k + 1]`.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return start(type, i);
    }

    protected static void settle(long ms) {
        // Advances the main looper by the chosen time, for steps that need more than a single
        // pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Rows of a list or grid, the paging footer left out. */
    protected static int rows(Activity a, int id) {
        AdapterView<?> list = a.findViewById(id);
        // A ListView's adapter also counts footer views, such as the paging footer, so these are
        // taken off; other AdapterViews have none here.
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        // No adapter yet counts as 0 rows; for example, 3 cartons plus a paging footer give a
        // count of 4 and return 3.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - footers;
    }

    protected static Intent started(Activity from) {
        // A one-element array lets the lambda store the intent, since a lambda can't assign a
        // local variable.
        Intent[] i = new Intent[1];
        // `getNextStartedActivity` removes the intent it returns, so each call yields the next
        // launch not yet seen.
        waitUntil("a screen to start", () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    /** The text of PDAMethods.tip's custom toast. */
    protected static String tip() {
        // The tip is a toast with its own view, so its text is read from R.id.tip_text; with no
        // toast shown this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tip_text)).getText().toString();
    }

    /** Scans and waits for the dialog that answers it. */
    protected static void scanExpectDialog(Activity a, int id, String code, String expected) {
        // After the reset, a dialog left from an earlier step cannot end the wait below.
        ShadowDialog.reset();
        scan(a, id, code);
        waitUntil(expected, () -> latestDialogText().contains(expected));
    }

    protected static String state(String upc) {
        // The carton's state as the server now holds it, for example "in" once received and "out"
        // once shipped.
        return stub.carton(upc).get("state").getAsString();
    }

    /** Plays the camera: the photo is written where the capture intent asks, then RESULT_OK. */
    protected static void takePhoto(Activity a, String folder) throws Exception {
        // The screen must have just started the camera, because the next started activity has to
        // be the capture intent.
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the last segment of the output Uri, placed under PDACommon.path and the
        // given folder, where the screen looks for it.
        File photo = new File(PDACommon.path + folder + "/" + out.getLastPathSegment());
        // A real 4×4 JPEG gives the photo list an actual file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // RESULT_OK with no data is what a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
    }

    @Test
    public void receivingTakesSentCartonsAndPrintsThem() throws Exception {
        PrinterStub printer = new PrinterStub().start();
        try {
            PrintMainActivity pm = open(PrintMainActivity.class, "titletxt", "设置打印机");
            ((RadioGroup) pm.findViewById(R.id.print_type)).check(R.id.print_type_wifi);
            type(pm, R.id.print_address, printer.address());
            click(pm, R.id.print_connect);
            // Receipts print only once the static `isconn` flag shows a connected printer.
            waitUntil("the printer", () -> PrintMainActivity.isconn);

            Activity_Receiving rc = open(Activity_Receiving.class);
            scan(rc, R.id.edit_receiving_upc, "UPC0002");
            // A received carton moves into the received list.
            waitUntil("the receive", () -> rows(rc, R.id.listview_receving_ysupc) == 1);
            assertEquals("扫描成功", tip());
            assertEquals("in", state("UPC0002"));
            // The save request carries the logged-in user as MAKER.
            assertEquals("admin", stub.last("savedata").get("MAKER"));

            click(rc, R.id.btn_receving_print);
            next(rc, ReceList.class);
            waitUntil("the store name", () -> stub.last("getdata_by_mendian") != null);
            // Waits half a second of wall time so that the server's reply to the store-name
            // request can arrive on its own thread.
            long end = System.currentTimeMillis() + 500;
            waitUntil("its reply", () -> System.currentTimeMillis() > end);
            // The looper is then advanced a second so that the reply's posted work and the
            // printing run.
            settle(1000);
            String printed = printer.awaitText("合计", 5000);
            assertTrue(printed, printed.contains("南京路店") && printed.contains("UPC0002"));
        } finally {
            printer.stop();
            PrintMainActivity.isconn = false;
        }
    }

    @Test
    public void receivingRefusesCodesThatAreNotOnTheWay() {
        Activity_Receiving rc = open(Activity_Receiving.class);
        // Each refusal is checked through its own dialog: empty, unknown, not yet sent and already
        // received.
        scanExpectDialog(rc, R.id.edit_receiving_upc, "", "请扫描");
        scanExpectDialog(rc, R.id.edit_receiving_upc, "NOPE", "无此条码");
        scanExpectDialog(rc, R.id.edit_receiving_upc, "UPC0007", "条码未发送");
        scanExpectDialog(rc, R.id.edit_receiving_upc, "UPC0003", "条码已入库");
        // A refused scan clears the field, and none of them sent a save.
        assertEquals("", text(rc, R.id.edit_receiving_upc));
        assertNull(stub.last("savedata"));
        click(rc, R.id.btn_receving_print);
        // Printing is refused at once while no printer is connected.
        assertTrue(latestDialogText().contains("打印机没有连接，请先设置打印机"));
        // the tail-box list: ReceList no longer fails a second after it opens
        click(rc, R.id.btn_receving_wsupc);
        ReceList list = next(rc, ReceList.class);
        // A little over a second passes, and the list must still be open after it.
        settle(1100);
        assertFalse(list.isFinishing());
    }

    @Test
    public void searchesFillCountsAndOpenTheFuzzyLists() {
        Activity_Seach_Receiving sr = open(Activity_Seach_Receiving.class, "titletxt", "收货查询");
        assertEquals("收货查询", text(sr, R.id.title_txt));
        scanExpectDialog(sr, R.id.edit_seach_receiving_upc, "NOPE", "无此条码");
        // With the refused code cleared the field is empty, so the search asks for a condition.
        click(sr, R.id.btn_search_receving_sh);
        assertTrue(latestDialogText().contains("查询条件不能为空"));
        scan(sr, R.id.edit_seach_receiving_upc, "UPC0003");
        waitUntil("the counts", () -> text(sr, R.id.edit_seach_receiving_po).equals("PO1001"));
        // Style number, pallet number, received count 1 and not-received count 2, as filled in for
        // this carton.
        assertEquals("ST100 P0001 1 2", text(sr, R.id.edit_seach_receiving_stylenum) + " " + text(sr, R.id.edit_seach_receiving_bh)
                + " " + text(sr, R.id.edit_seach_receiving_ys) + " " + text(sr, R.id.edit_seach_receiving_ws));
        click(sr, R.id.btn_search_receving_sh);
        BlurList received = next(sr, BlurList.class);
        waitUntil("received cartons", () -> rows(received, R.id.recelistview) == 1);
        assertTrue(screenText(received).contains("UPC0003"));

        Activity_Seach_Shipment ss = open(Activity_Seach_Shipment.class, "titletxt", "出货查询");
        scan(ss, R.id.edit_seach_shipment_upc, "UPC0006");
        waitUntil("the counts", () -> text(ss, R.id.edit_seach_shipment_po).equals("PO1002"));
        assertEquals("1 2", text(ss, R.id.edit_seach_shipment_ys) + " " + text(ss, R.id.edit_seach_shipment_ws));
        click(ss, R.id.btn_search_shipment_ch);
        BlurList shipped = next(ss, BlurList.class);
        waitUntil("shipped cartons", () -> rows(shipped, R.id.recelistview) == 1);
        assertTrue(screenText(shipped).contains("UPC0006"));
        // The shipped-carton list is loaded with the blur_chlist request, which is the last one
        // sent.
        assertEquals("blur_chlist", stub.requests().get(stub.requests().size() - 1).actiontype);
    }

    @Test
    public void shipmentByPlanShipsOnlyCartonsOfThatPlan() {
        Activity_Shipment_Main sm = open(Activity_Shipment_Main.class, "titletxt", "出货");
        // The screen loads the 2 shipment plans as it opens.
        waitUntil("the plans", () -> rows(sm, R.id.listview_outplan_list) == 2);
        click(sm, R.id.btn_shipmentmain_upc);
        // Scanning by carton needs a chosen plan first.
        assertTrue(latestDialogText().contains("请选择出货计划"));
        AdapterView<?> plans = sm.findViewById(R.id.listview_outplan_list);
        // Lets the plan rows be laid out, so that `getChildAt(0)` returns a row.
        settle(100);
        plans.performItemClick(plans.getChildAt(0), 0, 0);
        assertEquals("OP001", text(sm, R.id.edit_outplanid));
        click(sm, R.id.btn_shipmentmain_upc);
        Activity_Shipment_upc upc = next(sm, Activity_Shipment_upc.class);
        // The carton screen states which plan it ships.
        assertTrue(latestDialogText().contains("当前出货计划：OP001"));
        // Cartons of another plan, of no plan, already shipped or unknown are each refused with
        // their own dialog.
        scanExpectDialog(upc, R.id.edit_shipment_upc, "UPC0004", "当前扫描【OP002】");
        scanExpectDialog(upc, R.id.edit_shipment_upc, "UPC0005", "未排出货计划");
        scanExpectDialog(upc, R.id.edit_shipment_upc, "UPC0006", "条码已出库");
        scanExpectDialog(upc, R.id.edit_shipment_upc, "NOPE", "无此条码");
        // The refused carton of plan OP002 stays received.
        assertEquals("in", state("UPC0004"));
        scan(upc, R.id.edit_shipment_upc, "UPC0003");
        waitUntil("the shipped carton", () -> rows(upc, R.id.listview_shipment_ysupc) == 1);
        assertEquals("扫描成功", tip());
        // A shipped carton becomes "out" and records the user as its out_maker.
        assertEquals("out", state("UPC0003"));
        assertEquals("admin", stub.carton("UPC0003").get("out_maker").getAsString());
    }

    @Test
    public void debugScreenShipsWholePallets() {
        Activity_Debug dbg = open(Activity_Debug.class, "titletxt", "调试");
        waitUntil("the plans", () -> rows(dbg, R.id.listview_outplan_list) == 2);
        click(dbg, R.id.btn_shipmentmain_bhsm);
        Activity_Shipment_bh bh = next(dbg, Activity_Shipment_bh.class);
        scanExpectDialog(bh, R.id.edit_shipment_plt, "NOPE", "无此板号");
        // A pallet number fills the form with the pallet's first carton, its PO, its style, 2
        // cartons and a quantity of 12.
        scan(bh, R.id.edit_shipment_plt, "P0002");
        waitUntil("the pallet", () -> text(bh, R.id.edit_shipment_upc).equals("UPC0004"));
        assertEquals("PO1002 ST200 2 12", text(bh, R.id.edit_shipment_po) + " " + text(bh, R.id.edit_shipment_stylenum)
                + " " + text(bh, R.id.edit_shipment_totalPAC) + " " + text(bh, R.id.edit_shipment_qty));
        click(bh, R.id.btn_receving_confirm);
        waitUntil("the shipment", () -> rows(bh, R.id.listview_bh_ysupc) == 1);
        assertEquals("出货成功", tip());
        // One confirmation ships every carton on the pallet, both UPC0004 and UPC0005.
        assertEquals("out out", state("UPC0004") + " " + state("UPC0005"));
        // With all its cartons shipped, the same pallet is refused.
        scanExpectDialog(bh, R.id.edit_shipment_plt, "P0002", "该板没有可出货的箱");
    }

    @Test
    public void loadTruckCountsPalletsAndEndsWithTheLoadingType() {
        Activity_Load_Truck lt = open(Activity_Load_Truck.class, "titletxt", "装车");
        click(lt, R.id.activity_load_truck_wsbzbh);
        // The package list needs a shipment number first.
        assertTrue(latestDialogText().contains("请先扫描出仓号"));
        scan(lt, R.id.activity_load_truck_chdh, "CH002");
        waitUntil("the shipment", () -> text(lt, R.id.activity_load_truck_thcp).equals("沪B67890"));
        // Pallets are counted as done/total: 0 of 1 pallet and 0 of 0 cartons for this shipment.
        assertEquals("0/1 0/0", text(lt, R.id.activity_load_truck_bhsl) + " " + text(lt, R.id.activity_load_truck_xhsl));
        // A pallet can't be scanned before the plate is given.
        scanExpectDialog(lt, R.id.activity_load_truck_bzbh, "P0003", "车牌号、包装编号和出仓号不能为空");
        scanExpectDialog(lt, R.id.activity_load_truck_chdh_unit, "沪A00000", "车牌号与出仓号的车牌不一致");
        ShadowDialog.reset();
        // The plate is accepted in lower case, and no dialog follows.
        scan(lt, R.id.activity_load_truck_chdh_unit, "沪b67890");
        assertEquals("", latestDialogText());
        // A pallet of another shipment is refused.
        scanExpectDialog(lt, R.id.activity_load_truck_bzbh, "P0001", "扫描失败，不属于此出货单");
        scan(lt, R.id.activity_load_truck_bzbh, "P0003");
        // A scanned pallet of this shipment counts as 1 of 1.
        waitUntil("the pallet", () -> text(lt, R.id.activity_load_truck_bhsl).equals("1/1"));
        assertEquals("admin", stub.last("scanbzbh").get("MAKER"));

        click(lt, R.id.activity_load_truck_wsbzbh);
        ScanList list = next(lt, ScanList.class);
        // The package list requests the shipment's unconfirmed packages and shows 3 rows.
        waitUntil("the unconfirmed packages", () -> rows(list, R.id.scanlistview) == 3);
        assertEquals("CH002", stub.last("getwslist").get("CHDH"));

        // the loading type ends the truck: the counts are complete, so the form clears
        ((Spinner) lt.findViewById(R.id.activity_load_truck_zblx)).setSelection(1);
        settle(100);
        waitUntil("the next truck", () -> text(lt, R.id.activity_load_truck_chdh).isEmpty());
        // The loading type is sent as `num` in the last pallet request.
        assertEquals("IPPPLT", stub.last("scanbzbh").get("num"));
        scan(lt, R.id.activity_load_truck_chdh, "CH002");
        // Scanning the same shipment again shows the count the server kept.
        waitUntil("the stored count", () -> text(lt, R.id.activity_load_truck_bhsl).equals("1/1"));
    }

    @Test
    public void abnormalGoodsFromLoadTruckWithPhotos() throws Exception {
        Activity_Load_Truck lt = open(Activity_Load_Truck.class, "titletxt", "装车");
        click(lt, R.id.btn_loadtruck_hwyc);
        // The abnormal-goods screen needs a shipment number and a package number first.
        assertEquals("请先扫描出仓号和包装编号.", tip());
        scan(lt, R.id.activity_load_truck_chdh, "CH001");
        waitUntil("the shipment", () -> text(lt, R.id.activity_load_truck_thcp).equals("沪A12345"));
        scan(lt, R.id.activity_load_truck_chdh_unit, "沪A12345");
        // The package number is only typed, and the abnormal screen is opened with it.
        type(lt, R.id.activity_load_truck_bzbh, "UPC0001");
        click(lt, R.id.btn_loadtruck_hwyc);
        Activity_Shipping_abnormal ab = next(lt, Activity_Shipping_abnormal.class);

        scanExpectDialog(ab, R.id.activity_abnormal_upc, "NOPE", "无此条码");
        scan(ab, R.id.activity_abnormal_upc, "UPC0001");
        waitUntil("the carton", () -> text(ab, R.id.activity_abnormal_po).equals("PO1001"));
        assertEquals("ST100", text(ab, R.id.activity_abnormal_stylenum));
        click(ab, R.id.activity_abnormal_sc);
        // The upload needs an abnormal carton count.
        assertTrue(latestDialogText().contains("包装编号和异常箱数不能为空"));
        type(ab, R.id.activity_abnormal_ycxs, "2");
        click(ab, R.id.activity_abnormal_sc);
        // With a count but no photo, nothing is uploaded.
        assertEquals("还没有拍照，没有可上传的照片", tip());

        click(ab, R.id.activity_abnormal_pz);
        takePhoto(ab, "abnormal/UPC0001");
        // The taken photo appears as one grid item.
        assertEquals(1, rows(ab, R.id.activity_abnormal_gridview));
        click(ab, R.id.activity_abnormal_sc);
        waitUntil("the photo upload", () -> stub.last("ch_hwyc") != null);
        ScmStub.Request up = stub.last("ch_hwyc");
        assertEquals("UPC0001 2 admin", up.get("BZBH") + " " + up.get("YCXS") + " " + up.get("PIC_MAN"));
        // The upload must carry a non-empty body, which the request records as its byte count.
        assertTrue(up.body, up.body.matches("<[1-9][0-9]* bytes>"));
        // The reason sent is the first entry of the responsibility array, as nothing else was
        // chosen.
        assertEquals(context().getResources().getStringArray(R.array.responsibility_shipping_abnormal)[0], up.get("YCYY"));
        Dialog sending = ShadowDialog.getLatestDialog();
        waitUntil("the upload's end", () -> !sending.isShowing());
        // The toast shown after a successful upload, kept to compare against a failed one.
        String uploaded = ShadowToast.getTextOfLatestToast();
        // an upload that fails is not reported the same way
        String path = PDACommonUrl.Path;
        // Path is changed for the click only and restored right after it.
        PDACommonUrl.Path = "http://127.0.0.1:1/"; // nothing listens there
        click(ab, R.id.activity_abnormal_sc);
        PDACommonUrl.Path = path;
        Dialog failing = ShadowDialog.getLatestDialog();
        waitUntil("the failed upload's end", () -> !failing.isShowing());
        // The failed upload must end with a different toast from the successful one.
        assertNotEquals(uploaded, ShadowToast.getTextOfLatestToast());

        scan(ab, R.id.activity_abnormal_bz, "外箱破损");
        // The remark is stored on the carton after the abnormal count, as "2 外箱破损".
        waitUntil("the report", () -> stub.carton("UPC0001").get("abnormal").getAsString().contains("2 外箱破损"));
    }

    @Test
    public void checkPlateThenDockLocksOnMismatch() {
        // Operation 0 binds a dock: the plate has to match first, so the dock scanned before it
        // sends no bind.
        Dialog_LoadTruck d = open(Dialog_LoadTruck.class, "LoadingNo", "CH001", "operation", "0", "palletno", "P0001");
        scan(d, R.id.dialog_dock, "D01");
        scan(d, R.id.dialog_plate, "沪A00000");
        // A plate that doesn't match the shipment starts Activity_Lock with the error, the
        // shipment and the scanned plate.
        Intent lock = started(d);
        assertEquals(Activity_Lock.class.getName(), lock.getComponent().getClassName());
        assertEquals("车牌号与出货单不符 CH001 沪A00000", lock.getStringExtra("ErrorDesc") + " "
                + lock.getStringExtra("LoadingNo") + " " + lock.getStringExtra("ScanNO"));
        assertNull(stub.last("BindDockID"));
        scan(d, R.id.dialog_plate, "沪A12345");
        // A matching plate turns on the dock field and turns off the plate field.
        waitUntil("the dock field", () -> d.findViewById(R.id.dialog_dock).isEnabled());
        assertFalse(d.findViewById(R.id.dialog_plate).isEnabled());
        scan(d, R.id.dialog_dock, "D01");
        // Binding the dock closes the screen.
        waitUntil("the dock bound", d::isFinishing);

        // Operation 1 checks the dock instead of binding it, and a wrong dock also locks.
        Dialog_LoadTruck check = open(Dialog_LoadTruck.class, "LoadingNo", "CH001", "operation", "1", "palletno", "P0001");
        scan(check, R.id.dialog_plate, "沪A12345");
        waitUntil("the dock field", () -> check.findViewById(R.id.dialog_dock).isEnabled());
        scan(check, R.id.dialog_dock, "D02");
        assertEquals("门号与出货单不符", started(check).getStringExtra("ErrorDesc"));
        scan(check, R.id.dialog_dock, "D01");
        waitUntil("the dock checked", check::isFinishing);
        // A correct check ends with the result code STATETYPE.
        assertEquals(Dialog_LoadTruck.STATETYPE, shadowOf(check).getResultCode());

        Dialog_LoadTruck unknown = open(Dialog_LoadTruck.class, "LoadingNo", "CH999", "operation", "0", "palletno", "");
        // An unknown shipment is refused at the plate scan.
        scanExpectDialog(unknown, R.id.dialog_plate, "沪A12345", "无此出货单号");
    }

    @Test
    public void loadTruckPhotosAreTakenAndUploaded() throws Exception {
        // The package, shipment and loading type come only from the extras and are shown as given.
        Activity_Load_Truck_Photo ph = open(Activity_Load_Truck_Photo.class, "bzbh", "P0003", "cch", "CH002", "zblx", "PLAPLT");
        assertEquals("P0003 CH002 PLAPLT", text(ph, R.id.load_truck_photo_bzbh) + " " + text(ph, R.id.load_truck_photo_cch)
                + " " + text(ph, R.id.load_truck_photo_zblx));
        click(ph, R.id.load_truck_photo_upload);
        assertEquals("还没有拍照，没有可上传的照片", tip());
        click(ph, R.id.load_truck_photo_taking);
        takePhoto(ph, "loadtruck/P0003");
        assertEquals(1, rows(ph, R.id.load_truck_photo_gridview));
        click(ph, R.id.load_truck_photo_upload);
        waitUntil("the upload", ph::isFinishing);
        // A successful upload closes the screen with the result code 1992.
        assertEquals(1992, shadowOf(ph).getResultCode());
        ScmStub.Request up = stub.last("uploadpic");
        // The photo request carries the package, the shipment and the user as PIC_MAN.
        assertEquals("P0003 CH002 admin", up.get("BZBH") + " " + up.get("CCH") + " " + up.get("PIC_MAN"));
    }

    @Test
    public void logisticsConfirmCountsCartonsOfTheShipment() {
        Activity_LogisticsConfirm lc = open(Activity_LogisticsConfirm.class, "titletxt", "物流确认");
        click(lc, R.id.activity_load_truck_ysbzbh);
        assertTrue(latestDialogText().contains("请先扫描出仓号"));
        scan(lc, R.id.activity_load_truck_output, "CH002");
        waitUntil("the shipment", () -> text(lc, R.id.activity_load_truck_thcp).equals("沪B67890"));
        // This screen counts 0 of 1 pallet and 0 of 2 cartons for the shipment.
        assertEquals("0/1 0/2", text(lc, R.id.activity_load_truck_bhsl) + " " + text(lc, R.id.activity_load_truck_xhsl));
        scanExpectDialog(lc, R.id.activity_load_truck_plate, "沪A00000", "车牌号与出仓号的车牌不一致");
        scan(lc, R.id.activity_load_truck_upc, "UPC0006");
        // A confirmed carton raises the carton count to 1/2, and the save records the user as
        // maker.
        waitUntil("the count", () -> text(lc, R.id.activity_load_truck_xhsl).equals("1/2"));
        assertEquals("admin", stub.last("savedata").get("maker"));
        scanExpectDialog(lc, R.id.activity_load_truck_upc, "UPC0006", "条码已扫描");
        scanExpectDialog(lc, R.id.activity_load_truck_upc, "UPC0001", "扫描失败，不属于此出货单");
        scanExpectDialog(lc, R.id.activity_load_truck_upc, "NOPE", "无此条码");
        // The refused duplicate, foreign and unknown cartons leave the count at 1/2.
        assertEquals("1/2", text(lc, R.id.activity_load_truck_xhsl));
        click(lc, R.id.activity_load_truck_ysbzbh);
        ScanList done = next(lc, ScanList.class);
        // The confirmed list shows only the one carton confirmed so far.
        waitUntil("the confirmed carton", () -> rows(done, R.id.scanlistview) == 1);
        assertTrue(screenText(done).contains("UPC0006"));
        // the shipment number typed without Enter: the carton is still confirmed, nothing is thrown
        Activity_LogisticsConfirm typed = open(Activity_LogisticsConfirm.class, "titletxt", "物流确认");
        type(typed, R.id.activity_load_truck_output, "CH002");
        scan(typed, R.id.activity_load_truck_upc, "UPC0007");
        // The shipment number typed without Enter is still used, and the cleared carton field
        // marks the confirmation.
        waitUntil("the carton confirmed", () -> text(typed, R.id.activity_load_truck_upc).isEmpty());
        assertEquals("UPC0007", stub.last("savedata").get("s_upc"));
    }
}
