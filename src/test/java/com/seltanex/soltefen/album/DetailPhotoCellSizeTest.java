package com.seltanex.soltefen.album;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialAdapter;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A photo cell of the moment detail's grid fills its column as a square (its image_view was 0x0). */
@RunWith(RobolectricTestRunner.class)
public class DetailPhotoCellSizeTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void photoCellIsASquareOfItsColumn() throws Exception {
        Family.signUp();
        com.seltanex.soltefen.models.Baby baby = Family.newBaby("Lily", new java.util.Date());
        NMoment text = new NMoment();
        text.id = "c" + System.nanoTime();
        text.baby_id = baby.id;
        text.type = "text";
        text.content = "First words";
        text.taken_at_gmt = System.currentTimeMillis();
        NMoment moment = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(text));

        AlbumSocialFragment page = detailOf(moment.event_id).getCurrentFragment();
        AlbumSocialAdapter adapter = page.mAdapter;
        int row = -1;
        for (int i = 0; i < adapter.items.size() && row < 0; i++) {
            if (adapter.getItemViewType(i) == 3) row = i;
        }
        assertTrue("no photo cell", row >= 0);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(page.mRV, 3);
        adapter.bindViewHolder((AlbumSocialAdapter.AlbumSocialAdapterAlbumExpandVH) holder, row);

        // One column of the 3-column grid, its height left to the cell.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, 300, holder.itemView.getMeasuredHeight());
        View image = holder.itemView.findViewById(R.id.image_view);
        assertEquals(300, image.getWidth());
        assertEquals(300, image.getHeight());
    }

    /**
     * The detail of an event as a notification opens it (NMomentTransferActivity: the event fetched,
     * then AlbumSocialActivity.launch with it), once its page shows the event's rows. (Opened by
     * event_id alone, the detail sets its pager up in the load's answer, which under the JVM's
     * Retrofit comes on OkHttp's thread, not on the main thread as on a phone.)
     */
    static AlbumSocialActivity detailOf(String eventId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumSocialActivity.launch(from, new AlbumEventHolder(NEventsFactory.getInstance().fetchEventBody(eventId, false)));
        AlbumSocialActivity detail = Robolectric.buildActivity(AlbumSocialActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue("the detail shows no rows", Family.await(() -> detail.getCurrentFragment() != null
                && detail.getCurrentFragment().mAdapter != null && detail.getCurrentFragment().mAdapter.items != null
                && !detail.getCurrentFragment().mAdapter.items.isEmpty()));
        return detail;
    }
}
