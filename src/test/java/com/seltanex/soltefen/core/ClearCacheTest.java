package com.seltanex.soltefen.core;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.clear.ClearSettingActivity;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.provider.UserProvider;
import com.soltefen.thcommon.SharedPreferenceProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Clearing the local copies of photos already uploaded: which files are offered, and the size setting. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {
    private static final long BABY = 7701;
    private final List<String> ids = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clean() {
        // Runs what the click posted: ButterKnife's re-enabling of clicks, app-wide (a static flag).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String id : ids)
            NMomentUploadedDaoOfflineDBA.getInstance().deleteData(id);
    }

    private File mark(String id, String name, int bytes) throws IOException {
        File f = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        NMomentUploaded m = new NMomentUploaded();
        m.id = id;
        m.baby_id = BABY;
        m.user_id = UserProvider.getUserId();
        m.path = f.getAbsolutePath();
        m.size = bytes;
        NMomentUploadedDaoOfflineDBA.getInstance().addData(m);
        ids.add(id);
        return f;
    }

    @Test
    public void choosingAThresholdStoresItAndMovesTheMark() {
        ClearSettingActivity a = Robolectric.buildActivity(ClearSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.clear_setting_IV4).getVisibility());
        a.findViewById(R.id.clear_setting_Btn2).performClick();
        assertEquals(100, SharedPreferenceProvider.getInstance().getAppSP().getInt("CLEAR_SETTING_SPACE", -1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.clear_setting_IV2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.clear_setting_IV4).getVisibility());
    }

    @Test
    public void videosLocalMarksAndMissingFilesAreNotOffered() throws Exception {
        File photo = mark("90003", "clear3.jpg", 1024 * 1024);
        File video = mark("90004", "clear4.mp4", 1024 * 1024);
        File local = mark("0f8fad5b-d9cb-469f-a165-70867728950e", "clear5.jpg", 1024 * 1024);
        mark("90005", "missing.jpg", 0).delete();
        DiskClearBean bean = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarks(BABY);
        assertEquals(1, bean.data.size());
        assertEquals(photo.getAbsolutePath(), bean.data.get(0).path);
        assertEquals(1.0, bean.space, 0.001);
        photo.delete();
        video.delete();
        local.delete();
    }

    /** A mark synced from the server with an empty user field belongs to the signed-in user. */
    @Test
    public void aSyncedMarkWithoutUserIsOffered() throws Exception {
        File photo = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "clear6.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[1024 * 1024]);
        }
        NMomentUploaded m = new NMomentUploaded("90006|" + BABY + "||" + photo.lastModified() + "|" + photo.getAbsolutePath() + "|" + photo.length());
        NMomentUploadedDaoOfflineDBA.getInstance().addData(m);
        ids.add("90006");
        DiskClearBean bean = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarks(BABY);
        assertEquals(1, bean.data.size());
        assertEquals(photo.getAbsolutePath(), bean.data.get(0).path);
        photo.delete();
    }
}
