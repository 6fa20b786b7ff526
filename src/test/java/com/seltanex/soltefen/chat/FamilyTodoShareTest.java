package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoPermissionActivity;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A to-do's sharing: on the create screen the user picks whom it is shared with (the sharing
 * screen's custom group and a member there); the to-do made then is listed for that member.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTodoShareTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        GlobalData.gTodoMemoryCache = null;
    }

    @Test
    public void aToDoSharedWithAMemberIsListedForHim() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        String[] bo = ChatTextTest.alAndBo();
        AtomicReference<Object> members = new AtomicReference<>();
        MemberProvider.getInstance().refreshFromServer("test", new DataCallback() {
            public void dataLoadSuccess(Object data, Object... ext) { members.set("ok"); }
            public void dataLoadFail(Object... ext) { members.set("failed"); }
        });
        assertTrue(Family.await(() -> members.get() != null));

        FamilyTodoCreateActivity create = Robolectric.buildActivity(FamilyTodoCreateActivity.class).setup().get();
        create.findViewById(R.id.layout_permission).performClick();
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(FamilyTodoPermissionActivity.class.getName(), asked.getComponent().getClassName());
        FamilyTodoPermissionActivity share = Robolectric.buildActivity(FamilyTodoPermissionActivity.class, asked).setup().get();
        RecyclerView rows = share.findViewById(R.id.mission_permission_rv);
        rows.getChildAt(1).findViewById(R.id.mission_permission_group_root).performClick(); // "custom"
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(2).findViewById(R.id.mission_permission_member_root).performClick(); // Bo
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(share).clickMenuItem(R.id.tv_done);
        assertTrue(share.isFinishing());
        shadowOf(create).receiveResult(asked, Activity.RESULT_OK, null);

        ((EditText) create.findViewById(R.id.edt_content)).setText("pick up the cake");
        create.findViewById(R.id.img_create).performClick();
        assertTrue("not created", Family.await(create::isFinishing));
        Family.logIn(Long.parseLong(bo[0]));
        AtomicReference<Object> got = new AtomicReference<>();
        assertTrue("not shared", Family.await(() -> {
            try {
                got.set(Family.<TodoServerModel>answer(cb -> TaskServerFactory.getAllTodos(null, 1, cb)));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return got.get() instanceof TodoServerModel && ((TodoServerModel) got.get()).uncompleted.size() == 1;
        }));
        assertEquals("pick up the cake", ((TodoServerModel) got.get()).uncompleted.get(0).content);
    }
}
