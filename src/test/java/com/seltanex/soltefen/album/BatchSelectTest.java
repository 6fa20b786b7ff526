package com.seltanex.soltefen.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.album_batch.BatchProcessMomentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.batch.EventBatchLauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The batch screen of a tag's moments, opened as the tag detail opens it: tapping a cell selects
 * that moment, select-all selects every one, and the title counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSelectTest {
    @Test
    public void cellAndSelectAllCountTheSelection() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        List<NMoment> moments = new ArrayList<>();
        for (String id : new String[]{"m1", "m2"}) {
            NMoment m = new NMoment();
            m.id = id;
            moments.add(m);
        }
        BatchProcessMomentsActivity.start(host.get(), new EventBatchLauncher().useModeOne(moments, null));
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<BatchProcessMomentsActivity> c = Robolectric.buildActivity(BatchProcessMomentsActivity.class, started).setup().visible();
        RecyclerView rv = c.get().findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = c.get().findViewById(R.id.title);
        assertEquals("Selected moments: 1", title.getText().toString());
        c.get().findViewById(R.id.select_all).performClick();
        assertEquals("Selected moments: 2", title.getText().toString());
        c.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void dragBackPastTheStartThenPartlyReturnKeepsTheCoveredCells() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        List<NMoment> moments = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            NMoment m = new NMoment();
            m.id = "m" + i;
            moments.add(m);
        }
        BatchProcessMomentsActivity.start(host.get(), new EventBatchLauncher().useModeOne(moments, null));
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<BatchProcessMomentsActivity> c = Robolectric.buildActivity(BatchProcessMomentsActivity.class, started).setup().visible();
        RecyclerView rv = c.get().findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // a sideways swipe on the last cell starts the drag there; up to the fifth cell covers
        // cells 5 to 9, back down to the seventh leaves cells 7 to 9
        View last = rv.getChildAt(8), fifth = rv.getChildAt(4), seventh = rv.getChildAt(6);
        touch(rv, MotionEvent.ACTION_DOWN, last.getLeft() + 20, last.getTop() + 20);
        touch(rv, MotionEvent.ACTION_MOVE, last.getLeft() + 170, last.getTop() + 20);
        touch(rv, MotionEvent.ACTION_MOVE, fifth.getLeft() + 20, fifth.getTop() + 20);
        touch(rv, MotionEvent.ACTION_MOVE, seventh.getLeft() + 20, seventh.getTop() + 20);
        touch(rv, MotionEvent.ACTION_UP, seventh.getLeft() + 20, seventh.getTop() + 20);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = c.get().findViewById(R.id.title);
        assertEquals("Selected moments: 3", title.getText().toString());
        c.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
