package com.seltanex.soltefen.album;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.widgets.THToast;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Liking and sharing a moment from the album screens: the checks made before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class MomentSocialTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void likeOfMomentStillUploadingIsRefusedWithTip() {
        NMoment m = new NMoment();
        m.id = UUID.randomUUID().toString();
        assertFalse(ActivitySocialHelper.clickLike(m));
        assertFalse(m.isLike());
        assertEquals(0, m.likes_count);
        assertEquals(text(R.string.prompt_uploading), shownToast());
    }

    @Test
    public void likeWhileOfflineIsRefusedWithTip() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NMoment m = new NMoment();
        m.id = "1234";
        assertFalse(ActivitySocialHelper.clickLike(m));
        assertEquals(0, m.likes_count);
        assertEquals(text(R.string.offline_edit_tip), shownToast());
    }

    @Test
    public void shareToWechatWithoutWechatShowsTip() {
        ActivitySocialHelper.sharePicsToFriendNoSDK(null, Collections.singletonList(new NMoment()));
        assertEquals(text(R.string.prompt_exception_Wechat), shownToast());
    }

    /** A photo whose picture cannot be fetched: the share tells the user it failed and takes its progress down. */
    @Test
    public void sharePhotoThatCannotBeFetchedShowsTip() throws Exception {
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NMoment m = new NMoment();
        m.id = "1234";
        m.type = "picture";
        m.setPicture("pictures/missing.png");
        boolean[] dismissed = {false};
        ActivitySocialHelper.shareTo(screen, null, m, "Lily", false, "weixin",
                new com.seltanex.soltefen.views.pig2019.chat.share.OnShareDialogDismissListener() {
                    @Override public void showProgress() {
                    }

                    @Override public void dismissProgress() {
                        dismissed[0] = true;
                    }
                });
        for (int i = 0; i < 200 && !dismissed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the share's progress stayed up", dismissed[0]);
        assertEquals(text(R.string.prompt_share_failed), shownToast());
    }

    /** THToast drops a message within 3 s of the last one and shows through the Facebook SDK's
     *  context, which the app sets up once the user has agreed to its terms. */
    @Before
    public void freshToasts() throws Exception {
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        for (String f : new String[]{"latestToast", "latestToastTime"}) {
            Field field = THToast.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, f.endsWith("Time") ? (Object) 0L : null);
        }
    }

    /** The text of the app's toast (THToast shows its own layout). */
    private static String shownToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_contentTV)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
