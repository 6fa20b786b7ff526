package com.seltanex.soltefen.chat;

import com.hyphenate.chat.ui.groupmanage.GroupMemberManager;
import com.hyphenate.chat.ui.groupmanage.GroupMemberUpdateManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.GroupMemberResult;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

/**
 * A group's members as the group manage screen loads them (ChatManageActivity.loadMembersFromDB):
 * the member updates go to the local member table, the member list's pages give the members with
 * their users, and the members read back from the table carry their users' names.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static GroupModel join(String id) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        BigCircleServerFactory.joinGroup(id, new DataCallback<GroupModel>() {
            public void dataLoadSuccess(GroupModel m, Object... vars) { got.set(m); }
            public void dataLoadFail(Object... vars) { got.set("failed"); }
        });
        assertTrue(Family.await(() -> got.get() instanceof GroupModel));
        return (GroupModel) got.get();
    }

    @Test
    public void theMembersReadBackCarryTheirNames() throws Exception {
        Family.signUp();
        String boIm = UserProvider.getUser().im_username;
        String boName = UserProvider.getUser().display_name;
        join("2");
        Global.logout(RuntimeEnvironment.getApplication(), false);
        Family.signUp();
        String hx = join("2").easemob_id;

        AtomicReference<GroupMemberResult> page = new AtomicReference<>();
        DataCallback<GroupMemberResult> screen = new DataCallback<GroupMemberResult>() {
            public void dataLoadSuccess(GroupMemberResult r, Object... vars) { page.set(r); }
            public void dataLoadFail(Object... vars) { }
        };
        GroupMemberManager.getInstance().registerCallback(screen);
        GroupMemberUpdateManager.getInstance().syncLoadAllData(true, hx);
        GroupMemberManager.getInstance().syncLoadAllData(true, hx);
        assertTrue("no member list", Family.await(() -> page.get() != null));
        GroupMemberManager.getInstance().unregisterCallback(screen);
        boolean listed = false;
        for (GroupMember m : page.get().listMembers) listed |= boIm.equals(m.easemob_username) && boName.equals(m.user.display_name);
        assertTrue("Bo not in the member list", listed);

        List<GroupMember> stored = GroupMemberUpdateManager.getInstance().loadAndGetGroupMembers(hx, true);
        GroupMember bo = null;
        for (GroupMember m : stored) if (boIm.equals(m.easemob_username)) bo = m;
        assertNotNull("Bo not stored", bo);
        assertEquals(boName, bo.user.display_name);
        Global.logout(RuntimeEnvironment.getApplication(), false);
    }
}
