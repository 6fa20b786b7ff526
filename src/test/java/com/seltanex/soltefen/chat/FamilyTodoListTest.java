package com.seltanex.soltefen.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoDetailActivity;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoListActivity;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family to-do list (opened from the chat's to-do card): it shows the to-dos from the server;
 * a row's box completes one on the server; a row opens the to-do, whose edited text is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTodoListTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Family.signUp();
    }

    @After
    public void tearDown() {
        GlobalData.gTodoMemoryCache = null;
    }

    private static THTodo create(String content) throws Exception {
        THTodo t = new THTodo();
        t.id = java.util.UUID.randomUUID().toString();
        t.content = content;
        t.share_user_ids = new ArrayList<>();
        return (THTodo) Family.<THTodo>answer(cb -> TaskServerFactory.createTodo(t, cb));
    }

    private static THTodo first() {
        try {
            Object got = Family.<TodoServerModel>answer(cb -> TaskServerFactory.getAllTodos(null, 1, cb));
            TodoServerModel m = (TodoServerModel) got;
            return !m.uncompleted.isEmpty() ? m.uncompleted.get(0) : m.completed.get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static View firstRow(FamilyTodoListActivity screen) throws Exception {
        RecyclerView rv = screen.findViewById(R.id.notebook_list_rv);
        assertTrue(Family.await(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() > 0;
        }));
        return rv.getChildAt(0);
    }

    @Test
    public void listedTodoTickedIsCompletedOnTheServer() throws Exception {
        create("buy diapers");
        FamilyTodoListActivity screen = Robolectric.buildActivity(FamilyTodoListActivity.class).setup().get();
        View row = firstRow(screen);
        assertEquals("buy diapers", ((TextView) row.findViewById(R.id.family_notebook_list_todo_title)).getText().toString());

        row.findViewById(R.id.family_notebook_list_todo_cb_root).performClick();
        assertTrue(Family.await(() -> Boolean.TRUE.equals(first().completed)));
    }

    @Test
    public void rowOpensTheTodoWhoseEditedTextIsSaved() throws Exception {
        THTodo todo = create("call the doctor");
        FamilyTodoListActivity list = Robolectric.buildActivity(FamilyTodoListActivity.class).setup().get();
        firstRow(list).findViewById(R.id.family_notebook_list_todo_root).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FamilyTodoDetailActivity.class.getName(), next.getComponent().getClassName());

        FamilyTodoDetailActivity detail = Robolectric.buildActivity(FamilyTodoDetailActivity.class, next).setup().get();
        EditText text = detail.findViewById(R.id.family_todo_detail_edittext);
        assertTrue(Family.await(() -> "call the doctor".equals(text.getText().toString())));
        text.setText("call the dentist");
        detail.findViewById(R.id.family_todo_detail_save_btn).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(Family.await(() -> "call the dentist".equals(first().content)));
        assertEquals(todo.id, first().id);
    }
}
