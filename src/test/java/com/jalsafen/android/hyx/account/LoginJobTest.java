package com.jalsafen.android.hyx.account;

import android.app.Activity;

import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void logsInToHome() throws Exception {
        Activity home = AppRunner.loginToHome("zhangsan", "Abc12345");
        assertEquals(HomeActivity.class, home.getClass());
        System.out.println(AppRunner.visibleTexts(home.getWindow().getDecorView()));
    }
}
