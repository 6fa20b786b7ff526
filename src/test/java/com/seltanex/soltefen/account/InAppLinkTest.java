package com.seltanex.soltefen.account;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.views.home.list.viewHolders.HomeListNotificationHintHolder;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;
import com.seltanex.soltefen.views.uri.invite.ProcessInviteFromWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A "soltefen://invite_codes/<code>" link opens the screen that reads it, from a browser or from the app's own web view;
 * the upload hint bar's "soltefen://uploading" opens the upload queue.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppLinkTest {

    @Test
    public void anInviteCodeLinkFromAWebPageOpensTheInvitationHandler() {
        Application app = RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("soltefen://invite_codes/AB12CD");
        // a browser's page hands it over from outside the app
        Intent fromBrowser = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = app.getPackageManager().resolveActivity(fromBrowser, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(ProcessInviteFromWebActivity.class.getName(), info.activityInfo.name);
        assertTrue(info.activityInfo.exported);
        // the app's own web view hands it to the link router
        assertTrue(SwitchToUriHelper.switchTo(app, link, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProcessInviteFromWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("AB12CD", started.getData().getLastPathSegment());
    }

    @Test
    public void theUploadHintBarsLinkOpensTheUploadQueue() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UriIntentFactory.openUrl(app, HomeListNotificationHintHolder.UPLOADING_PATH, null));
        assertEquals(UploadQueueActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
