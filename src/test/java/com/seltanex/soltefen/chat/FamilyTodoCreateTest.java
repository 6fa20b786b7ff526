package com.seltanex.soltefen.chat;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.widgets.THToast;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Creating a family to-do: the typed text becomes a to-do at once; empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTodoCreateTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void clear() {
        // ButterKnife ignores a click until the main looper has run its re-enable post, and
        // THToast drops a repeated text and any text within 3 s of the last one
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(THToast.class, "latestToast", null);
        ReflectionHelpers.setStaticField(THToast.class, "latestToastTime", 0L);
        GlobalData.gTodoMemoryCache = null;
    }

    @After
    public void tearDown() {
        GlobalData.gTodoMemoryCache = null;
    }

    private static FamilyTodoCreateActivity open() {
        return Robolectric.buildActivity(FamilyTodoCreateActivity.class).setup().get();
    }

    @Test
    public void typedTodoIsKeptAndTheScreenCloses() throws Exception {
        Family.signUp();
        FamilyTodoCreateActivity screen = open();
        ((EditText) screen.findViewById(R.id.edt_content)).setText("buy diapers");
        screen.findViewById(R.id.img_create).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, GlobalData.gTodoMemoryCache.size());
        THTodo todo = GlobalData.gTodoMemoryCache.values().iterator().next();
        assertEquals("buy diapers", todo.content);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void todoTheServerRefusesIsNotKept() throws Exception {
        Family.signUp();
        FamilyTodoCreateActivity screen = open();
        // only spaces: the screen sends it, the server refuses a blank to-do
        ((EditText) screen.findViewById(R.id.edt_content)).setText("   ");
        screen.findViewById(R.id.img_create).performClick();
        assertTrue(Family.await(() -> GlobalData.gTodoMemoryCache.isEmpty()));
    }

    @Test
    public void emptyTodoIsRefused() {
        FamilyTodoCreateActivity screen = open();
        screen.findViewById(R.id.img_create).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertTrue(GlobalData.gTodoMemoryCache == null || GlobalData.gTodoMemoryCache.isEmpty());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(screen.getString(R.string.family_todo_create_content_toast),
                ((TextView) toast.getView().findViewById(R.id.toast_contentTV)).getText().toString());
    }
}
