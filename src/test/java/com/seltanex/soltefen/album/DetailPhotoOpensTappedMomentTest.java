package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialAdapter;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.moment3.MomentNavigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a photo in the moment detail opens the big photo at that moment (it always opened the first one). */
@RunWith(RobolectricTestRunner.class)
public class DetailPhotoOpensTappedMomentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void secondPhotoOpensTheSecondMoment() throws Exception {
        com.seltanex.soltefen.records.Family.signUp();
        com.seltanex.soltefen.models.Baby baby = com.seltanex.soltefen.records.Family.newBaby("Lily", new java.util.Date());
        NMoment first = create(baby.id, "First words");
        create(baby.id, "Second words");

        AlbumSocialActivity detail = Robolectric.buildActivity(AlbumSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumSocialActivity.class).putExtra("event_id", first.event_id)).setup().get();
        AlbumSocialFragment page = null;
        for (int i = 0; i < 200 && (page == null || page.getEvent() == null || page.getEvent().moments.size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            page = detail.getCurrentFragment();
        }
        assertEquals(2, page.getEvent().moments.size());

        // The second album cell of the detail's list (rows above it are the caption etc.).
        AlbumSocialAdapter adapter = page.mAdapter;
        int row = -1, cells = 0;
        for (int i = 0; i < adapter.items.size() && row < 0; i++) {
            if (adapter.getItemViewType(i) == 3 && ++cells == 2) row = i;
        }
        RecyclerView.ViewHolder holder = adapter.createViewHolder(page.mRV, 3);
        adapter.bindViewHolder((AlbumSocialAdapter.AlbumSocialAdapterAlbumExpandVH) holder, row);
        holder.itemView.findViewById(R.id.image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NAlbumBigPhotoActivity.class.getName(), next.getComponent().getClassName());
        MomentNavigation nav = EventBus.getDefault().getStickyEvent(MomentNavigation.class);
        assertEquals(adapter.items.get(row).moment.id, nav.moments.get(nav.selectedIndex).id);
    }

    private static NMoment create(long babyId, String content) throws Exception {
        NMoment text = new NMoment();
        text.id = "c" + System.nanoTime();
        text.baby_id = babyId;
        text.type = "text";
        text.content = content;
        text.taken_at_gmt = System.currentTimeMillis();
        return ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(text));
    }
}
