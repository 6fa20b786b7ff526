package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.invite.InviteFamilyGuideActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.MiceTimelineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.babies.FamilyMemberCache;
import app.network.ServerCallback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A child added at sign-up (AddBabyForRegisterActivity) is the album's current member when the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterChildTimelineTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void childAddedAtSignUpIsTimelinesCurrentMember() throws Exception {
        // No album member chosen yet, as the app's logout leaves it (an earlier test's choice stays in PreferenceStore).
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
        // Sign up by e-mail, as LoginWithMailActivity does.
        AtomicReference<Object> auth = new AtomicReference<>();
        UserApi.updateUserInfo("c" + System.nanoTime() + "@example.com", "secret12", null, null,
                new ServerCallback<AuthUserModel>() {
                    public void onSuccess(int code, AuthUserModel m) { auth.set(m); }
                    public void onError(int code, ServerError e) { auth.set(String.valueOf(e)); }
                });
        assertTrue(await(() -> auth.get() != null));
        assertTrue("sign-up failed: " + auth.get(), auth.get() instanceof AuthUserModel);

        // The add-child screen of the sign-up: name, girl, mom, a birthday six months ago, next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBabyForRegisterActivity.class).putExtra("flag", true);
        AddBabyForRegisterActivity add = Robolectric.buildActivity(AddBabyForRegisterActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.user_name)).setText("Lily");
        add.findViewById(R.id.femaleLayout).performClick();
        add.findViewById(R.id.txt_mom).performClick();
        add.birthdayCalendar = Calendar.getInstance();
        add.birthdayCalendar.add(Calendar.MONTH, -6);
        add.updateBirthdayText(); // what the birthday picker's confirm does
        add.findViewById(R.id.for_register_next).performClick();
        assertTrue("the child was not made", await(add::isFinishing));

        // The main screen that the sign-up opens next: its album shows the child, not the empty view.
        // WorkManager starts as the manifest's AndroidX Startup provider starts it on a phone.
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        Pig2019MainActivity main = Robolectric.buildActivity(Pig2019MainActivity.class).setup().get();
        assertTrue("no current member", await(() -> FamilyMemberCache.getInstance().getCurrentMember() != null));
        IMember current = FamilyMemberCache.getInstance().getCurrentMember();
        assertEquals("Lily", current.getMDisplayName());
        assertTrue(current.getBabyId() > 0);
        MiceTimelineFragment timeline = main.getTimelineFragment();
        assertTrue("the album shows its empty view", await(() -> !timeline.isEmptyViewShown()));
    }

    /** The invite guide that the sign-up opens after the child's photo (outside the US, which skips it): nobody is invited yet, so its last slot invites a guest. */
    @Test
    @Config(qualifiers = "en-rGB")
    public void signUpsInviteGuideOffersToInviteAGuest() throws Exception {
        InviteFamilyGuideActivity guide = Robolectric.buildActivity(InviteFamilyGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFamilyGuideActivity.class).putExtra("SHOW_SKIP", true)).setup().get();
        RecyclerView list = guide.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.invite_family_guide_tv);
        assertEquals(guide.getString(R.string.text_invite_guest), last.getText().toString());
        guide.finish();
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
