package com.seltanex.soltefen.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.expression.ExpressionActivity;
import com.seltanex.soltefen.views.im.expression.ExpressionDataManager;
import com.seltanex.soltefen.views.im.expression.ExpressionGroupAdapter;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionGroupModel;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's expression button: the chat tab loads the server's expressions (user/expressions), and
 * the button then opens the expression panel with the server's group, and a sticker picked there
 * reaches the member.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExpressionTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theExpressionButtonOpensThePanelWithTheServersExpressions() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        ChatListTest.chatTab(main);
        assertTrue("expressions not loaded", Family.await(() -> ExpressionDataManager.getInstance().getServerExpressionBean() != null));
        ActivityController<ChatActivity> chat = ChatTextTest.chatWithBo(main, bo);
        chat.get().findViewById(R.id.ivExpression).performClick();
        Intent next = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(ExpressionActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ExpressionActivity> panel = Robolectric.buildActivity(ExpressionActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel slides in, then fills after a real-time delay
        assertTrue("group not shown", Family.await(() -> ChatTextTest.shows(panel.get().findViewById(R.id.expression_recycler_view), "Stickers") != null));
        assertNotNull("tab not shown", ChatTextTest.shows(panel.get().findViewById(R.id.expression_group_recycler_view), "Stickers"));

        // a sticker picked is sent to the member
        View list = panel.get().findViewById(R.id.expression_recycler_view);
        list.findViewById(R.id.img_expression_thumb).performClick();
        assertTrue(panel.get().isFinishing());
        shadowOf(chat.get()).receiveResult(next, Activity.RESULT_OK, shadowOf(panel.get()).getResultIntent());
        String[] boIm = {bo[1], bo[2]};
        assertTrue("not delivered", Family.await(() -> {
            try {
                String got = ChatTextTest.im("GET", "im/messages?since=0", boIm, null).toString();
                return got.replace("\\/", "/").contains("materials/sticker/201.png");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        panel.pause().stop().destroy();
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
    }

    @Test
    public void theFirstTabScrolledBackToAfterATapOnTheSecondIsTheHighlightedOne() {
        ExpressionGroupModel first = new ExpressionGroupModel(), second = new ExpressionGroupModel();
        first.id = 1;
        first.isSelected = true;
        second.id = 2;
        ExpressionBean bean = new ExpressionBean();
        bean.list = new ArrayList<>(Arrays.asList(first, second));
        ExpressionGroupAdapter tabs = new ExpressionGroupAdapter();
        tabs.setExpressionModel(bean);
        ExpressionGroupAdapter.ExpressionGroupVH tab = tabs.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        tabs.onBindViewHolder(tab, 1);
        tab.itemView.performClick();
        tabs.setSelect(first); // the panel scrolled back to the first group
        assertTrue(first.isSelected);
        assertFalse(second.isSelected);
    }
}
