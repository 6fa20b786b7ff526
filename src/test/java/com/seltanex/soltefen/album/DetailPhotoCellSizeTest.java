package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialAdapter;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        AlbumSocialActivity detail = Robolectric.buildActivity(AlbumSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumSocialActivity.class).putExtra("event_id", moment.event_id)).setup().get();
        AlbumSocialFragment page = null;
        for (int i = 0; i < 200 && (page == null || page.getEvent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            page = detail.getCurrentFragment();
        }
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
}
