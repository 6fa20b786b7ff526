package com.seltanex.soltefen.editing;

import android.app.Activity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.Beautify4PhotoActivity;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategoryServerBean;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.NormalStickFragment;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.PhotoAudioData;
import com.seltanex.soltefen.views.camera.CameraStickerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.babies.FamilyMemberCache;
import app.network.ServerCallback;
import app.storage.FileUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editor's materials as its tabs ask for them (StickerFragment, NormalStickFragment,
 * HeightOrWeightStickerFragment, FilterFragment, TemplateFragment through ServerApi), a sticker
 * picked in the editor and its record, and the photo player's songs and the MV templates.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyMaterialsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static IMember child() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Ada", new Date());
        return FamilyMemberCache.getInstance().getMemberByBabyId(b.id);
    }

    @SuppressWarnings("unchecked")
    private static <T> T served(Consumer<ServerCallback<T>> call) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new ServerCallback<T>() {
            public void onSuccess(int code, T data) { got.set(data); }
            public void onError(int code, ServerError e) { got.set(e); }
        });
        assertTrue("no answer", Family.await(() -> got.get() != null));
        assertFalse("failed: " + got.get(), got.get() instanceof ServerError);
        return (T) got.get();
    }

    private static File download(String url) throws Exception {
        File f = File.createTempFile("material", ".bin");
        assertTrue(url, FileUtils.downloadFile(url, f.getPath()));
        return f;
    }

    @Test
    public void aStickerPickedInItsTabGoesOnThePhotoAndIsRecorded() throws Exception {
        IMember baby = child();
        StickerCategoryServerBean tabs = served(cb -> ServerApi.getStickerCategories("child", baby.getBabyId(), 0, cb));
        String key = tabs.getCategories().get(0).getKey();
        BBResServerAPI stickers = served(cb -> ServerApi.getStickers(key, baby, null, null, 0, cb));
        BBResServerBean star = stickers.getList().get(0);
        assertTrue(download(star.getPNGUrl(0L)).length() > 0);

        NMoment photo = new NMoment();
        photo.baby_id = baby.getBabyId();
        photo.type = "picture";
        Activity photoScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Beautify4PhotoActivity.Companion.start(photoScreen, photo, true);
        Beautify4PhotoActivity editor = Robolectric.buildActivity(Beautify4PhotoActivity.class,
                shadowOf(photoScreen).getNextStartedActivity()).setup().get();
        NormalStickFragment.onStickerClick(star, null);
        assertEquals(1, ((CameraStickerView) editor.findViewById(R.id.beauty_4_sticker)).getStickerList().size());
        // the choice is kept: the baby's sticker recommendations leave it out from now on
        assertTrue(Family.await(() -> {
            try {
                BBResServerAPI recs = served(cb -> ServerApi.getBbResources("recommendation", "child", baby.getBabyId(), cb));
                return recs.getList().stream().noneMatch(s -> s.getFId() == star.getFId());
            } catch (InterruptedException e) {
                return false;
            }
        }));
    }

    @Test
    public void aPhotoWithoutAMemberGetsTheAdultsStickers() throws Exception {
        Family.signUp();
        BBResServerAPI stickers = served(cb -> ServerApi.getStickers("cute", null, null, null, 0, cb));
        // the star is for everyone, the heart only for a child or pet
        assertEquals(1, stickers.getList().size());
    }

    @Test
    public void aHeightStickerIsDrawnWithTheHeightTyped() throws Exception {
        IMember baby = child();
        BBResServerAPI stickers = served(cb -> ServerApi.getStickers("height", baby, "98", "98", 0, cb));
        BBResServerBean height = stickers.getList().get(0);
        assertFalse(height.isPNG());
        String svg = new String(Files.readAllBytes(download(height.getSVGUri(0L)).toPath()));
        assertTrue(svg, svg.contains("<svg") && svg.contains("98"));
    }

    @Test
    public void aFilterAndATemplateComeWithTheirPictures() throws Exception {
        IMember baby = child();
        BBResServerAPI filters = served(ServerApi::getFilters);
        assertNotNull(filters.getList().get(0).getGroupName());
        assertTrue(download(filters.getList().get(0).getFilePathUrl()).length() > 0);
        BeautyTemplate.BeautyTemplateApi templates = served(cb -> ServerApi.getTemplateList(baby.getBabyId(), cb));
        BeautyTemplate frame = templates.list.get(0);
        assertEquals("1_1", frame.getRender_urls().get(0).getRule_key());
        assertTrue(download(frame.getRender_urls().get(0).getRender_url()).length() > 0);
    }

    @Test
    public void thePlayerHasASongAndTheMvListATemplate() throws Exception {
        child();
        PhotoAudioData songs = served(ServerApi::getAudio);
        assertTrue(download(songs.getList().get(0).getAudio_url()).length() > 44);
        java.util.List<VideoTemplateBean> mvs = NormalServerFactory.getVideoTemplates().execute().body();
        assertEquals("new", mvs.get(0).getTags().get(0).getTag_name());
    }
}
