package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoDetailActivity;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoPermissionActivity;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A to-do's sharing: on the create screen, or on a to-do's detail, its creator picks whom it is
 * shared with (the sharing screen's custom group and a member there); that member then finds it
 * in his list.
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

    /** Al and Bo in one family, Al signed in with the family's members loaded; returns Bo's id. */
    private static long alAndBo() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        String[] bo = ChatTextTest.alAndBo();
        return Long.parseLong(bo[0]);
    }

    /** The sharing screen the caller opened for a result: the custom group, Bo, Done; its result goes back. */
    private static void shareWithBo(Activity caller) {
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(FamilyTodoPermissionActivity.class.getName(), asked.getComponent().getClassName());
        ActivityController<FamilyTodoPermissionActivity> sharing = Robolectric.buildActivity(FamilyTodoPermissionActivity.class, asked).setup();
        FamilyTodoPermissionActivity share = sharing.get();
        RecyclerView rows = share.findViewById(R.id.mission_permission_rv);
        rows.getChildAt(1).findViewById(R.id.mission_permission_group_root).performClick(); // "custom"
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(2).findViewById(R.id.mission_permission_member_root).performClick(); // Bo
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(share).clickMenuItem(R.id.tv_done);
        assertTrue(share.isFinishing());
        sharing.pause().stop().destroy();
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, null);
    }

    /** Bo signs in and finds the one to-do in his list. */
    private static void listedFor(long bo, String content) throws Exception {
        Family.logIn(bo);
        AtomicReference<Object> got = new AtomicReference<>();
        assertTrue("not shared", Family.await(() -> {
            try {
                got.set(Family.<TodoServerModel>answer(cb -> TaskServerFactory.getAllTodos(null, 1, cb)));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return got.get() instanceof TodoServerModel && ((TodoServerModel) got.get()).uncompleted.size() == 1;
        }));
        assertEquals(content, ((TodoServerModel) got.get()).uncompleted.get(0).content);
    }

    @Test
    public void aToDoSharedWithAMemberIsListedForHim() throws Exception {
        long bo = alAndBo();
        FamilyTodoCreateActivity create = Robolectric.buildActivity(FamilyTodoCreateActivity.class).setup().get();
        create.findViewById(R.id.layout_permission).performClick();
        shareWithBo(create);
        ((EditText) create.findViewById(R.id.edt_content)).setText("pick up the cake");
        create.findViewById(R.id.img_create).performClick();
        assertTrue("not created", Family.await(create::isFinishing));
        listedFor(bo, "pick up the cake");
    }

    @Test
    public void aToDosSharingChangedOnItsDetailReachesTheMember() throws Exception {
        long bo = alAndBo();
        THTodo t = new THTodo();
        t.id = UUID.randomUUID().toString();
        t.content = "book the photographer";
        String id = ((THTodo) Family.<THTodo>answer(cb -> TaskServerFactory.createTodo(t, cb))).id;
        ActivityController<FamilyTodoDetailActivity> opened = Robolectric.buildActivity(FamilyTodoDetailActivity.class,
                new Intent().putExtra("todo_id", id)).setup();
        FamilyTodoDetailActivity detail = opened.get();
        EditText text = detail.findViewById(R.id.family_todo_detail_edittext);
        assertTrue(Family.await(() -> t.content.equals(text.getText().toString())));
        detail.findViewById(R.id.family_todo_detail_member_tv).performClick();
        shareWithBo(detail);
        detail.findViewById(R.id.family_todo_detail_save_btn).performClick();
        assertTrue(detail.isFinishing());
        opened.pause().stop().destroy();
        listedFor(bo, "book the photographer");
    }
}
