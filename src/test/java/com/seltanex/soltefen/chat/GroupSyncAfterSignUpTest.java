package com.seltanex.soltefen.chat;

import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.db.adapter.GroupCacheDBA;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

/**
 * The group sync (GroupManager, which checks the old com.seltanex.soltefen.Global's token) runs
 * after the app's own sign-up and stores the user's groups in the local group table.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSyncAfterSignUpTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theJoinedGroupReachesTheLocalTableAfterSignUp() throws Exception {
        Family.signUp();
        AtomicReference<Object> got = new AtomicReference<>();
        BigCircleServerFactory.joinGroup("1", new DataCallback<GroupModel>() {
            public void dataLoadSuccess(GroupModel m, Object... vars) { got.set(m); }
            public void dataLoadFail(Object... vars) { got.set("failed"); }
        });
        assertTrue(Family.await(() -> got.get() instanceof GroupModel));
        GroupCacheDBA.getInstance().deleteAllData(); // only what this sync stores

        GroupManager.getInstance().syncLoadAllData(true);

        assertNotNull("group not synced", GroupCacheDBA.getInstance().getGroupModelById("1"));
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }
}
