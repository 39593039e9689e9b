/*
 * Checks the start path from `SplashActivity`. A first start with no user must end on
 * `MainActivity` alone, with the first-start flag saved, the first home tab selected and the
 * search bar shown. Pressing back while the splash waits, then destroying it, must leave no
 * activity started after three seconds of main-looper time.
 */
package com.example.jtxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.jtxx.enums.IContants;
import com.example.jtxx.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartGoesThroughFirstLoadToTheHomeTab() {
        MyApplication.setUser(null);
        AppDriver driver = new AppDriver();
        driver.launch(SplashActivity.class, null);
        assertTrue(driver.top() instanceof MainActivity);
        // Depth 1 means the splash, and any page shown on the way, is no longer on the stack.
        assertEquals(1, driver.depth());
        assertTrue(SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getBooleanValue(IContants.FIRSTIN, false));
        assertTrue(driver.view("img_main_tab_1").isSelected());
        assertTrue(driver.view("ll_search").isShown());
    }

    @Test
    public void backDuringTheSplashWaitOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Runs the main looper forward three seconds, so any start the splash had posted with a
        // delay within that time would have been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
