package com.zalsafen.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsafen.pda.phone.Activity_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, server login, module grid. Also the README's "start the program" command. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends AppDriver {
    @Test
    public void launcherLoginAndModuleGrid() {
        Activity_Main main = login("zhangsan", "123456");
        grid(main);
        String shown = screenText(main);
        System.out.println("== Activity_Main shows:\n" + shown);
        assertTrue(shown.contains("进货"));
        assertTrue(shown.contains("数据采集"));
        assertEquals(6, grid(main).getAdapter().getCount());
    }
}
