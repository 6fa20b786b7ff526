package com.seltanex.soltefen.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackHistoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * The feedback thread of the Me tab's feedback history (my_info FeedbackHistoryActivity): its
 * adapter shows the user's messages and the replies, each with its text, oldest first.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHistoryRowsTest {

    static FeedbackItem item(String content, boolean reply, long time) {
        FeedbackItem item = new FeedbackItem();
        item.content = content;
        item.reply = reply;
        item.created_at = new Date(time);
        item.setAttachments(new ArrayList<>());
        return item;
    }

    @Test
    public void rowsShowTheMessagesAndRepliesInTimeOrder() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        FeedbackHistoryAdapter adapter = new FeedbackHistoryAdapter(null);
        adapter.addItems(Arrays.asList(item("We fixed it", true, 2000L), item("Upload fails", false, 1000L)));

        String[] shown = new String[2];
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            shown[i] = ((TextView) holder.itemView.findViewById(R.id.content)).getText().toString();
            // No attachments: the images row is hidden.
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.layout_images).getVisibility());
        }
        assertEquals("Upload fails", shown[0]);
        assertEquals("We fixed it", shown[1]);
    }
}
