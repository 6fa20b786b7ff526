package com.seltanex.soltefen.social;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.ScheduleDetailTest;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar;
import com.seltanex.soltefen.views.torvovel.TorvoVelAvatarActivity;
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager;
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db2.TorvoVelAvatarDao;
import kotlin.jvm.functions.Function0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AI avatars: the avatars the app keeps for a baby (TorvoVelAvatarDao, filled from the server's
 * avatar pages) are what the avatar screens' model (TorvoVelViewModel.loadAvatars) lists for the baby
 * it is opened for; the rules come from TorvoVelAvatarManager: only active ones,
 * non-AI first, AI by score; the top avatars; a random pick by mood; the upload path kept. On the
 * avatar page (TorvoVelAvatarActivity) a long press on an avatar starts selecting.
 */
@RunWith(RobolectricTestRunner.class)
public class TorvoVelAvatarsTest {
    private static final long BABY = 71;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static TorvoVelAvatar avatar(String id, String type, String mood, double score, String created, boolean active) {
        return avatar(BABY, id, type, mood, score, created, active);
    }

    private static TorvoVelAvatar avatar(long baby, String id, String type, String mood, double score, String created, boolean active) {
        return new TorvoVelAvatar(type, mood, score, "done", created, 1, String.valueOf(baby), id,
                "http://x/" + id + ".png", active, false, true, false, false);
    }

    private static List<String> ids(List<TorvoVelAvatar> list) {
        List<String> ids = new ArrayList<>();
        for (TorvoVelAvatar a : list) ids.add(a.getId());
        return ids;
    }

    @Test
    public void theScreensModelListsTheBabysActiveAvatarsNonAiFirstThenByScore() {
        TorvoVelAvatarDao.getInstance().saveAvatars(Arrays.asList(
                avatar("ai-low", "ai_emotion", "sad", 0.2, "2026-01-02", true),
                avatar("photo-old", "upload", "normal", 0, "2026-01-01", true),
                avatar("ai-high", " AI_Emotion ", "happy", 0.9, "2026-01-01", true),
                avatar("photo-new", "upload", "normal", 0, "2026-01-03", true),
                avatar("gone", "ai_emotion", "happy", 1.0, "2026-01-04", false),
                avatar(BABY + 1, "other-baby", "upload", "normal", 0, "2026-01-05", true)));
        TorvoVelViewModel model = new TorvoVelViewModel();
        model.loadAvatars(BABY);

        assertEquals(Arrays.asList("photo-new", "photo-old", "ai-high", "ai-low"), ids(model.getAvatars()));
    }

    /** Long-presses the first Compose node under v that takes a long press. */
    private static boolean longPress(View v) {
        if (v instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) v).getSemanticsOwner(), true, true)) {
                AccessibilityAction<Function0<Boolean>> press = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnLongClick());
                if (press != null) return press.getAction().invoke();
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (longPress(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void aLongPressOnAnAvatarOfTheAvatarPageSelectsIt() {
        long baby = BABY + 10;
        TorvoVelAvatarDao.getInstance().saveAvatars(Arrays.asList(
                avatar(baby, "p1", "upload", "normal", 0, "2026-01-01", true),
                avatar(baby, "p2", "upload", "normal", 0, "2026-01-02", true)));
        ActivityController<TorvoVelAvatarActivity> page = Robolectric.buildActivity(TorvoVelAvatarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TorvoVelAvatarActivity.class).putExtra("baby_id", baby)).setup().visible();
        View root = page.get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Compose draws on frames
        assertTrue("no avatar takes a long press", longPress(root));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(ScheduleDetailTest.composeTexts(root).contains(page.get().getString(R.string.sticker_avatar_selected_count, 1)));
        page.pause().stop().destroy();
    }

    @Test
    public void anAvatarIsPickedByMoodFallingBackInTheMoodOrder() {
        long baby = BABY + 4;
        TorvoVelAvatarDao.getInstance().saveAvatars(Arrays.asList(
                avatar(baby, "happy", "ai_emotion", "happy", 0.9, "2026-01-01", true),
                avatar(baby, "plain", "upload", "normal", 0, "2026-01-02", true),
                avatar(baby, "sad", "ai_emotion", "sad", 0.5, "2026-01-03", true)));
        TorvoVelAvatarManager manager = new TorvoVelAvatarManager();

        assertEquals("happy", manager.pickRandomAvatar(baby, " Happy").getId());
        // no avatar of the mood asked for: "normal" is next in the order
        assertEquals("plain", manager.pickRandomAvatar(baby, "angry").getId());
        assertNull(manager.pickRandomAvatar(baby + 1, "happy"));
        assertEquals(0, manager.getAvatarCount(-1));
    }

    @Test
    public void topAvatarsAreTheFourBestScored() {
        List<TorvoVelAvatar> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(avatar(BABY + 2, "a" + i, "ai_emotion", "happy", i / 10.0, "2026-01-0" + (i + 1), true));
        }
        TorvoVelAvatarDao.getInstance().saveAvatars(list);

        assertEquals(Arrays.asList("a5", "a4", "a3", "a2"), ids(new TorvoVelAvatarManager().getTopAvatars(BABY + 2)));
    }

    @Test
    public void uploadPathIsKeptAcrossManagersAndABlankOneIgnored() {
        TorvoVelAvatarManager manager = new TorvoVelAvatarManager();
        manager.saveUploadPath(BABY, "avatars/71/");
        manager.saveUploadPath(BABY, "  ");

        assertEquals("avatars/71/", new TorvoVelAvatarManager().getUploadPath(BABY));
        assertEquals("", new TorvoVelAvatarManager().getUploadPath(BABY + 1));
    }
}
