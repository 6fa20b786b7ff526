/*
 * Binds MemberPendingPageActivity's views and clicks to a layout through ButterKnife helpers, on
 * top of the base toolbar binding. The constructor looks up four required views into the
 * activity's fields. It attaches debounced listeners to the share and cancel buttons, both
 * forwarding to the activity's onClick. unbind reverses all of this.
 */
package com.seltanex.soltefen.views.familytree.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MemberPendingPageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    public MemberPendingPageActivity activity;
    public View shareButton;
    public View cancelButton;

    @UiThread
    public MemberPendingPageActivity_ViewBinding(final MemberPendingPageActivity activity, View sourceView) {
        super(activity, sourceView);
        this.activity = activity;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted string names the target in that error.
        activity.msgTv = Utils.findRequiredViewAsType(sourceView, R.id.msg_text_view, "field 'msgTv'", TextView.class);
        activity.avatarIv = Utils.findRequiredViewAsType(sourceView, R.id.portrait_img_view, "field 'avatarIv'", ImageView.class);
        activity.nameTv = Utils.findRequiredViewAsType(sourceView, R.id.name_text_view, "field 'nameTv'", TextView.class);
        activity.phoneTv = Utils.findRequiredViewAsType(sourceView, R.id.phone_view, "field 'phoneTv'", TextView.class);
        View sv = Utils.findRequiredView(sourceView, R.id.share_btn, "method 'onClick'");
        this.shareButton = sv;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        sv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View sv) {
                activity.onClick(sv);
            }
        });
        sv = Utils.findRequiredView(sourceView, R.id.cancel_invitation_btn, "method 'onClick'");
        this.cancelButton = sv;
        sv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View sv) {
                activity.onClick(sv);
            }
        });
    }

    @Override
    public void unbind() {
        MemberPendingPageActivity activity = this.activity;
        if (null == activity) {
            // A second unbind throws rather than doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.msgTv = null;
            activity.avatarIv = null;
            activity.nameTv = null;
            activity.phoneTv = null;
            // Listeners are removed and references dropped before the base unbind, so the buttons
            // no longer hold the activity.
            this.shareButton.setOnClickListener(null);
            this.shareButton = null;
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
            super.unbind();
        }
    }
}
