package com.seltanex.soltefen.core;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.clear.ClearSettingActivity;
import com.seltanex.soltefen.controls.applock.LockPatternView;
import com.seltanex.soltefen.views.SetAppLockActivity;
import com.seltanex.soltefen.views.StartAppLockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App lock by pattern passcode: setting it (draw, confirm, Done) and unlocking with it. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * The lock is kept per user: an earlier test's late answers must not switch the user mid-test, and
     * a signed-in user keeps the app's start calls from being refused (a refusal opens the login).
     */
    @Before
    public void settle() throws InterruptedException {
        Family.settle();
        Family.signUp();
    }

    @After
    public void clear() {
        Global.setAppLock("");
        Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = 0;
        Global.APP_LOCK_HOLDER.IS_UNLOCKING = false;
    }

    /** Draws the cells (0-8, row * 3 + column) with one finger stroke. */
    static void draw(LockPatternView v, int... cells) {
        float cw = v.getWidth() / 3f, ch = v.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = cw * (cells[i] % 3 + 0.5f), y = ch * (cells[i] / 3 + 0.5f);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void drawingAPatternTwiceAndDoneSavesTheLock() {
        SetAppLockActivity a = Robolectric.buildActivity(SetAppLockActivity.class).setup().get();
        idle(600);
        LockPatternView v = a.findViewById(R.id.lockPatternView);
        assertTrue(v.getWidth() > 0);
        draw(v, 0, 1, 2, 5);
        idle(1100);
        draw(v, 0, 1, 2, 5);
        a.findViewById(R.id.btnDone).performClick();
        assertEquals("0125", Global.getAppLock());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aShortOrUnconfirmedPatternIsNotSaved() {
        SetAppLockActivity a = Robolectric.buildActivity(SetAppLockActivity.class).setup().get();
        idle(600);
        LockPatternView v = a.findViewById(R.id.lockPatternView);
        TextView title = a.findViewById(R.id.tvTitle);
        draw(v, 0, 1, 2);
        idle(1100);
        assertEquals(Global.getString(R.string.more_security_setting_draw_lock), title.getText().toString());
        draw(v, 0, 1, 2, 5);
        idle(1100);
        assertEquals(Global.getString(R.string.lockscreen_access_pattern_set_confirm), title.getText().toString());
        draw(v, 8, 7, 6, 3);
        a.findViewById(R.id.btnDone).performClick();
        assertEquals("", Global.getAppLock());
        assertFalse(a.isFinishing());
    }

    @Test
    public void turningAStoredLockOffWithItsRowLeavesOnce() {
        LockPatternView.resetPassWord("0125");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SetAppLockActivity.class).putExtra("action", 14);
        SetAppLockActivity a = Robolectric.buildActivity(SetAppLockActivity.class, open).setup().get();
        a.findViewById(R.id.btnAppLock).performClick();
        idle(600);
        assertEquals("", Global.getAppLock());
        assertTrue(a.isFinishing());
        // closing with action 14 opens the home screen once
        assertTrue(shadowOf(a).getNextStartedActivity() != null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void lockScreenOpensOnlyForTheStoredPattern() {
        LockPatternView.resetPassWord("0125");
        StartAppLockActivity a = Robolectric.buildActivity(StartAppLockActivity.class).setup().get();
        LockPatternView v = a.findViewById(R.id.lockPatternView);
        draw(v, 8, 7, 6, 3);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        draw(v, 0, 1, 2, 5);
        assertTrue(a.isFinishing());
    }

    @Test
    public void turningTheLockScreenAfterFiveWrongPatternsKeepsItLocked() {
        LockPatternView.resetPassWord("0125");
        ActivityController<StartAppLockActivity> c = Robolectric.buildActivity(StartAppLockActivity.class).setup();
        for (int i = 0; i < 5; i++) {
            draw(c.get().findViewById(R.id.lockPatternView), 8, 7, 6, 3);
        }
        assertFalse(c.get().findViewById(R.id.lockPatternView).isEnabled());
        c.recreate(); // the phone is turned during the one-minute lockout
        LockPatternView v = c.get().findViewById(R.id.lockPatternView);
        assertFalse(v.isEnabled());
        draw(v, 0, 1, 2, 5);
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void lockScreenClosesAtOnceWithoutAStoredPattern() {
        StartAppLockActivity a = Robolectric.buildActivity(StartAppLockActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void returningAfterThreeMinutesAwayShowsTheLockScreen() {
        LockPatternView.resetPassWord("0125");
        Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = System.currentTimeMillis() - 60_000;
        ClearSettingActivity screen = Robolectric.buildActivity(ClearSettingActivity.class).setup().get();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Global.APP_LOCK_HOLDER.LAST_LAUNCH_APP_TIME = System.currentTimeMillis() - 181_000;
        screen = Robolectric.buildActivity(ClearSettingActivity.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartAppLockActivity.class.getName(), next.getComponent().getClassName());
    }
}
