package com.seltanex.soltefen.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raldevio.shop.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.my_info.edit.InputActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.babies.UserSession;
import velvenor.freedom.controller.WaitingCircleView;

import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › profile (btn_goto_info → EditUserInfoActivity): the name typed on InputActivity, the sex
 * picked in its dialog and the birthday picked in its date dialog are saved, and the screen shows
 * them when opened again; a picked (cropped) avatar is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static String text(EditUserInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theNameSexAndBirthdayEditedAreKept() throws Exception {
        signUp("kat@example.com", "secret12");
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertTrue(await(() -> "kat".equals(text(a, R.id.nameET))));

        a.findViewById(R.id.rel_name).performClick();
        ShadowActivity.IntentForResult toInput = shadowOf(a).getNextStartedActivityForResult();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, toInput.intent).setup().get();
        ((EditText) input.findViewById(R.id.mET)).setText("Kimberly");
        shadowOf(input).clickMenuItem(R.id.menu_submit);
        shadowOf(a).receiveResult(toInput.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        a.findViewById(R.id.rel_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Female

        // the birthday's save waits behind the "please wait" dialog, which the answer closes (the
        // name's and sex's saves are answered first: any answer closes it)
        com.seltanex.soltefen.records.Family.settle();
        AtomicReference<Fragment> waiting = new AtomicReference<>();
        AtomicReference<String> waitingText = new AtomicReference<>();
        a.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof WaitingCircleView) {
                    waiting.set(f);
                    waitingText.set(((TextView) f.getView().findViewById(R.id.tvMsg)).getText().toString());
                }
            }
        }, false);
        a.findViewById(R.id.rel_birth).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((DatePicker) pick.findViewById(R.id.datePicker)).updateDate(1990, 4, 6);
        pick.findViewById(R.id.confirm).performClick();
        assertTrue(await(() -> !pick.isShowing()));
        com.seltanex.soltefen.records.Family.settle();
        assertEquals(Global.getStringResource(R.string.dlg_waiting_for_deleting), waitingText.get());
        assertTrue(await(() -> !waiting.get().isAdded()));

        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertTrue(await(() -> "Kimberly".equals(text(again, R.id.nameET))));
        assertEquals(Global.getStringResource(R.string.female), text(again, R.id.mSexTV));
        assertTrue(text(again, R.id.birthTV), text(again, R.id.birthTV).contains("1990"));
    }

    @Test
    public void aPickedAvatarIsUploaded() throws Exception {
        signUp("lu@example.com", "secret12");
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        a.findViewById(R.id.rel_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File img = File.createTempFile("avatar", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(img)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("output", img.getPath()));
            assertTrue(await(() -> {
                String pic = UserSession.getCurrentUser().profile_picture;
                return pic != null && pic.startsWith("http");
            }));
        } finally {
            img.delete();
        }
    }
}
