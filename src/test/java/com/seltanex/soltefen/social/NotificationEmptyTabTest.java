package com.seltanex.soltefen.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.notification.view.NotificationV2Activity;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.notification.NotificationsActivity;
import com.seltanex.soltefen.widgets.state.GlobalLoadingStatusView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The notification list (Album's btn_notification → NotificationsActivity): a tab without messages
 * shows its own placeholder (the tab's icon and name) and no loading view. The older list
 * (NotificationV2Activity) drops its empty view once a refresh brings rows again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationEmptyTabTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static boolean stateViewShown(View v) {
        if (v instanceof GlobalLoadingStatusView && v.isShown()) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (stateViewShown(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void anEmptyUploadTabShowsItsPlaceholderNotTheLoadingView() throws Exception {
        Family.signUp();
        NotificationsActivity a = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // the second page (uploads), which the pager keeps ready beside the first
        Fragment[] upload = new Fragment[1];
        assertTrue("the upload tab's placeholder never showed", Family.await(() -> {
            upload[0] = a.getSupportFragmentManager().findFragmentByTag("f1");
            View label = upload[0] == null || upload[0].getView() == null ? null : upload[0].getView().findViewById(R.id.titleLabel);
            return label != null && label.isShown() && "Message upload".equals(((TextView) label).getText().toString());
        }));
        assertFalse("the loading view still covers the list", stateViewShown(upload[0].getView()));
    }

    private static List<NotificationV2Model> notes(String content) {
        NotificationV2Model n = new NotificationV2Model();
        n.content = content;
        List<NotificationV2Model> l = new ArrayList<>();
        l.add(n);
        return l;
    }

    /**
     * The older list (NotificationV2Activity): each refresh hands the stored notifications to
     * refreshData, as its presenter does; after an empty refresh, a new list as long as the one
     * before it is shown and the empty view goes.
     */
    @Test
    public void aRefreshAfterAnEmptyOneShowsItsRows() throws Exception {
        Family.signUp();
        NotificationV2Activity a = Robolectric.buildActivity(NotificationV2Activity.class).setup().get();
        View empty = a.findViewById(R.id.layoutEmpty);
        a.refreshData(notes("Amy liked the moment"));
        assertEquals(View.GONE, empty.getVisibility());
        a.refreshData(new ArrayList<>()); // all cleared
        assertEquals(View.VISIBLE, empty.getVisibility());
        a.refreshData(notes("Bob commented"));
        assertEquals("the empty view still covers the new row", View.GONE, empty.getVisibility());
        a.finish();
    }
}
