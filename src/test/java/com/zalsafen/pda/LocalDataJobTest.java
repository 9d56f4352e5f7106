/*
 * Covers work that spans app restarts. It downloads data with 同步, logs in with 本机 checked so that
 * screens save to the local database, and uploads those saves on the next 同步. It also covers the
 * 参数设置 options, the network printer screen and scan beeps. A restart is imitated by clearing the
 * GlobaUtils singleton and logging in again, which newProcess does after each test and also in the
 * middle of one. Uploaded saves are found in the stub's request log by path and the savedata
 * actiontype, and document counts taken before and after show that each save arrived once. Beeps
 * are checked by running the started service by hand and inspecting its SoundPool.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivevio.pinter.activity.PrintMainActivity;
import com.zalsafen.pda.common.BeepUtilsMain;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.phone.Activity_Download;
import com.zalsafen.pda.phone.Activity_GKJHTH;
import com.zalsafen.pda.phone.Activity_INSTOCK;
import com.zalsafen.pda.phone.Activity_JH;
import com.zalsafen.pda.phone.Activity_JTH;
import com.zalsafen.pda.phone.Activity_Login;
import com.zalsafen.pda.phone.Activity_Main;
import com.zalsafen.pda.phone.Activity_OUTSTOCK;
import com.zalsafen.pda.phone.Activity_Setup;
import com.zalsafen.pda.phone.Activity_XS;
import com.zalsafen.pda.phone.Activity_XSTH;
import com.zalsafen.pda.phone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import stubs.PrinterStub;
import stubs.ScmStub;

/** 上传/下载 and local-data mode, 参数设置, 设置打印机, beeps. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataJobTest extends AppDriver {

    /** The options saved here must not reach other tests (GlobaUtils is a process-wide singleton). */
    @After
    public void newProcess() {
        ReflectionHelpers.setStaticField(GlobaUtils.class, "instance", null);
    }

    /** 同步: clicks the button and lets the app's 1 s steps run until the download has finished. */
    private static void sync(Activity_Download dl) {
        // The reset stops a 同步成功 toast from an earlier sync ending the wait at once.
        ShadowToast.reset();
        click(dl, R.id.download_tb);
        waitUntil("同步成功", () -> {
            // Each check advances the clock by 500 ms, so the app's timed steps can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "同步成功".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Next start, 本机 checked: the login is checked against the local database. */
    private static Activity_Main localLogin(String user, String password) {
        Activity_Login login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_local)).setChecked(true);
        type(login, R.id.userName, user);
        type(login, R.id.passWord, password);
        click(login, R.id.login_btn);
        return next(login, Activity_Main.class);
    }

    /** Scans a code into the entry field, adds the line if it was a goods code, and saves (uploads) the list. */
    private static void enterAndSave(Activity a, int field, String code, boolean add) {
        // idle lets the scan's reply fill the screen. An empty or non-goods code only saves what
        // the screen already holds.
        scan(a, field, code);
        shadowOf(Looper.getMainLooper()).idle();
        if (add) {
            click(a, R.id.button1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(a, R.id.title_other);
        // The positive button confirms the save question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ScmStub.Request saved(String path) {
        ScmStub.Request last = null;
        for (ScmStub.Request r : stub.requests()) {
            // The last match is kept, so the latest save for the path is returned. It is null if
            // there is none, and callers compare the result by reference.
            if (r.path.equals(path) && r.actiontype.equals("savedata")) {
                last = r;
            }
        }
        return last;
    }

    /** Robolectric creates no started service: runs the one the app started, returns whether it played the clip. */
    private static boolean beeped(int type, int raw) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Gives every data source empty media info so that ShadowMediaPlayer accepts the clips.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // create() then startCommand(0, 1) run the service with the app's own intent, flags 0 and
        // start id 1.
        BeepUtilsMain service = Robolectric.buildService(BeepUtilsMain.class, started).create().startCommand(0, 1).get();
        // The pool is read by reflection from the service's beepManager. Its field name is
        // soundPool followed by the type, for example soundPool13.
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "beepManager"), "soundPool" + type);
        // This consumes the intent. Both the requested type and the played raw clip must match.
        return started.getIntExtra("mytype", -1) == type && shadowOf(pool).wasResourcePlayed(raw);
    }

    @Test
    public void localDataRoundTrip() {
        sync(openModule(login("admin", "admin123"), "上传/下载", Activity_Download.class));

        Activity_Main main = localLogin("admin", "admin123");
        Activity_JH jh = openModule(main, "进货", Activity_JH.class);
        assertEquals("进货(本机)", ((TextView) jh.findViewById(R.id.title_txt)).getText().toString());
        int before = stub.docs("JHD").size();
        // The local save must not reach the server: the JHD count is unchanged and beep 13 plays
        // baocun_ok.
        enterAndSave(jh, R.id.editText1, "JH-20240301-001", false);
        assertEquals(before, stub.docs("JHD").size());
        assertTrue(beeped(13, R.raw.baocun_ok));

        sync(openModule(main, "上传/下载", Activity_Download.class));
        // The next 同步 uploads the save as user admin, with the 黑/L line of quantity 5.0 in
        // jstring, and adds one JHD.
        assertEquals("admin", saved("scm/jh").get("User"));
        assertTrue(saved("scm/jh").get("jstring").contains("\"GOODS_COLOR\":\"黑\",\"GOODS_SIZE\":\"L\",\"QTY\":5.0"));
        assertEquals(before + 1, stub.docs("JHD").size());
        // After this, a local login shows 21 menu items.
        assertEquals(21, grid(localLogin("admin", "admin123")).getAdapter().getCount());
    }

    @Test
    public void rowsSavedUnderALoginInCapitalsAreUploaded() {
        sync(openModule(login("admin", "admin123"), "上传/下载", Activity_Download.class));
        // The local login uses ADMIN in capitals, yet both saves must still be uploaded, each
        // count rising by one.
        Activity_Main main = localLogin("ADMIN", "admin123");
        int jhd = stub.docs("JHD").size();
        int xsd = stub.docs("XSD").size();
        enterAndSave(openModule(main, "进货", Activity_JH.class), R.id.editText1, "JH-20240301-001", false);
        enterAndSave(openModule(main, "销售", Activity_XS.class), R.id.editText1, "101000102", true);
        sync(openModule(main, "上传/下载", Activity_Download.class));
        assertEquals(jhd + 1, stub.docs("JHD").size());
        assertEquals(xsd + 1, stub.docs("XSD").size());
    }

    @Test
    public void localSavesOfEveryScreenAreUploadedOnce() {
        sync(openModule(login("admin", "admin123"), "上传/下载", Activity_Download.class));
        Activity_Main main = localLogin("admin", "admin123");
        // Counts are taken first, so the final check can expect exactly one more of each kind.
        String[] kinds = {"JHTHD", "XSTHD", "XSD", "RKD", "CKD"};
        int[] before = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            before[i] = stub.docs(kinds[i]).size();
        }

        Activity_JTH jth = openModule(main, "退货", Activity_JTH.class);
        ArrayList<View> button = new ArrayList<>();
        // The 顾客退货 button is found by its text.
        jth.getWindow().getDecorView().findViewsWithText(button, "顾客退货", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        Activity_GKJHTH gk = next(jth, Activity_GKJHTH.class);
        scan(gk, R.id.editText1, "101000101");
        shadowOf(Looper.getMainLooper()).idle();
        click(gk, R.id.button1);
        TextView total = gk.findViewById(R.id.allmoney);
        double added = Double.parseDouble(total.getText().toString());
        // a slip loaded after a line adds to the total (10 × 35 + 5 × 35)
        scan(gk, R.id.editText1, "JH-20240301-001");
        shadowOf(Looper.getMainLooper()).idle();
        // The text is compared with String.valueOf of a double, so the total must show in that
        // form.
        assertEquals(String.valueOf(added + 525), total.getText().toString());
        click(gk, R.id.title_other);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 退单 loads the downloaded sales slip (2 × 59 + 1 × 159)
        Activity_XSTH xsth = openModule(main, "退单", Activity_XSTH.class);
        scan(xsth, R.id.editText1, "XS-20240302-001");
        assertEquals("277.0", ((TextView) xsth.findViewById(R.id.allmoney1)).getText().toString());
        // The empty code saves the loaded slip without adding a line.
        enterAndSave(xsth, R.id.editText1, "", false);
        enterAndSave(openModule(main, "销售", Activity_XS.class), R.id.editText1, "101000102", true);
        enterAndSave(openModule(main, "入库", Activity_INSTOCK.class), R.id.goods_id, "102000201", true);
        Activity_OUTSTOCK out = openModule(main, "出库", Activity_OUTSTOCK.class);
        // Waits for the store spinner so the save carries a store. The upload later has CK_ID
        // MD02.
        waitUntil("the stores", () -> ((Spinner) out.findViewById(R.id.spinner_store)).getCount() > 0);
        enterAndSave(out, R.id.goods_id, "101000101", true);

        sync(openModule(main, "上传/下载", Activity_Download.class));
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], before[i] + 1, stub.docs(kinds[i]).size());
        }
        String xstd = saved("scm/xstd").get("jstring");
        // The 退单 upload carries both slip lines: size M with 2 and size 30 with 1.
        assertTrue(xstd, xstd.contains("\"GOODS_SIZE\":\"M\",\"QTY\":2.0") && xstd.contains("\"GOODS_SIZE\":\"30\",\"QTY\":1.0"));
        assertEquals("MD02", saved("scm/outstock").get("CK_ID"));
        int requests = stub.requests().size();
        sync(openModule(main, "上传/下载", Activity_Download.class));
        // A second 同步 straight after adds exactly 4 requests, so nothing is uploaded twice.
        assertEquals(requests + 4, stub.requests().size());
    }

    @Test
    public void setupOptionsAreInForceAfterNextStart() {
        Activity_Setup setup = openModule(login("admin", "admin123"), "参数设置", Activity_Setup.class);
        // Ticks cbRemember and cb_instock, leaves cb_outstock unticked, and selects spinner index
        // 1.
        click(setup, R.id.cbRemember);
        click(setup, R.id.cb_instock);
        ((Spinner) setup.findViewById(R.id.sp_setup_totalPAC)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(setup, R.id.btn_setup_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // newProcess imitates a restart, after which the options must read back as saved.
        newProcess();
        Activity_Main main = login("admin", "admin123");
        Activity_Setup again = openModule(main, "参数设置", Activity_Setup.class);
        assertTrue(((CheckBox) again.findViewById(R.id.cbRemember)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_instock)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_outstock)).isChecked());
        assertEquals(1, ((Spinner) again.findViewById(R.id.sp_setup_totalPAC)).getSelectedItemPosition());
        Activity_JH jh = openModule(main, "进货", Activity_JH.class);
        scan(jh, R.id.editText1, "JH-20240310-002");
        waitUntil("the purchase order", () -> ((TextView) jh.findViewById(R.id.allmoney)).length() > 0);
        // earlier may be null, and the wait compares references.
        ScmStub.Request earlier = saved("scm/jh");
        enterAndSave(jh, R.id.editText1, "", false);
        waitUntil("the save", () -> saved("scm/jh") != earlier);
        // The options reach the save request as "true" in zdck and in cb_flag.
        assertEquals("true", saved("scm/jh").get("zdck"));
        assertEquals("true", saved("scm/jh").get("cb_flag"));
    }

    @Test
    public void printerConnectsAndFailureIsShown() throws Exception {
        // The printer stub runs before the screen connects to its address in Wi-Fi mode. isconn is
        // a static flag.
        PrinterStub printer = new PrinterStub().start();
        PrintMainActivity p = openModule(login("admin", "admin123"), "设置打印机", PrintMainActivity.class);
        TextView state = p.findViewById(R.id.print_state);
        click(p, R.id.print_type_wifi);
        type(p, R.id.print_address, printer.address());
        click(p, R.id.print_connect);
        waitUntil("connected", () -> state.getText().toString().equals("已连接 " + printer.address()));
        assertTrue(PrintMainActivity.isconn);

        // With the printer stopped, the next connect fails, shows the failure toast, and resets
        // both the state text and the flag.
        printer.stop();
        click(p, R.id.print_connect);
        waitUntil("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络打印机连接失败"));
        assertEquals("未连接", state.getText().toString());
        assertFalse(PrintMainActivity.isconn);
    }

    @Test
    public void scanResultsBeep() {
        Activity_JH jh = openModule(login("admin", "admin123"), "进货", Activity_JH.class);
        scan(jh, R.id.editText1, "999999");
        // peek leaves the intent queued, so beeped can still consume it.
        waitUntil("the reply", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // The unknown code 999999 requests beep type 4, which plays not_upc.
        assertTrue(beeped(4, R.raw.not_upc));
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator ran for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }
}
