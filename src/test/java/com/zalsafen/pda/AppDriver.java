/*
 * Base class for the Robolectric job tests. One ScmStub server is started for each test class, and
 * before every test the app's saved server address is pointed at it. The helpers drive the real
 * activities the way a user would: they build Activity_Launcher, wait for each started Intent,
 * build the next screen from it, type, scan and click. Other helpers read back what is visible on
 * a screen or in the latest dialog. App requests reply on worker threads that post to the main
 * looper, so every wait goes through waitUntil, which idles that looper between checks.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalsafen.pda.bean.MainF;
import com.zalsafen.pda.common.GlobaUtils;
import com.zalsafen.pda.phone.Activity_Launcher;
import com.zalsafen.pda.phone.Activity_Login;
import com.zalsafen.pda.phone.Activity_Main;
import com.zalsafen.pda.phone.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.ScmStub;

/** Runs the app the way a person does: from Activity_Launcher, against the back-end stand-in. */
public abstract class AppDriver {
    /**
     * Shared by every test of a subclass, so tests read values before acting rather than assuming
     * an untouched server.
     */
    protected static ScmStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        // No fixed port is chosen here; tests always ask stub.baseUrl() for the address.
        stub = new ScmStub(0);
        stub.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void pointAppAtStub() {
        // Runs before each test, so an address rewritten by one test does not reach the next.
        // commit() writes synchronously, so the launcher reads the new value. Server mode is also
        // forced back because the local-login test leaves it switched on.
        context().getSharedPreferences("Setting", 0).edit().putString("ip_string", stub.baseUrl()).commit();
        GlobaUtils.getInstance().setislocaldata(false);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (worker threads post their replies there). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is in wall time because worker replies come from real threads that idling
        // the looper cannot speed up.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs queued main-thread work first, so a reply posted by a worker is handled before
            // the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends either when the condition holds or with this
                // AssertionError.
                fail("timed out waiting for " + what);
            }
            try {
                // A short sleep gives worker threads time between idles instead of spinning.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another screen and builds it from that Intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the Intent it pops. getNextStartedActivity
        // removes the Intent from the queue, so each started screen is seen only once.
        waitUntil(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        // A wrong screen fails here instead of being built under the wrong class.
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName() + " instead of " + type.getName());
        }
        return start(type, started[0]);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // findViewById works on the result.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Activity_Login openLogin() {
        // The login screen is reached only through the launcher's own start Intent, so whatever
        // the launcher does first runs as well.
        Activity_Launcher launcher = Robolectric.buildActivity(Activity_Launcher.class).setup().get();
        return next(launcher, Activity_Login.class);
    }

    protected static Activity_Main login(String user, String password) {
        Activity_Login login = openLogin();
        type(login, R.id.userName, user);
        type(login, R.id.passWord, password);
        login.findViewById(R.id.login_btn).performClick();
        return next(login, Activity_Main.class);
    }

    /** The module grid once the server's module list has arrived. */
    protected static GridView grid(Activity_Main main) {
        GridView grid = main.findViewById(R.id.main_gridview);
        // The adapter may still be null, or set but empty, so both checks are needed before any
        // item can be read.
        waitUntil("the module grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    /** Clicks the grid item with this name and builds the screen it starts. */
    protected static <T extends Activity> T openModule(Activity_Main main, String name, Class<T> type) {
        GridView grid = grid(main);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MainF) grid.getAdapter().getItem(i)).getName().equals(name)) {
                // Child i is used as item i and no scrolling is done, so this holds only while
                // every item is laid out on screen.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return next(main, type);
            }
        }
        fail("no module " + name);
        return null;
    }

    protected static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(text);
    }

    /** What the key-wedge scanner does: the code, then Enter, into the field. */
    protected static void scan(Activity a, int id, String code) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(code);
        // Both a down and an up Enter are sent, so a key listener that reacts to either action
        // fires.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** All text shown in a view tree, one line per TextView (what a person reads on the screen). */
    protected static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    protected static String screenText(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is invisible or gone is skipped together with all its children, so only what
        // is visible is returned.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no line. EditText and Button are TextViews, so typed text and button
        // labels are included.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The text of the latest dialog shown (errorDialog, prompts), or "". */
    protected static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so after a dialog closes this gives "" until another
        // one shows.
        return d == null || !d.isShowing() ? "" : screenText(d.getWindow().getDecorView());
    }
}
