package com.seltanex.soltefen.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialAdapter;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialFragment;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The moment detail's admin panel: a long press on a photo selects it and opens the panel, whose
 * delete asks and then deletes the selected moment (it goes to the recycle bin), and whose privacy
 * button opens the privacy picker and saves its choice on the selected moment.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailAdminPanelTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private Baby baby;
    private NMoment moment;

    /** The detail of a new moment, its photo long-pressed (which opens the admin panel). */
    private AlbumSocialActivity panelOfANewMoment() throws Exception {
        Family.signUp();
        baby = Family.newBaby("Lily", new Date());
        NMoment local = new NMoment();
        local.id = "c" + System.nanoTime();
        local.baby_id = baby.id;
        local.type = "text";
        local.content = "First words";
        local.taken_at_gmt = System.currentTimeMillis();
        moment = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local));

        AlbumSocialActivity detail = DetailPhotoCellSizeTest.detailOf(moment.event_id);
        AlbumSocialFragment page = detail.getCurrentFragment();
        AlbumSocialAdapter adapter = page.mAdapter;
        int row = -1;
        for (int i = 0; i < adapter.items.size() && row < 0; i++) {
            if (adapter.getItemViewType(i) == 3) row = i;
        }
        assertTrue("no photo cell", row >= 0);
        AlbumSocialAdapter.AlbumSocialAdapterAlbumExpandVH cell =
                (AlbumSocialAdapter.AlbumSocialAdapterAlbumExpandVH) adapter.createViewHolder(page.mRV, 3);
        adapter.bindViewHolder(cell, row);
        cell.onPhotoLongClick(cell.itemView);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void longPressedPhotoIsDeletedFromThePanel() throws Exception {
        AlbumSocialActivity detail = panelOfANewMoment();
        detail.findViewById(R.id.btn_delete_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the panel's delete asks nothing: the long-pressed photo is not selected", ask != null && ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyledBin[] bin = new RecyledBin[1];
        assertTrue("the moment is not in the recycle bin", Family.await(() -> {
            try {
                bin[0] = RecycleBinTest.bin(baby.id);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return bin[0] != null && !bin[0].moments.isEmpty();
        }));
        assertEquals(1, bin[0].moments.size());
        assertEquals(moment.id, bin[0].moments.get(0).id);
        assertNull(MomentManager.getInstance().getMomentFromServer(moment.id));
    }

    @Test
    public void panelsPrivacyChoiceIsSavedOnTheSelectedPhoto() throws Exception {
        AlbumSocialActivity detail = panelOfANewMoment();
        detail.findViewById(R.id.btn_privacy).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(130, asked.requestCode);
        PigUploadPermissionActivity picker = Robolectric.buildActivity(PigUploadPermissionActivity.class, asked.intent).setup().get();
        picker.permission.privacyType = 2; // the picker's "only me"
        shadowOf(picker).clickMenuItem(R.id.menu_select);
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, null);

        assertTrue("the choice is not saved", Family.await(() ->
                "myself".equals(MomentManager.getInstance().getMomentFromServer(moment.id).getPrivacy())));
        // The app's own answer to the save lands after the server has it: let it land (and what it
        // posts to the main thread run) before the test ends and Robolectric drops the main queue.
        okhttp3.Dispatcher a = app.network.ServerConfig.buildHttpClient().dispatcher();
        okhttp3.Dispatcher b = com.seltanex.soltefen.network.THNetworkHelper.getOkHttpClient().dispatcher();
        assertTrue(Family.await(() -> a.runningCallsCount() + a.queuedCallsCount() + b.runningCallsCount() + b.queuedCallsCount() == 0));
    }
}
