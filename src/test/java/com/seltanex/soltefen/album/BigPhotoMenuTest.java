package com.seltanex.soltefen.album;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.album.BottomMenuDialog;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.album.sync.SyncMomentsActivity;
import com.seltanex.soltefen.views.upload.post.PostActivity;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;
import app.network.ServerConfig;
import app.moment3.MomentNavigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The big photo's bottom menu (BottomMenuDialog, with its enter and exit animations), one test a row: delete, favourite,
 * save to phone, edit (the date), report, share link and sync (a copy to a second child).
 */
@RunWith(RobolectricTestRunner.class)
public class BigPhotoMenuTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private NMoment m;
    private ActivityController<NAlbumBigPhotoActivity> big;
    private ActivityController<BottomMenuDialog> menu;

    /** Lily (the current child, with uploaded photos: the menu opens for those only) has a photo moment; its big photo is open and ⋯ is tapped. */
    @Before
    public void openMenu() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.service = "aliyun_cn";
        local.setPicture("pictures/p.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis();
        m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        // the family list, as the app fetches it: Lily with her name, managed by her creator
        FamilyMemberCache.getInstance().fetchFamilyList("BIG9", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(b.id) != null
                && FamilyMemberCache.getInstance().getMemberByBabyId(b.id).isAdmin()));
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NAlbumBigPhotoActivity.launch(caller, new MomentNavigation((int) b.id, List.of(m)).selectMoment(m.id));
        big = Robolectric.buildActivity(NAlbumBigPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        more();
    }

    /** Taps ⋯, which opens the menu. */
    private void more() {
        big.get().findViewById(R.id.action_bar_menu).performClick();
        menu = Robolectric.buildActivity(BottomMenuDialog.class, shadowOf(big.get()).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        menu.destroy();
        big.pause().stop().destroy();
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    /** Touches the row (a PressLinearLayout, which clicks on the touch's end); the menu closes once its exit animation has run. */
    private void tap(int id) {
        int row = 0;
        while (menu.get().adapter.getItem(row).id != id) row++;
        RecyclerView rv = menu.get().findViewById(R.id.bottom_menu_rv);
        rv.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the menu did not close", menu.get().isFinishing());
    }

    @Test
    public void deleteFromTheMenuDeletesTheMoment() throws Exception {
        tap(MenuItem.ID_DELETE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBaseDialogOne).performClick();
        assertTrue("the moment was not deleted", Family.await(() -> status(m.id) == 404));
        Family.settle(); // the app's answer lands while the screen is open, as when the user stays on it
    }

    @Test
    public void favouriteStarsTheMomentOnTheServer() throws Exception {
        tap(4); // the favourite row
        assertTrue("the moment was not starred", Family.await(() -> moment(m.id).isStar()));
    }

    @Test
    public void downloadSavesThePhotoToThePhone() throws Exception {
        putPhoto();
        // the user allows the photos' storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_MEDIA_LOCATION);
        // the gallery (MediaStore) keeps what is written to the new image's row
        ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        gallery.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        gallery.registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), saved);
        tap(MenuItem.ID_DOWNLOAD);
        ActivityController<NMomentDownloadActivity> down = Robolectric.buildActivity(NMomentDownloadActivity.class,
                shadowOf(big.get()).getNextStartedActivity()).setup().visible();
        // the photo's download, then the progress animation that moves on to "Download complete" (2131952593)
        TextView msg = down.get().findViewById(R.id.momentDownloadActivity_download_massage_tx);
        for (int i = 0; i < 100 && !msg.getText().toString().equals(down.get().getString(2131952593)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(down.get().getString(2131952593), msg.getText().toString());
        assertTrue("the photo is not in the gallery", saved.size() > 0);
        assertEquals("DCIM/SolteFen/Lily/", gallery.getInsertStatements().get(0).getContentValues().getAsString("relative_path"));
        // the main button, after success, closes the screen
        down.get().findViewById(R.id.momentDownloadActivity_cancel_tx).performClick();
        assertTrue("the download screen stays open", down.get().isFinishing());
        down.destroy();
    }

    @Test
    public void editChangesTheDateOnTheServer() throws Exception {
        MomentRepository.getInstance().saveMomentAsNew(m, "BIG9"); // the timeline keeps it, the edit screen reads it there
        tap(MenuItem.ID_EDIT);
        ActivityController<PostActivity> post = Robolectric.buildActivity(PostActivity.class,
                shadowOf(big.get()).getNextStartedActivity()).setup().visible();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -3);
        post.get().findViewById(R.id.btnDateChange).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((DatePicker) pick.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        pick.findViewById(R.id.confirm).performClick();
        // "save" in the window's action bar
        ((Toolbar) post.get().findViewById(R.id.action_bar)).getMenu().findItem(R.id.textView).getActionView().performClick();
        String want = DateFormat.format("yyyy-MM-dd", day).toString();
        assertTrue("the date was not changed", Family.await(() -> want.equals(DateFormat.format("yyyy-MM-dd", moment(m.id).taken_at_gmt).toString())));
        post.destroy();
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        tap(24); // the report row
        Dialog report = ShadowDialog.getLatestDialog();
        ((CheckBox) report.findViewById(R.id.option_one)).setChecked(true);
        report.findViewById(R.id.btn_cancel).performClick(); // the panel's submit
        assertFalse(report.isShowing());
        assertTrue("no report", ShadowToast.showedToast(big.get().getString(R.string.report_success)));
    }

    @Test
    public void shareLinkSendsTheMomentsLink() throws Exception {
        putPhoto();
        tap(16); // the "share link" row
        Intent[] chooser = new Intent[1];
        assertTrue("no share sheet", Family.await(() -> chooser[0] != null || (chooser[0] = shadowOf(big.get()).getNextStartedActivity()) != null));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/s/moments/" + m.id));
    }

    @Test
    public void syncCopiesTheMomentToTheOtherChild() throws Exception {
        // a second child, Tom, in the family list: the menu offers the sync row once there are two
        Baby tom = Family.newBaby("Tom", new Date());
        FamilyMemberCache.getInstance().fetchFamilyList("BIG9", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(tom.id) != null
                && FamilyMemberCache.getInstance().getMemberByBabyId(tom.id).isAdmin()));
        menu.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past ⋯'s double-tap guard
        more();
        tap(13); // the sync row
        ActivityController<SyncMomentsActivity> sync = Robolectric.buildActivity(SyncMomentsActivity.class,
                shadowOf(big.get()).getNextStartedActivity()).setup().visible();
        RecyclerView members = sync.get().findViewById(R.id.RVMembers);
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            View row = members.findViewHolderForAdapterPosition(i).itemView;
            if ("Tom".equals(((TextView) row.findViewById(R.id.tvMemberName)).getText().toString())) row.performClick();
        }
        sync.get().findViewById(R.id.btnCopy).performClick();
        assertTrue("not copied to Tom", Family.await(() -> sync.get().isFinishing()));
        List<NMoment> toms = ServerServiceFactory.getNMomentService().getNewestMoments(tom.id, null, null, null).execute().body().list;
        assertEquals(1, toms.size());
        assertTrue(toms.get(0).getPicture().endsWith("/pictures/p.png"));
        assertEquals(m.baby_id, moment(m.id).baby_id); // the copied moment stays Lily's
        sync.destroy();
    }

    /** The photo is in the stand-in's media store, where the upload puts it. */
    private static void putPhoto() throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(TestServer.start() + "/stubmedia/pictures/p.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "token " + ServerConfig.getAuthToken());
        put.getOutputStream().write(Base64.getDecoder().decode(PNG));
        assertEquals(200, put.getResponseCode());
    }

    /** A 1×1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private static NMoment moment(String momentId) {
        try {
            return ServerServiceFactory.getNMomentService().getMoment(momentId, null).execute().body();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static int status(String momentId) {
        try {
            return ServerServiceFactory.getNMomentService().getMoment(momentId, null).execute().code();
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
