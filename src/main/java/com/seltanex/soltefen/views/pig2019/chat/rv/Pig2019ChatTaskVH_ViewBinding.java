/*
 * Connects Pig2019ChatTaskVH to its layout and later disconnects it. The constructor looks up each
 * required view by id, stores it in the holder's field, and gives the add button and the task card
 * click listeners that both forward to clickAddTaskBtn. unbind clears the stored holder first,
 * then nulls the holder's fields and detaches both listeners, so a second call throws instead of
 * running again.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.widget.ChatWarningTipView;

public class Pig2019ChatTaskVH_ViewBinding implements Unbinder {
    private Pig2019ChatTaskVH target;

    /**
     * Kept only so unbind can take their listeners off again.
     */
    private View viewAddTaskBtn, viewTaskCard;

    @UiThread
    public Pig2019ChatTaskVH_ViewBinding(Pig2019ChatTaskVH target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has a different type.
        target.mTaskInfoRoot = Utils.findRequiredViewAsType(source, R.id.chat_fragment_task_info_root, "field 'mTaskInfoRoot'", ViewGroup.class);
        target.mTaskTitle = Utils.findRequiredViewAsType(source, R.id.chat_fragment_task_title_tv, "field 'mTaskTitle'", TextView.class);
        target.mTaskContent = Utils.findRequiredViewAsType(source, R.id.chat_fragment_task_content_tv, "field 'mTaskContent'", TextView.class);
        target.mTaskNew = Utils.findRequiredViewAsType(source, R.id.chat_fragment_task_cb, "field 'mTaskNew'", ImageView.class);
        target.vChatWarningTip = Utils.findRequiredViewAsType(source, R.id.vChatWarningTip, "field 'vChatWarningTip'", ChatWarningTipView.class);

        viewAddTaskBtn = Utils.findRequiredView(source, R.id.chat_fragment_task_add_btn, "method 'clickAddTaskBtn'");
        // A debouncing listener drops a tap that arrives too soon after the previous one, so a
        // quick double tap does not open two screens.
        viewAddTaskBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddTaskBtn(p0);
            }
        });

        viewTaskCard = Utils.findRequiredView(source, R.id.chat_fragment_task_card, "method 'clickAddTaskBtn'");
        viewTaskCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddTaskBtn(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Pig2019ChatTaskVH target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskInfoRoot = null;
        target.mTaskTitle = null;
        target.mTaskContent = null;
        target.mTaskNew = null;
        target.vChatWarningTip = null;

        viewAddTaskBtn.setOnClickListener(null);
        viewAddTaskBtn = null;
        viewTaskCard.setOnClickListener(null);
        viewTaskCard = null;
    }
}
