package com.seltanex.soltefen.chat;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.rv.ChatMsgAdapter;
import com.seltanex.soltefen.views.im.views.mission.model.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat's message rows: each type's row, on either side, has the views its holder binds. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {
    @Test
    public void everyMessageRowHasTheViewsItsHolderBinds() {
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        ChatMsgAdapter adapter = new ChatMsgAdapter();
        List<String> failed = new ArrayList<>();
        for (int viewType = 0; viewType < MsgType.values().length * MsgGravity.values().length; viewType++) {
            try {
                adapter.onCreateViewHolder(list, viewType);
            } catch (RuntimeException e) {
                failed.add(MsgVM.getType(viewType) + " " + MsgVM.getGravity(viewType) + ": " + e);
            }
        }
        assertTrue("rows that don't bind:\n" + String.join("\n", failed), failed.isEmpty());
    }

    @Test
    public void aReceivedTextShowsItsTime() {
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        MsgVM msg = new MsgVM(MsgType.TEXT, "bo");
        msg.gravity = MsgGravity.LEFT;
        msg.text = "Hi";
        ChatMsgAdapter adapter = new ChatMsgAdapter();
        adapter.setData(Collections.singletonList(msg));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, msg.getViewType());
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvTime).getVisibility());
    }

    @Test
    public void aCompletedTaskWithoutItsCompleterKeepsNoLineOfTheTaskBefore() {
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        MsgVM open = new MsgVM(MsgType.TASK, "bo");
        open.gravity = MsgGravity.LEFT;
        open.task = new Task("t1");
        open.task.active = true;
        open.task.content = "tidy the toys";
        MsgVM done = new MsgVM(MsgType.TASK, "bo");
        done.gravity = MsgGravity.LEFT;
        done.task = new Task("t2");
        done.task.active = true;
        done.task.completed = true; // no completion time or completer came with it
        ChatMsgAdapter adapter = new ChatMsgAdapter();
        adapter.setData(Arrays.asList(open, done));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, open.getViewType());
        adapter.onBindViewHolder(row, 0);
        TextView line = row.itemView.findViewById(R.id.tvCompleteTime);
        assertEquals(View.VISIBLE, line.getVisibility());

        adapter.onBindViewHolder(row, 1); // the same holder, recycled for the completed task
        assertEquals(View.GONE, line.getVisibility());
    }
}
