package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.gallery2.MomentGalleryAdapter;
import com.seltanex.soltefen.views.album.album_batch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.moment.MomentManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import app.babies.FamilyMemberCache;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.EditTagDialog;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A tag's detail screen (a photo's tag chip opens it): the menu's rename, adding photos from the online gallery, and a photo's preview. */
@RunWith(RobolectricTestRunner.class)
public class TagDetailJobsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private Baby b;
    private String tagId;

    /** A baby with a photo tagged "Bath"; its detail screen once the tag has loaded. */
    private NTagDetailActivity openTagDetail() throws Exception {
        Family.signUp();
        b = Family.newBaby("Lily", new Date());
        ((UserRelation) FamilyMemberCache.getInstance().getMemberByBabyId(b.id)).withUser.permission_to = "can_manage";
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(picture("Bath day"))).execute().body();
        TagEntity t = new TagEntity();
        t.tag_name = "Bath";
        List<AddTagForServerBean> list = new ArrayList<>(List.of(new AddTagForServerBean(m.id, 0, new ArrayList<>(List.of(t)), "picture")));
        tagId = ImageTagServiceFactory.addTagToMomentBeansSync(new AddTagForServer(b.id, list)).tagging_records.get(0).tag.tag_id;

        NTagDetailActivity detail = Robolectric.buildActivity(NTagDetailActivity.class,
                NTagDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), new NTagDetailActivity.TagDetailParams(tagId, b.id))).setup().get();
        for (int i = 0; i < 120 && (detail.params.getEntity() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("the tag did not load", detail.params.getEntity());
        return detail;
    }

    @Test
    public void renameFromTheMenuSavesTheNewName() throws Exception {
        NTagDetailActivity detail = openTagDetail();
        detail.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(detail).clickMenuItem(R.id.mRenameItem);
        shadowOf(Looper.getMainLooper()).idle();
        EditTagDialog dialog = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditTagDialog) dialog = (EditTagDialog) f;
        }
        assertNotNull("no name dialog", dialog);
        ((EditText) ((DialogFragment) dialog).getDialog().findViewById(R.id.et_name)).setText("Bath time");
        ((DialogFragment) dialog).getDialog().findViewById(R.id.tv_ok).performClick();

        String now = null;
        for (int i = 0; i < 120 && !"Bath time".equals(now); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            for (NTagServerBean s : ImageTagServiceFactory.getNAllTags(b.id, null).toBlocking().first().tags) {
                if (tagId.equals(s.id)) now = s.tag_name;
            }
        }
        assertEquals("Bath time", now);
    }

    @Test
    public void addFromTimelineOpensTheOnlineGalleryWithTheBabysEvents() throws Exception {
        OnlineGalleryActivity gallery = openGallery(openTagDetail());
        assertFalse("the gallery closed", gallery.isFinishing());
        assertEquals(1, gallery.adapter.getEventList().size());
    }

    /** A photo chosen in the gallery opened from the tag (its cell tapped, then Done) is tagged on the server. */
    @Test
    public void aPhotoChosenInTheOnlineGalleryGetsTheTag() throws Exception {
        NTagDetailActivity detail = openTagDetail();
        NMoment park = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(picture("Park day"))).execute().body();
        OnlineGalleryActivity gallery = openGallery(detail);
        List<ImageView> cells = new ArrayList<>();
        assertTrue("the gallery shows no photo", Family.await(() -> {
            cells.clear();
            for (int p = 0; p < gallery.adapter.getItemCount(); p++) {
                RecyclerView.ViewHolder row = gallery.adapter.createViewHolder(new FrameLayout(gallery), gallery.adapter.getItemViewType(p));
                gallery.adapter.bindViewHolder(row, p);
                if (!(row instanceof MomentGalleryAdapter.MomentViewHolder)) continue;
                for (ImageView cell : ((MomentGalleryAdapter.MomentViewHolder) row).photos) {
                    if (cell != null && cell.hasOnClickListeners()) cells.add(cell);
                }
            }
            return cells.size() == 2;
        }));
        cells.forEach(ImageView::performClick); // the tagged photo is chosen too: Done leaves it as it is
        gallery.findViewById(R.id.online_gallery_done).performClick();
        assertTrue("the gallery stays open", Family.await(gallery::isFinishing));
        NMoment again = MomentManager.getInstance().getMomentFromServer(park.id);
        assertEquals("Bath", again.getTags().get(0).getName());
    }

    /** From the phone, the picker works for the tag's baby, whichever member an earlier picker left current. */
    @Test
    public void addFromThePhoneOpensThePickerForTheTagsBaby() throws Exception {
        NTagDetailActivity detail = openTagDetail();
        Baby ada = Family.newBaby("Ada", new Date());
        AppState.currentMemberId = FamilyMemberCache.getInstance().getMemberByBabyId(ada.id).getMId(); // as Ada's upload left it
        try {
            NTagDetailActivity.openAddPhotoFromTag(detail);
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment channels = null;
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectChannelForTagDialog) channels = (DialogFragment) f;
            }
            assertNotNull("no channel dialog", channels);
            channels.getDialog().findViewById(R.id.local_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(detail).getNextStartedActivity();
            assertEquals(SimplePhotoLocalGridActivity.class.getName(), open.getComponent().getClassName());

            SimplePhotoLocalGridActivity picker = Robolectric.buildActivity(SimplePhotoLocalGridActivity.class, open).create().get();
            assertEquals(b.id, picker.babyId);
            picker.finish();
        } finally {
            AppState.currentMemberId = null;
        }
    }

    /** A date row's batch button (select all, then delete) takes the tag off the row's photos. */
    @Test
    public void aPhotoOfTheTagOpensThePreviewOnIt() throws Exception {
        NTagDetailActivity detail = openTagDetail();
        RecyclerView list = detail.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        int row = -1;
        for (int i = 0; i < adapter.getItemCount() && row < 0; i++) {
            if (adapter.getItemViewType(i) == 3) row = i;
        }
        assertTrue("no photo row", row >= 0);
        RecyclerView.ViewHolder photos = adapter.createViewHolder(list, 3);
        adapter.bindViewHolder(photos, row);
        photos.itemView.findViewById(R.id.first_iv).performClick();
        assertTrue("no preview opened", Family.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigPhotoShowerActivity.class.getName(), open.getComponent().getClassName());

        BigPhotoShowerActivity preview = Robolectric.buildActivity(BigPhotoShowerActivity.class, open).setup().get();
        assertEquals(1, preview.mVP.getAdapter().getCount());
        assertEquals(0, preview.mVP.getCurrentItem());
        preview.finish();
        detail.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batchDeleteOfADateRowTakesTheTagOff() throws Exception {
        NTagDetailActivity detail = openTagDetail();
        String photoId = detail.params.getEntity().moments.get(0).id;
        RecyclerView list = detail.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        int row = -1;
        for (int i = 0; i < adapter.getItemCount() && row < 0; i++) {
            if (adapter.getItemViewType(i) == 2) row = i;
        }
        assertTrue("no date row", row >= 0);
        RecyclerView.ViewHolder date = adapter.createViewHolder(list, 2);
        adapter.bindViewHolder(date, row);
        date.itemView.findViewById(R.id.batch_iv).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(BatchProcessMomentsActivity.class.getName(), open.getComponent().getClassName());

        BatchProcessMomentsActivity batch = Robolectric.buildActivity(BatchProcessMomentsActivity.class, open).setup().get();
        batch.findViewById(R.id.select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take one tap per frame
        batch.findViewById(R.id.delete).performClick();
        assertTrue("the batch screen stays open", Family.await(batch::isFinishing));
        assertTrue(MomentManager.getInstance().getMomentFromServer(photoId).getNotNullTags().isEmpty());
    }

    private NMoment picture(String text) {
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.content = text;
        local.setPicture("pictures/p.png"); // the uploaded file's key
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis();
        return local;
    }

    private OnlineGalleryActivity openGallery(NTagDetailActivity detail) throws Exception {
        NTagDetailActivity.openAddPhotoFromTag(detail);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment channels = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectChannelForTagDialog) channels = (DialogFragment) f;
        }
        assertNotNull("no channel dialog", channels);
        channels.getDialog().findViewById(R.id.online_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(OnlineGalleryActivity.class.getName(), open.getComponent().getClassName());

        OnlineGalleryActivity gallery = Robolectric.buildActivity(OnlineGalleryActivity.class, open).setup().get();
        for (int i = 0; i < 200 && (gallery.adapter.getEventList() == null || gallery.adapter.getEventList().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return gallery;
    }
}
