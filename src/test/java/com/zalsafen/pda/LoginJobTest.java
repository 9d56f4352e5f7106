/*
 * Each test drives the login and main screens through AppDriver and checks three kinds of
 * evidence. The first is what the screens and toasts show. The second is what ScmStub recorded as
 * received, either counted by path or as the last request of a kind. The third is what ended up in
 * shared state such as GlobaUtils and the Setting preferences. Request counts are taken before
 * acting and compared afterwards, because one ScmStub serves every test in the class.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.zalsafen.pda.bean.MainF;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.common.MainFunction;
import com.zalsafen.pda.common.PDACommonUrl;
import com.zalsafen.pda.listview.Fangfa;
import com.zalsafen.pda.phone.ActivitySelectTypeActivity;
import com.zalsafen.pda.phone.Activity_Login;
import com.zalsafen.pda.phone.Activity_LoginSetting;
import com.zalsafen.pda.phone.Activity_Main;
import com.zalsafen.pda.phone.R;
import com.zalsafen.pda.phone.RKSMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ScmStub;

/** Login (server and 本机), remember password, server setting, update check, module grid. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppDriver {

    @Test
    public void serverLoginRejectsBadInputThenKeepsUserAndRemembersPassword() {
        // Taken first because earlier tests may already have logged in. Comparing against this
        // count proves that the two refused clicks sent nothing.
        long logins = sent("scm/aflogin");
        Activity_Login login = openLogin();
        type(login, R.id.userName, "");
        type(login, R.id.passWord, "admin123");
        click(login, R.id.login_btn);
        // An empty user name is refused on the device, through the custom toast read by tipText.
        assertEquals("请输入用户名", tipText());
        type(login, R.id.userName, "admin");
        type(login, R.id.passWord, "");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", tipText());
        assertEquals(logins, sent("scm/aflogin"));

        type(login, R.id.passWord, "wrong");
        click(login, R.id.login_btn);
        // The server's refusal arrives on a worker thread, hence the wait instead of a direct
        // assertion.
        waitUntil("the server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // ScmStub's last("") request carries the pwd field exactly as typed.
        assertEquals("wrong", stub.last("").get("pwd"));
        // After the failed attempt the button is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());

        // With remember checked, a successful login stores both fields, and the next openLogin
        // shows them restored.
        type(login, R.id.passWord, "admin123");
        ((CheckBox) login.findViewById(R.id.cb_remember_pwd)).setChecked(true);
        click(login, R.id.login_btn);
        next(login, Activity_Main.class);
        // The logged-in user name ends up in GlobaUtils.
        assertEquals("admin", GlobaUtils.getInstance().getUser());

        Activity_Login again = openLogin();
        assertEquals("admin", text(again, R.id.userName));
        assertEquals("admin123", text(again, R.id.passWord));
        ((CheckBox) again.findViewById(R.id.cb_remember_pwd)).setChecked(false);
        // Logging in with remember unchecked clears the stored password: a third login screen
        // shows the field empty.
        click(again, R.id.login_btn);
        next(again, Activity_Main.class);
        assertEquals("", text(openLogin(), R.id.passWord));
    }

    @Test
    public void localLoginChecksLocalUsersAndShowsTheirModules() {
        // what 上传/下载 stores for each user of downloaddata_for_login
        long sentBefore = sent("scm/aflogin") + sent("app/getmod_act");
        // Stores user lisi with its password and a comma-separated list of module names, which
        // local login reads back.
        new Fangfa(context()).insertuset("lisi", "lisi888", "物料入库,物料出库,成品入库,成品出库,库内操作,库存查询", 1);
        Activity_Login login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_local)).setChecked(true);
        type(login, R.id.userName, "lisi");
        type(login, R.id.passWord, "lisi");
        // With cb_local checked, the password is compared on the device. The wrong one gives 登录失败
        // at once, so no wait is needed.
        click(login, R.id.login_btn);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        type(login, R.id.passWord, "lisi888");
        click(login, R.id.login_btn);
        Activity_Main main = next(login, Activity_Main.class);
        // whole names only: 物料入库 does not bring in 入库
        assertEquals(Arrays.asList("物料入库", "物料出库", "成品入库", "成品出库", "库内操作", "库存查询"), names(main));
        // The unchanged sum shows that local mode sent neither aflogin nor getmod_act.
        assertEquals(sentBefore, sent("scm/aflogin") + sent("app/getmod_act"));
        RKSMActivity rksm = openModule(main, "物料入库", RKSMActivity.class);
        // A module opened in local mode gets (本机) appended to its title.
        assertEquals("物料入库(本机)", rksm.getIntent().getStringExtra("titletxt"));

        // The in-memory flag is cleared, then the login screen is reopened. The local choice comes
        // back checked and the flag is set again, so it is restored from state kept outside
        // GlobaUtils.
        GlobaUtils.getInstance().setislocaldata(false);
        Activity_Login again = openLogin();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_local)).isChecked());
        assertTrue(GlobaUtils.getInstance().getislocaldata());
    }

    @Test
    public void unreachableServerLeavesLoginUsableThenSettingIsUsedWithTrailingSlash() {
        long logins = sent("scm/aflogin");
        SharedPreferences setting = context().getSharedPreferences("Setting", 0);
        setting.edit().putString("ip_string", "http://127.0.0.1:1/snsoft/").commit();
        Activity_Login login = openLogin();
        // nothing listens there: the failed request leaves the screen usable
        type(login, R.id.userName, "zhangsan");
        type(login, R.id.passWord, "123456");
        click(login, R.id.login_btn);
        // The button is disabled at once on click and is re-enabled only when the failed request
        // returns; the wait below watches for that.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        waitUntil("the failed login", () -> login.findViewById(R.id.login_btn).isEnabled());
        // A failed request leaves no dialog showing.
        assertEquals("", latestDialogText());
        // Nothing reached ScmStub, because the request went to the unreachable address.
        assertEquals(logins, sent("scm/aflogin"));

        click(login, R.id.ip_setting);
        Activity_LoginSetting set = next(login, Activity_LoginSetting.class);
        // The settings screen opens showing the saved address.
        assertEquals("http://127.0.0.1:1/snsoft/", text(set, R.id.loginsetting_edit));
        // Drops the trailing slash of baseUrl, so the test can check that confirming adds it back.
        String typed = stub.baseUrl().substring(0, stub.baseUrl().length() - 1);
        type(set, R.id.loginsetting_edit, typed);
        click(set, R.id.loginsetting_confirm);
        assertTrue(set.isFinishing());
        assertEquals(typed + "/", setting.getString("ip_string", null));

        // The same login screen object is reused, and the new address is picked up without
        // reopening it. The extra aflogin on ScmStub and PDACommonUrl.Path both show this.
        click(login, R.id.login_btn);
        next(login, Activity_Main.class);
        assertEquals(logins + 1, sent("scm/aflogin"));
        assertEquals(typed + "/", PDACommonUrl.Path);
    }

    @Test
    public void updatePromptOnlyForNewerServerVersion() {
        // The finally block puts version 1.1 back, so later tests sharing ScmStub see the same
        // server version this test started with.
        try {
            openLogin();
            waitUntil("the update prompt", () -> latestDialogText().contains("软件版本更新"));
            assertTrue(latestDialogText().contains("修正扫描问题"));
            // The version request carries the app's cus_id string resource as cusid.
            assertEquals(context().getString(R.string.cus_id), getver().get("cusid"));

            // Clears the recorded dialogs, so a leftover prompt cannot satisfy the final check.
            ShadowDialog.reset();
            stub.setAppVersion("1.0");
            ScmStub.Request before = getver();
            openLogin();
            // Identity comparison: this waits for a new getver request object, proving that the
            // second check was sent.
            waitUntil("the version check", () -> getver() != before);
            // With no prompt there is no event to wait for, so a fixed second lets the reply be
            // handled before checking.
            settle(1000);
            assertEquals("", latestDialogText());
        } finally {
            stub.setAppVersion("1.1");
        }
    }

    @Test
    public void gridOpensEveryModuleAndBackTwiceExits() {
        Activity_Main main = login("admin", "admin123");
        // A server login as admin yields MainFunction's full module list, in order.
        assertEquals(Arrays.asList(MainFunction.Names), names(main));
        GridView grid = grid(main);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each click's Intent is popped right away, so started screens do not pile up in the
            // queue.
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            // The first four modules go through ActivitySelectTypeActivity with a mobtag taken
            // from MainFunction.Tags. The rest start their own class with no mobtag.
            boolean viaType = i < 4;
            assertEquals(viaType ? ActivitySelectTypeActivity.class.getName() : MainFunction.classes[i].getName(),
                    started.getComponent().getClassName());
            assertEquals(MainFunction.Names[i], started.getStringExtra("titletxt"));
            assertEquals(viaType ? MainFunction.Tags[i] : null, started.getStringExtra("mobtag"));
            // Building every started screen checks that each one can be created and set up.
            Robolectric.buildActivity(classOf(started), started).setup();
        }
        // Lets the requests of those screens finish before the Back check.
        settle(2000);

        // The first Back only shows a toast; a second Back straight after finishes Activity_Main.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Lets worker replies arrive and be handled for a while. */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The time condition keeps the main looper idling during the pause, so ms must stay below
        // waitUntil's 15-second limit.
        waitUntil("replies", () -> System.currentTimeMillis() > end);
    }

    private static Class<? extends Activity> classOf(Intent i) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            return Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> names(Activity_Main main) {
        GridView grid = grid(main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((MainF) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static long sent(String path) {
        // Counts every request recorded so far for this exact path.
        return stub.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static ScmStub.Request getver() {
        return stub.last("getver");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of PDAMethods.tip's custom toast. */
    private static String tipText() {
        // tip shows a custom view, so its text is read from tip_text rather than from the toast
        // text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tip_text)).getText().toString();
    }
}
