package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.album.beauty.Beautify4PhotoActivity;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.babies.FamilyMemberCache;
import app.imageload.ImageDisplayCallback;
import app.imageload.ImageLoadError;
import app.moment3.MomentNavigation;
import app.network.ServerConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The big photo's edit button: the photo turned a quarter left in the editor and saved keeps its edit on the moment, the big photo shows the saved picture, and so does the album page's tile, drawn from the saved file. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRotateSaveTest {
    /** A 1×1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aRotatedPhotoIsSavedWithItsEdit() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        HttpURLConnection put = (HttpURLConnection) new URL(TestServer.start() + "/stubmedia/pictures/r.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "token " + ServerConfig.getAuthToken());
        try (OutputStream o = put.getOutputStream()) { o.write(Base64.getDecoder().decode(PNG)); }
        assertEquals(200, put.getResponseCode());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.service = "aliyun_cn";
        local.setPicture("pictures/r.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        FamilyMemberCache.getInstance().fetchFamilyList("EDT11", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(b.id) != null));
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NAlbumBigPhotoActivity.launch(caller, new MomentNavigation((int) b.id, List.of(m)).selectMoment(m.id));
        ActivityController<NAlbumBigPhotoActivity> big = Robolectric.buildActivity(NAlbumBigPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        big.get().findViewById(R.id.btn_beauty).performClick();
        ActivityController<Beautify4PhotoActivity> edit = Robolectric.buildActivity(Beautify4PhotoActivity.class, shadowOf(big.get()).getNextStartedActivity()).setup().visible();
        assertTrue("the photo never loaded in the editor", Family.await(() -> edit.get().findViewById(R.id.beauty_4_photo_pb).getVisibility() == android.view.View.GONE));
        edit.get().onCropToolSelected(4);   // the crop tab's rotate
        edit.get().findViewById(R.id.beauty_4_photo_save_btn).performClick();
        assertTrue("the editor did not finish saving", Family.await(() -> edit.get().isFinishing()));
        NMoment saved = MomentManager.getInstance().getMomentFromServer(m.id);
        assertTrue(saved.hadBeauty());
        assertEquals(-90, saved.getEdits().rotate);
        // back on the big photo (the editor's result), the saved picture shows
        shadowOf(big.get()).receiveResult(shadowOf(big.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new android.content.Intent());
        assertTrue("the big photo shows no saved picture", Family.await(() -> {
            android.widget.ImageView beauty = big.get().findViewById(R.id.iv_beauty);
            return beauty.isShown() && beauty.getDrawable() != null;
        }));
        // the album page the big photo came from takes the editor's moment and draws its tile (overseas: displaySizedDefault) from the saved file
        String tile = edit.get().getMoment().getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE);
        AtomicReference<Object> drawn = new AtomicReference<>();
        app.imageloader.ImageLoader2.getInstance().displaySizedDefault(tile, ImageLoaderHelper.IMG_WIDTH_MIDDLE, new ImageView(RuntimeEnvironment.getApplication()), new ImageDisplayCallback() {
            public void OnImageLoaderSuccess(String url, Drawable drawable) { drawn.set(drawable); }
            public void OnImageLoaderFail(String url, ImageLoadError error) { drawn.set(error.toDisplayString()); }
        });
        assertTrue(new File(tile).isFile());
        boolean shown = Family.await(() -> drawn.get() instanceof Drawable);
        assertTrue("the album tile of " + tile + " shows " + drawn.get(), shown);
        edit.pause().stop().destroy();
        big.pause().stop().destroy();
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    @Test
    public void aTurnedPhotoOpenedAgainAndTurnedOnceMoreKeepsBothTurns() throws Exception {
        NMoment m = newPhoto("t.png");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        edit(caller, m, e -> e.onCropToolSelected(4));
        NMoment saved = MomentManager.getInstance().getMomentFromServer(m.id);
        assertEquals(-90, saved.getEdits().rotate);
        // opened again on its saved edit (as the big photo opens a beauty picture) and turned again
        edit(caller, saved, e -> e.onCropToolSelected(4));
        assertEquals(-180, MomentManager.getInstance().getMomentFromServer(m.id).getEdits().rotate);
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    @Test
    public void aPhotoOnlyDraggedUnderTheCropIsSaved() throws Exception {
        NMoment m = newPhoto("d.png");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        edit(caller, m, e -> {
            View photo = e.findViewById(R.id.beauty_4_sticker), root = e.getWindow().getDecorView();
            int[] at = new int[2];
            photo.getLocationInWindow(at);
            float x = at[0] + photo.getWidth() / 2f, y = at[1] + photo.getHeight() / 2f;
            touch(root, MotionEvent.ACTION_DOWN, x, y);
            touch(root, MotionEvent.ACTION_MOVE, x + 40, y + 40);
            touch(root, MotionEvent.ACTION_UP, x + 40, y + 40);
        });
        NMoment saved = MomentManager.getInstance().getMomentFromServer(m.id);
        assertTrue("the dragged photo was not saved", saved.hadBeauty());
        assertNotNull(saved.getEdits().crop);
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    /** A 1×1 picture moment of a new baby, who becomes the current member. */
    private static NMoment newPhoto(String name) throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        HttpURLConnection put = (HttpURLConnection) new URL(TestServer.start() + "/stubmedia/pictures/" + name).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "token " + ServerConfig.getAuthToken());
        try (OutputStream o = put.getOutputStream()) { o.write(Base64.getDecoder().decode(PNG)); }
        assertEquals(200, put.getResponseCode());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.service = "aliyun_cn";
        local.setPicture("pictures/" + name);
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        FamilyMemberCache.getInstance().fetchFamilyList("EDT11", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(b.id) != null));
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);
        return m;
    }

    /** Opens the editor on the moment's saved edit, makes the change and saves. */
    private static void edit(Activity caller, NMoment m, java.util.function.Consumer<Beautify4PhotoActivity> change) throws Exception {
        Beautify4PhotoActivity.Companion.start(caller, m, false);
        ActivityController<Beautify4PhotoActivity> edit = Robolectric.buildActivity(Beautify4PhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible();
        assertTrue("the photo never loaded in the editor", Family.await(() -> edit.get().findViewById(R.id.beauty_4_photo_pb).getVisibility() == View.GONE));
        change.accept(edit.get());
        edit.get().findViewById(R.id.beauty_4_photo_save_btn).performClick();
        assertTrue("the editor did not finish saving", Family.await(() -> edit.get().isFinishing()));
        edit.pause().stop().destroy();
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
