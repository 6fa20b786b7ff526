package com.seltanex.soltefen.album;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity.UploadPermission;

import com.seltanex.soltefen.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Who sees an upload: the picker's choice becomes the next upload's default; the picker opens with allowed values. */
@RunWith(RobolectricTestRunner.class)
public class UploadPermissionTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void chosenMembersAreNextUploadsDefault() {
        UploadPermission choice = new UploadPermission("7", "12,34");
        assertEquals("custom", choice.getPrivacyString());
        choice.saveMemberDefaults();

        UploadPermission next = new UploadPermission("7");
        assertEquals(Arrays.asList("12", "34"), next.selectedMembers);
    }

    @Test
    public void emptyChoiceClearsDefaultMembers() {
        new UploadPermission("7", "12").saveMemberDefaults();
        new UploadPermission("7", java.util.Collections.<String>emptyList()).saveMemberDefaults();
        assertTrue(new UploadPermission("7").selectedMembers.isEmpty());
    }

    @Test
    public void pickerOpensWithPrivateTurnedPublicOutsideFamily() {
        UploadPermission choice = new UploadPermission(new String[]{"7"}, "private", null);
        ShadowActivity.IntentForResult opened = open(choice, false);
        assertEquals(130, opened.requestCode);
        assertEquals(PigUploadPermissionActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertFalse(opened.intent.getBooleanExtra("isFamily", true));
        assertEquals("public", choice.getPrivacyString());
    }

    @Test
    public void pickerKeepsPrivateInFamilyAndOpensNothingWithoutChoice() {
        UploadPermission choice = new UploadPermission(new String[]{"7"}, "private", null);
        open(choice, true);
        assertEquals("private", choice.getPrivacyString());

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PigUploadPermissionActivity.launchForResult(caller, null, true, true);
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
    }

    @Test
    public void aGroupRowShowsItsDescriptionBelowItsName() {
        UploadPermission choice = new UploadPermission(new String[]{"7"}, "public", null);
        Intent intent = open(choice, true).intent;
        org.robolectric.android.controller.ActivityController<PigUploadPermissionActivity> screen =
                Robolectric.buildActivity(PigUploadPermissionActivity.class, intent).setup().visible();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View row = ((androidx.recyclerview.widget.RecyclerView) screen.get().findViewById(com.seltanex.soltefen.R.id.rv)).getChildAt(0);
        android.widget.TextView name = row.findViewById(com.seltanex.soltefen.R.id.frame_item_subtitle); // mNameTV
        android.widget.TextView desc = row.findViewById(com.seltanex.soltefen.R.id.frame_item_title); // mDescTV
        assertTrue(name.getText().length() > 0 && desc.getText().length() > 0);
        int[] n = new int[2], d = new int[2];
        name.getLocationInWindow(n);
        desc.getLocationInWindow(d);
        assertTrue("desc overlaps name", d[1] >= n[1] + name.getHeight());
        screen.pause().stop().destroy();
    }

    private static ShadowActivity.IntentForResult open(UploadPermission choice, boolean family) {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PigUploadPermissionActivity.launchForResult(caller, choice, family, true);
        return shadowOf(caller).getNextStartedActivityForResult();
    }
}
