package com.seltanex.soltefen.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.FamilySettingsModel;
import com.seltanex.soltefen.repository.server.model.FamilySettingsServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.ai_caption.AiCaptionSettingActivity;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailMoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.babies.FamilyMemberCache;
import app.network.ServerCallback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member "More" screen's AI caption entry (shown when the sign-in answer switches AI captions
 * on): turning captions off there reaches the family's settings on the server, which the next
 * sign-in applies (AuthUserModel reads family_settings).
 */
@RunWith(RobolectricTestRunner.class)
public class AiCaptionEntryTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void captionsTurnedOffFromMoreReachTheFamilySettings() throws Exception {
        Family.signUp();
        UserEntity lily = new UserEntity();
        lily.setMName("Lily");
        lily.setMGender("female");
        lily.setMBirthday(System.currentTimeMillis() - 86_400_000L * 180);
        UserRelation made = (UserRelation) call(cb -> FamilyServerFactory.saveMemberInfo(
                String.valueOf(com.seltanex.soltefen.repository.provider.UserProvider.getUserId()), lily, "mom", true, cb));
        String id = String.valueOf(made.withUserId);
        // the family list the main screen loads at start
        FamilyMemberCache.getInstance().fetchFamilyList("test", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getBabyIdOf(id) > 0));
        long babyId = FamilyMemberCache.getInstance().getBabyIdOf(id);

        EventBus.getDefault().postSticky(new NMemberDetailMoreActivity.MemberEvent((UserRelation) FamilyMemberCache.getInstance().getMember(id)));
        Activity more = Robolectric.buildActivity(NMemberDetailMoreActivity.class).setup().get();
        View entry = more.findViewById(R.id.btn_ai_caption);
        assertEquals("no AI caption entry", View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        Activity setting = Robolectric.buildActivity(AiCaptionSettingActivity.class, next).setup().get();
        setting.findViewById(R.id.ai_caption_setting_btn).performClick();
        assertTrue("captions still on", Family.await(() -> !AppState.isAiCaptionEnabled(id)));

        // the POST goes out on its own thread: ask until the settings list it
        FamilySettingsModel s = null;
        for (int i = 0; i < 20 && s == null; i++) {
            FamilySettingsServerModel m = (FamilySettingsServerModel) call(ServerApi::getCallAllCached);
            if (m.getList() != null && !m.getList().isEmpty()) s = m.getList().get(0);
        }
        assertNotNull("the server kept no setting", s);
        assertEquals(babyId, s.getBaby_id());
        assertEquals(Boolean.FALSE, s.getAi_caption());
    }

    private static <T> Object call(java.util.function.Consumer<ServerCallback<T>> c) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        c.accept(new ServerCallback<T>() {
            public void onSuccess(int code, T m) { got.set(m == null ? "ok" : m); }
            public void onError(int code, ServerError e) { got.set(e == null ? new ServerError() : e); }
        });
        assertTrue(Family.await(() -> got.get() != null));
        return got.get();
    }
}
