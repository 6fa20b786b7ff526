package com.seltanex.soltefen.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListSinglePhotoViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home list's single-photo row (HomeListSinglePhotoViewHolder): a recycled row that was hidden
 * for an event it could not show is shown again when bound to a stored photo.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListPhotoRowTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aRowHiddenForNoEventShowsThePhotoItIsReboundTo() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Mia", new Date());
        NMoment photo = new NMoment();
        photo.id = "m" + System.nanoTime();
        photo.baby_id = b.id;
        photo.type = "picture";
        photo.picture_width = photo.picture_height = 1;
        photo.taken_at_gmt = System.currentTimeMillis();
        assertTrue(NMomentFactory.getInstance().addOrUpdateDataNoNotify(photo, "T"));
        NEvents event = new NEvents();
        event.layoutDetailIds = photo.id;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeListSinglePhotoViewHolder row = new HomeListSinglePhotoViewHolder(
                LayoutInflater.from(host).inflate(R.layout.moment_listadapter_item, new FrameLayout(host), false));
        binding.ButterKnife.bind(row, row.itemView); // the row's $$ViewBinder
        row.setData(null);
        row.setData(event);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.moment_listadapter_item_photo).getVisibility());
    }
}
