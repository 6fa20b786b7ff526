package com.seltanex.soltefen.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.views.my_info.edit.CompleteUserNameActivity;
import com.seltanex.soltefen.views.pig2019.timeline.Mice2020MeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.logIn;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user signed up by e-mail has no name (profile not completed): the Me tab's header opens
 * CompleteUserNameActivity, whose Save keeps the typed name on the server and shows it on the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteUserNameTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aNewUsersNameIsAskedFromTheMeTabAndSaved() throws Exception {
        // ButterKnife ignores a click until the main looper has run its re-enable post
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        signUp("nia@example.com", "secret12");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Mice2020MeFragment me = (Mice2020MeFragment) Mice2020MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.setUserVisibleHint(true);
        TextView name = me.getView().findViewById(R.id.tv_tab_mine_user_name);

        ((android.view.View) name.getParent()).performClick(); // a tap on the name reaches top_root_layout
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CompleteUserNameActivity.class.getName(), next.getComponent().getClassName());
        CompleteUserNameActivity a = Robolectric.buildActivity(CompleteUserNameActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("Nia");
        shadowOf(a).clickMenuItem(R.id.action_save);
        assertTrue(await(a::isFinishing));
        assertTrue(await(() -> "Nia".equals(name.getText().toString())));

        AuthUserModel again = (AuthUserModel) logIn("nia@example.com", "secret12");
        assertEquals("Nia", again.user.name);
        assertTrue(again.user.profile_completed);
    }

    public static class Host extends AppCompatBaseActivity {
    }
}
