package com.seltanex.soltefen.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindAccountActivity;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindEmailFragment;
import com.seltanex.soltefen.views.pig2019.user.AccountSecurityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the e-mail (BindEmailFragment): after the password, the new address asks for a
 * confirmation that offers "Change" (back to the address) beside the button that sends it.
 * Before, the dialog kept its single button, which read "Cancel" and sent the address.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailBindDialogTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A tap on a bound view, then the frame that lets ButterKnife take the next one (as other tests do). */
    private static void click(View v) {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theNewAddressDialogOffersChangeBesideSend() throws Exception {
        Family.signUp(); // password secret12
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.row_link_mail).performClick();
        Intent next = shadowOf(security).getNextStartedActivity();
        ActivityController<BindAccountActivity> c = Robolectric.buildActivity(BindAccountActivity.class, next).create().start().resume(); // not made visible: the answers below touch its views
        BindAccountActivity a = c.get();
        BindEmailFragment f = (BindEmailFragment) a.getSupportFragmentManager().findFragmentByTag("fragment");
        // the answers land off the main thread here (Retrofit on the JVM): wait for each screen's last line
        TextView state = f.getView().findViewById(R.id.tv_email_state);
        assertTrue(Family.await(() -> a.getString(R.string.email_bind_state_waiting).equals(state.getText().toString())));
        click(f.getView().findViewById(R.id.tv_change_email));
        ((EditText) f.getView().findViewById(R.id.et_password)).setText("secret12");
        click(f.getView().findViewById(R.id.tv_bind));
        EditText email = f.getView().findViewById(R.id.et_email);
        assertTrue("the address row never opened", Family.await(() -> f.status == 3 && email.getText().length() == 0));
        email.setText("new" + System.nanoTime() + "@example.com");
        click(f.getView().findViewById(R.id.tv_bind));

        Dialog d = ShadowDialog.getLatestDialog();
        TextView change = d.findViewById(R.id.tvBaseDialogCancel);
        assertTrue("no Change button", change.isShown());
        assertEquals("Change", change.getText().toString());
        assertTrue(d.findViewById(R.id.tvBaseDialogConfirm).isShown());
        change.performClick();
        assertTrue(email.hasFocus());
        c.destroy();
    }

    @Test
    public void theButtonThatSendsTheAddressDoesNotReadCancel() throws Exception {
        Family.signUp();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.row_link_mail).performClick();
        ActivityController<BindAccountActivity> c = Robolectric.buildActivity(BindAccountActivity.class, shadowOf(security).getNextStartedActivity()).create().start().resume();
        BindEmailFragment f = (BindEmailFragment) c.get().getSupportFragmentManager().findFragmentByTag("fragment");
        TextView state = f.getView().findViewById(R.id.tv_email_state);
        assertTrue(Family.await(() -> c.get().getString(R.string.email_bind_state_waiting).equals(state.getText().toString())));
        click(f.getView().findViewById(R.id.tv_change_email));
        ((EditText) f.getView().findViewById(R.id.et_password)).setText("secret12");
        click(f.getView().findViewById(R.id.tv_bind));
        EditText email = f.getView().findViewById(R.id.et_email);
        assertTrue("the address row never opened", Family.await(() -> f.status == 3 && email.getText().length() == 0));
        email.setText("send" + System.nanoTime() + "@example.com");
        click(f.getView().findViewById(R.id.tv_bind));

        TextView send = ShadowDialog.getLatestDialog().findViewById(R.id.tvBaseDialogConfirm);
        assertNotEquals(c.get().getString(R.string.cancel), send.getText().toString());
        c.destroy();
    }
}
