/*
 * Wires ChatMsgBaseVH's fields to their layout views and connects avatar click, failure-icon click
 * and bubble long-press to the holder's handlers. Required-view lookups fail at bind time if an id
 * is missing or has the wrong type. Subclass bindings call this constructor first and this unbind
 * last; unbind nulls every field and detaches every listener, and a second call throws.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgBaseVH_ViewBinding implements Unbinder {
    private ChatMsgBaseVH target;
    /**
     * View references held only so unbind can remove the listeners set on them.
     */
    private View view2131297024;
    private View view2131298149;
    private View view2131298209;

    @UiThread
    public ChatMsgBaseVH_ViewBinding(final ChatMsgBaseVH target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
        // Found as a plain view and then cast, because the avatar serves both as a field and as a
        // click source.
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClickAvatar'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        view2131298149 = view;
        // The debouncing listener filters rapid repeated clicks before calling the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvatar(p0);
            }
        });
        target.layoutChatStatus = Utils.findRequiredViewAsType(source, R.id.layout_chat_status, "field 'layoutChatStatus'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.ivSendFail, "field 'ivSendFail' and method 'onClickFail'");
        target.ivSendFail = Utils.castView(view, R.id.ivSendFail, "field 'ivSendFail'", ImageView.class);
        view2131298209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFail(p0);
            }
        });
        target.tvSendSuccess = Utils.findRequiredViewAsType(source, R.id.tvSendSuccess, "field 'tvSendSuccess'", TextView.class);
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'tvRead'", TextView.class);
        target.pgbSending = Utils.findRequiredViewAsType(source, R.id.pgbSending, "field 'pgbSending'", ProgressBar.class);
        // The bubble is bound only for its long-press handler, with no field. Subclass bindings
        // may add a click listener to the same view, and the two coexist.
        view = Utils.findRequiredView(source, R.id.bubble, "method 'OnLongClick'");
        view2131297024 = view;
        // A plain listener, not debounced; its return value is whatever the holder's OnLongClick
        // returns.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.OnLongClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatMsgBaseVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any repeated unbind hit the check above.
        this.target = null;

        target.tvTime = null;
        target.tvSendTime = null;
        target.ivAvatar = null;
        target.layoutChatStatus = null;
        target.ivSendFail = null;
        target.tvSendSuccess = null;
        target.tvRead = null;
        target.pgbSending = null;

        view2131298149.setOnClickListener(null);
        view2131298149 = null;
        view2131298209.setOnClickListener(null);
        view2131298209 = null;
        view2131297024.setOnLongClickListener(null);
        view2131297024 = null;
    }
}
