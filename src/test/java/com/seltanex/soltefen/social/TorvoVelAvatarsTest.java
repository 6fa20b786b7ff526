package com.seltanex.soltefen.social;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar;
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager;
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db2.TorvoVelAvatarDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * AI avatars: the avatars the app keeps for a baby (TorvoVelAvatarDao, filled from the server's
 * avatar pages) are what the avatar screens' model (TorvoVelViewModel.loadAvatars) lists for the baby
 * it is opened for; the rules come from TorvoVelAvatarManager: only active ones,
 * non-AI first, AI by score; the top avatars; a random pick by mood; the upload path kept.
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
