package com.seltanex.soltefen.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.DeviceMedia;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.album.MeTabQrScanTest;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.TorvoVel;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.create.views.ImproveBabyAvatarAfterAiActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.torvovel.TorvoVelActivity;
import com.seltanex.soltefen.views.torvovel.TorvoVelAvatarCreateActivity;
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager;
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel;
import com.seltanex.soltefen.views.torvovel.widget.TorvoVelView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.babies.FamilyMemberCache;
import kotlin.Unit;

import static com.seltanex.soltefen.account.InviteFromMemberDetailTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The baby stickers, which the sign-in answer turns on (open_baby_sticker with the v2 calendar,
 * calendar_event_tab_v2; the stand-in's soltefen.stub.switches): the member detail's sticker button
 * opens the sticker screen (TorvoVelActivity); the child's new photo (ImproveBabyAvatarAfterAiActivity,
 * RelationSelectCallback) becomes a sticker avatar, as does a photo picked on the phone, which the
 * create screen (TorvoVelAvatarCreateActivity) gets as a content URI; a sticker saved with it holds
 * the child's picture in its face box (TorvoVelView). Without v2 the member detail keeps its old menu and no
 * sticker button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyStickerTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void switchesOff() throws InterruptedException {
        System.clearProperty("soltefen.stub.switches");
        Family.signUp();
    }

    /** The child's member detail, its list laid out; the view with the id it shows, or null. */
    private static View onMemberDetail(long baby, int id, AtomicReference<Activity> screen) throws InterruptedException {
        NMemberDetailActivity detail = Robolectric.buildActivity(NMemberDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NMemberDetailActivity.class)
                        .putExtra("id", FamilyMemberCache.getInstance().getMemberByBabyId(baby).getMId())).setup().get();
        screen.set(detail);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        Family.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return shown(list, R.id.memberMenuOld) != null || shown(list, R.id.memberMenuNew) != null;
        });
        return shown(list, id);
    }

    @Test
    public void theChildsPhotoMakesTheAvatarOfTheStickersTheButtonOpens() throws Exception {
        System.setProperty("soltefen.stub.switches", "open_baby_sticker,calendar_event_tab_v2");
        Family.signUp();
        // The sign-up's add-child screen (name, girl, mom, a birthday six months ago, next) opens the
        // new-baby photo screen; a red picture is picked from the phone there and synced.
        AddBabyForRegisterActivity add = Robolectric.buildActivity(AddBabyForRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBabyForRegisterActivity.class).putExtra("flag", true)).setup().get();
        ((EditText) add.findViewById(R.id.user_name)).setText("Lily");
        add.findViewById(R.id.femaleLayout).performClick();
        add.findViewById(R.id.txt_mom).performClick();
        add.birthdayCalendar = Calendar.getInstance();
        add.birthdayCalendar.add(Calendar.MONTH, -6);
        add.updateBirthdayText();
        add.findViewById(R.id.for_register_next).performClick();
        assertTrue("the child was not made", Family.await(add::isFinishing));
        Intent next = shadowOf(add).getNextStartedActivity();
        long lily = next.getLongExtra("extra_baby_id", -1);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lily.png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // (created, not shown: its Compose progress spinner would keep the looper's frames going)
        ActivityController<ImproveBabyAvatarAfterAiActivity> photo = Robolectric.buildActivity(ImproveBabyAvatarAfterAiActivity.class, next).create().start().resume();
        photo.get().pickAvatarFromGallery();
        shadowOf(photo.get()).receiveResult(shadowOf(photo.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("output", picture.getPath()));
        photo.get().syncAvatarToServer();
        assertTrue("the photo was not synced", Family.await(() -> photo.get().isFinishing()));

        AtomicReference<Activity> detail = new AtomicReference<>();
        View button = onMemberDetail(lily, R.id.btnTorvoVel, detail);
        button.performClick();
        Intent opened = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(TorvoVelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(lily, opened.getLongExtra("baby_id", -1));
        TorvoVelAvatarManager avatars = TorvoVelAvatarManager.getInstance();
        // made in the background after the screen closes; the sticker screens fetch the avatars
        for (int i = 0; i < 5 && avatars.getAvatarCount(lily) == 0; i++) {
            avatars.fetchLatestAvatars(lily);
            Family.await(() -> avatars.getAvatarCount(lily) > 0);
        }
        assertEquals("no sticker avatar", 1, avatars.getAvatarCount(lily));

        // A sticker of the catalogue, given the child's avatar: the avatar fills its face box.
        AtomicReference<TorvoVel> sticker = new AtomicReference<>();
        new TorvoVelViewModel().loadSticker(12, lily, null, s -> { sticker.set(s); return null; }, e -> null);
        assertTrue(Family.await(() -> sticker.get() != null));
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        TorvoVelView view = new TorvoVelView(host);
        host.setContentView(view);
        boolean[] ready = {false};
        view.setOnStickerReadyListener(() -> { ready[0] = true; return null; });
        view.bind(sticker.get());
        assertTrue(Family.await(() -> ready[0]));
        Bitmap made = ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(Color.RED, made.getPixel(made.getWidth() / 2, made.getHeight() * 45 / 100));
        assertTrue(Color.RED != made.getPixel(2, 2));
    }

    @Test
    public void aPhotoPickedOnThePhoneMakesAStickerAvatar() throws Exception {
        System.setProperty("soltefen.stub.switches", "open_baby_sticker,calendar_event_tab_v2");
        Family.signUp();
        Baby ada = Family.newBaby("Ada", new Date());
        // The sticker screen's picker hands the photo over by its media store address, as a phone's does.
        Uri photo = DeviceMedia.photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM"), "ada.jpg", 40, 30, Color.RED, 0);
        Activity sticker = Robolectric.buildActivity(Activity.class).setup().get();
        TorvoVelAvatarCreateActivity.Companion.start(sticker, ada.id, photo.toString(), false);
        // Its progress spinner runs while the photo goes up: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        try {
            ActivityController<TorvoVelAvatarCreateActivity> create = Robolectric.buildActivity(TorvoVelAvatarCreateActivity.class,
                    shadowOf(sticker).getNextStartedActivity()).setup().visible();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertTrue(MeTabQrScanTest.tap(create.get().getWindow().getDecorView(), "Generate"));
            for (int i = 0; i < 200 && !create.get().isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
            assertEquals(Activity.RESULT_OK, shadowOf(create.get()).getResultCode());
            create.pause().stop().destroy();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        assertTrue("no sticker avatar", Family.await(() -> TorvoVelAvatarManager.getInstance().getAvatarCount(ada.id) == 1));
    }

    @Test
    public void aSlowDownloadsProgressKeepsCreepingBetweenItsReports() {
        // A sticker download that reports 5% and then nothing for five seconds: the progress shown
        // creeps on (6 points a second) instead of stopping at 5.
        int[] shown = {0};
        TorvoVelView.ProgressAnimator progress = new TorvoVelView.ProgressAnimator(p -> { shown[0] = p; return Unit.INSTANCE; });
        progress.updateTarget(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("progress shown: " + shown[0], shown[0] >= 30);
        progress.finish(true);
        assertEquals(100, shown[0]);
    }

    @Test
    public void withoutTheV2CalendarTheMemberDetailShowsNoStickerButton() throws Exception {
        System.setProperty("soltefen.stub.switches", "open_baby_sticker");
        Family.signUp();
        assertTrue(Global.isShowTorvoVel());
        Baby lily = Family.newBaby("Lily", new Date());
        assertNull(onMemberDetail(lily.id, R.id.btnTorvoVel, new AtomicReference<>()));
    }
}
