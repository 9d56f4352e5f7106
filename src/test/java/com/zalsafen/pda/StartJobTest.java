/*
 * Walks the shortest happy path: launcher to login, a server login as zhangsan, and the module
 * grid. Each screen's text is printed to standard output, so a run shows what a user would see.
 */
package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsafen.pda.phone.Activity_Login;
import com.zalsafen.pda.phone.Activity_Main;
import com.zalsafen.pda.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, server login, module grid. Also the README's "start the program" command. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends AppDriver {
    @Test
    public void launcherLoginAndModuleGrid() {
        Activity_Login login = openLogin();
        System.out.println("== Activity_Login shows:\n" + screenText(login));
        type(login, R.id.userName, "zhangsan");
        type(login, R.id.passWord, "123456");
        click(login, R.id.login_btn);
        Activity_Main main = next(login, Activity_Main.class);
        // Waits for the grid to fill before the screen is read; otherwise only the empty layout
        // would be printed.
        grid(main);
        String shown = screenText(main);
        System.out.println("== Activity_Main shows:\n" + shown);
        assertTrue(shown.contains("进货"));
        assertTrue(shown.contains("数据采集"));
        // zhangsan's grid holds six modules.
        assertEquals(6, grid(main).getAdapter().getCount());
    }
}
