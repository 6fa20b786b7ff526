package com.seltanex.soltefen.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.UploaderThreadPool;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.image_tag.upload.AddTagActivity;
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;
import com.soltefen.lego.entity.MediaEntity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.babies.FamilyMemberCache;
import imagetag.TagMediaBundle;
import upload.UploadTaskManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo picked for upload (the picker's Next → AddTagActivity → its upload button → the upload
 * settings' upload) is listed by Me › Upload queue.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Baby lily;

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(c);
        return c.get();
    }

    /** Lily's photo picked and uploaded (the picker's Next → AddTagActivity → the upload settings), then Me › Upload queue. */
    private UploadQueueActivity queueAfterAnUpload(boolean offline) throws Exception {
        long me = Family.signUp();
        lily = Family.newBaby("Lily", new Date());
        UserRelationsServerModel family = (UserRelationsServerModel) Family.<UserRelationsServerModel>answer(
                cb -> FamilyServerFactory.getFamilyListById(String.valueOf(me), null, true, cb));
        UserRelation member = family.list.stream().filter(r -> r.getBabyId() == lily.id).findFirst().get();
        // Lily as the family_relations answer has her, in the place of Family.newBaby's (whose upload rights the uploader reads)
        FamilyMemberCache.getInstance().members.values().remove(FamilyMemberCache.getInstance().getMemberByBabyId(lily.id));
        FamilyMemberCache.getInstance().addMember(member);
        member.withUser.permission_to = "can_manage";
        FamilyMemberCache.getInstance().setCurrentMemberId(member.getMId());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "queued.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaEntity picked = new MediaEntity.Builder().localPath(photo.getAbsolutePath()).mimeType("image/png")
                .width(4).height(4).takenTime(System.currentTimeMillis()).build();
        List<MediaEntity> chosen = new ArrayList<>(List.of(picked));

        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        AddTagActivity.launchWithQuality(picker, new TagMediaBundle(chosen, null), lily.id, "Pig2019MainActivity", -1);
        AddTagActivity tag = open(AddTagActivity.class, shadowOf(picker).getNextStartedActivity());
        assertTrue(Family.await(() -> {
            tag.findViewById(R.id.activity_add_tag_upload_btn).performClick();
            return shadowOf(tag).peekNextStartedActivity() != null;
        }));
        UploadSettingActivity settings = open(UploadSettingActivity.class, shadowOf(tag).getNextStartedActivity());
        RecyclerView uploaders = settings.findViewById(R.id.uploaderRV);
        assertTrue("no baby to post to", Family.await(() -> uploaders.getChildCount() > 0));
        // offline, the upload waits in the queue
        if (offline) shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.uploadBtn).performClick();
        assertTrue("the upload settings stay open", Family.await(settings::isFinishing));

        IntentHelper.startUploadQueueActivity(picker); // Me › Upload queue
        return open(UploadQueueActivity.class, shadowOf(picker).getNextStartedActivity());
    }

    @After
    public void close() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    @Test
    public void anUploadedPhotoIsListedInTheQueue() throws Exception {
        UploadQueueActivity queue = queueAfterAnUpload(false);
        RecyclerView list = queue.findViewById(R.id.recyclerView);
        assertTrue("the queue lists nothing", Family.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

    /** The queue sends the photo (GET moments/new, PUT to its stubmedia key, POST moments): a picture moment of Lily's on the server. */
    @Test
    public void theQueueSendsThePhotoAsAMomentOfTheChild() throws Exception {
        queueAfterAnUpload(false);
        assertTrue("no moment was posted", Family.await(() -> {
            synchronized (TestServer.store()) {
                return TestServer.store().data.moments.stream().anyMatch(m -> m.baby_id == lily.id && "picture".equals(m.type)
                        && TestServer.store().data.objects.stream().anyMatch(o -> o.key.equals(m.picture)));
            }
        }));
    }

    /** The queue's cancel asks in a bottom sheet (its layout was empty: the sheet threw); its delete drops the uploads. */
    @Test
    public void cancelAskedAndConfirmedDropsTheUploads() throws Exception {
        UploadQueueActivity queue = queueAfterAnUpload(true);
        RecyclerView list = queue.findViewById(R.id.recyclerView);
        assertTrue(Family.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        queue.findViewById(R.id.btnCancel).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("cancel asks nothing", sheet != null && sheet.isShowing());
        sheet.findViewById(R.id.btnDelete).performClick();
        assertTrue("uploads are left", Family.await(() -> !sheet.isShowing() && UploadTaskManager.getInstance().getActiveTasks().isEmpty()
                && list.getAdapter().getItemCount() == 0));
    }

    /** A reload takes the visible members of the moments it lists (the privacy button hands them to the privacy page), not those of the load before it. */
    @Test
    public void aReloadTakesTheVisibleMembersOfItsOwnMoments() throws Exception {
        Family.signUp();
        lily = Family.newBaby("Lily", new Date());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.startUploadQueueActivity(from);
        UploadQueueActivity queue = open(UploadQueueActivity.class, shadowOf(from).getNextStartedActivity());
        assertTrue("the queue did not load", Family.await(() -> !queue.stateController.isLoading()));
        queue.buildItems(new ArrayList<>(List.of(queued("11"))), List.of("a task"));
        queue.buildItems(new ArrayList<>(List.of(queued("12"))), List.of("a task"));
        assertEquals("12", queue.currentVisibleIds);
    }

    /**
     * The old upload service (MomentPostOffice starts it to upload again) stops itself only once
     * the uploads in its pool have run: its onDestroy shuts the pool down, dropping what it holds.
     */
    @Test
    public void theUploadServiceStopsOnlyOnceItsUploadsHaveRun() throws Exception {
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadService.class)).create();
        // an upload in the service's pool, still sending (a slow network)
        CountDownLatch sending = new CountDownLatch(1);
        ReflectionHelpers.<UploaderThreadPool>getField(service.get(), "pool").execute(() -> {
            try {
                sending.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            service.startCommand(0, 1); // the intent is handled on the service's own thread
            Thread.sleep(2000);
            assertFalse("the service stopped with an upload still sending", shadowOf(service.get()).isStoppedBySelf());
        } finally {
            sending.countDown();
        }
        // the pool's threads time out after 5 idle seconds
        for (int i = 0; i < 150 && !shadowOf(service.get()).isStoppedBySelf(); i++) Thread.sleep(100);
        assertTrue("the service did not stop once the upload was sent", shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    private NMoment queued(String visibleFor) {
        NMoment moment = new NMoment();
        moment.baby_id = lily.id;
        moment.taken_at_gmt = System.currentTimeMillis() / 1000;
        moment.setPrivacy("private");
        moment.visible_for_ids_str = visibleFor;
        return moment;
    }
}
