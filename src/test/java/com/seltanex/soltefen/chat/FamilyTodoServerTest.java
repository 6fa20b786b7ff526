package com.seltanex.soltefen.chat;

import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/**
 * Family to-dos on the server: one typed on the create screen is kept and listed; ticking it (as a
 * list row does) moves it to the completed ones and deleting removes it; only the members it is
 * shared with see it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTodoServerTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        GlobalData.gTodoMemoryCache = null;
    }

    private static TodoServerModel list() throws Exception {
        Object got = Family.<TodoServerModel>answer(cb -> TaskServerFactory.getAllTodos(null, 1, cb));
        assertTrue("list failed: " + got, got instanceof TodoServerModel);
        return (TodoServerModel) got;
    }

    private static THTodo create(String content, String... sharedWith) throws Exception {
        THTodo t = new THTodo();
        t.id = java.util.UUID.randomUUID().toString();
        t.content = content;
        t.share_user_ids = new ArrayList<>(Arrays.asList(sharedWith));
        return (THTodo) Family.<THTodo>answer(cb -> TaskServerFactory.createTodo(t, cb));
    }

    @Test
    public void typedTodoIsKeptOnTheServerAndListed() throws Exception {
        long me = Family.signUp();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        FamilyTodoCreateActivity screen = Robolectric.buildActivity(FamilyTodoCreateActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_content)).setText("buy diapers");
        screen.findViewById(R.id.img_create).performClick();
        // the screen keeps the to-do under its own id until the server's copy replaces it
        assertTrue(Family.await(() -> GlobalData.gTodoMemoryCache.values().iterator().next().id.matches("\\d+")));

        TodoServerModel m = list();
        assertEquals(1, m.uncompleted.size());
        assertEquals("buy diapers", m.uncompleted.get(0).content);
        assertEquals(GlobalData.gTodoMemoryCache.values().iterator().next().id, m.uncompleted.get(0).id);
        assertTrue(m.uncompleted.get(0).share_user_ids.contains("" + me));
    }

    @Test
    public void tickedTodoIsCompletedAndADeletedOneIsGone() throws Exception {
        Family.signUp();
        THTodo todo = create("call the doctor");
        todo.completed = true;
        assertTrue(Family.<THTodo>answer(cb -> TaskServerFactory.updateTodo(todo, cb)) instanceof THTodo);
        TodoServerModel m = list();
        assertTrue(m.uncompleted.isEmpty());
        assertEquals(1, m.completed.size());
        assertEquals(1, m.completed_count);
        assertNotNull(m.completed.get(0).completed_at);

        Family.<okhttp3.ResponseBody>answer(cb -> TaskServerFactory.deleteTodo(todo.id, cb));
        assertTrue(list().isEmpty());
    }

    @Test
    public void onlyTheMembersATodoIsSharedWithSeeIt() throws Exception {
        long grandma = Family.signUp();
        Family.signUp();
        THTodo shared = create("pick up Leo", "" + grandma);
        THTodo mine = create("buy a present");

        Family.signUp(); // a third user sees neither
        assertTrue(list().isEmpty());
        assertTrue(Family.<THTodo>answer(cb -> TaskServerFactory.getTodoById(mine.id, false, cb)) instanceof ServerError);

        Family.logIn(grandma); // grandma signs in again
        TodoServerModel m = list();
        assertEquals(1, m.uncompleted.size());
        assertEquals(shared.id, m.uncompleted.get(0).id);
    }
}
