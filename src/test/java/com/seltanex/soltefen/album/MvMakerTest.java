package com.seltanex.soltefen.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.views.mv.list.VideoTemplateAdapter;
import com.seltanex.soltefen.views.mv.MVDownloadViewModel;
import com.seltanex.soltefen.views.mv.list.MVListActivity;
import com.seltanex.soltefen.views.mv.maker.MVMakerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import app.babies.FamilyMemberCache;
import app.mv.MvDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MV list (as the timeline's new-MV card opens it) shows the stand-in's template once it is
 * downloaded and plays the music it carries; photos picked for it open the MV maker with the template and the photos. Generating
 * the video fails with the libpag stand-in, which renders no frames, so no export screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MvMakerTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void photosPickedForATemplateOpenTheMakerWithThem() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        cache.setCurrentMemberId(cache.getMemberByBabyId(lily.id).getMId());
        // the template's music (extracted from the .pag) is prepared by the player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        MVListActivity.launch(host.get());
        ActivityController<MVListActivity> list = Robolectric.buildActivity(MVListActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        assertTrue("the template is not shown", Family.await(() ->
                ((RecyclerView) list.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1
                        && list.get().findViewById(R.id.pag_view).getVisibility() == View.VISIBLE));
        // what plays with it is the music taken out of its .pag (the stand-in's: 2 s of silence)
        VideoTemplateBean template = ((VideoTemplateAdapter) ((RecyclerView) list.get().findViewById(R.id.recycler_view)).getAdapter()).getData().get(0);
        MVDownloadViewModel templates = MvDownloadManager.INSTANCE.requireViewModel();
        assertTrue(new File(templates.getPagVoicePath(templates.getPagCacheFile(template.getUrl()).getAbsolutePath())).length() > 44);

        list.get().findViewById(R.id.start_make).performClick();
        PopupWindow from = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        from.getContentView().findViewById(R.id.from_local_button).performClick();
        Intent pick = shadowOf(list.get()).getNextStartedActivity();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mv.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photo photo = new Photo();
        photo.picture = file.getAbsolutePath();
        photo.taken_at_gmt = System.currentTimeMillis();
        shadowOf(list.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", new Photo[]{photo}));
        Intent make = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(MVMakerActivity.class.getName(), make.getComponent().getClassName());

        ActivityController<MVMakerActivity> maker = Robolectric.buildActivity(MVMakerActivity.class, make).setup();
        MVMakerActivity screen = maker.get();
        assertTrue("the maker shows no template", Family.await(() -> screen.findViewById(R.id.pag_view).getVisibility() == View.VISIBLE));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // the loading popup in front of the screen is gone once the template shows
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the loading popup stays", Family.await(() -> !loading.isShowing()));

        screen.findViewById(R.id.generate_text_view).performClick();
        PopupWindow generating = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView state = generating.getContentView().findViewById(R.id.progress_text_view);
        assertTrue("no export answer", Family.await(() -> state.getText().toString().contains("can't be rendered")));
        assertNull(shadowOf(screen).getNextStartedActivity());

        maker.pause().stop().destroy();
        list.pause().stop().destroy();
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        cache.setCurrentMemberId(null);
    }
}
