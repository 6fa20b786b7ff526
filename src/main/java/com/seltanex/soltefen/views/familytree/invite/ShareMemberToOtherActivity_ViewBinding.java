/*
 * Binds the activity's title, subtitle and list fields to views in its layout and sets debounced
 * click listeners. The subtitle calls clickPermissionBtn, send calls clickSendBtn and skip calls
 * clickSkipBtn. unbind clears the fields and detaches all three listeners, and a second call
 * throws.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class  ShareMemberToOtherActivity_ViewBinding implements Unbinder {
    public ShareMemberToOtherActivity target;

    @UiThread
    public ShareMemberToOtherActivity_ViewBinding(final ShareMemberToOtherActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is not in the layout.
        target.title = Utils.findRequiredViewAsType(source, R.id.share_member_v2_title, "field 'title'", TextView.class);

        // The subtitle is both a field and a click target, so it is found once here and then cast
        // to TextView for the field.
        View view = Utils.findRequiredView(source, R.id.share_member_v2_subtitle, "field 'subTitle' and method 'clickPermissionBtn'");
        target.subTitle = Utils.castView(view, R.id.share_member_v2_subtitle, "field 'subTitle'", TextView.class);
        subTitleView = view;
        // Debouncing drops rapid repeat taps, so one quick double tap does not open the permission
        // picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPermissionBtn(p0);
            }
        });

        target.rv = Utils.findRequiredViewAsType(source, R.id.share_member_v2_rv, "field 'rv'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.share_member_v2_btn_send, "method 'clickSendBtn'");
        sendView = view;
        // A debounced Send keeps a double tap from posting the invitation twice before the screen
        // closes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSendBtn(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_member_v2_btn_skip, "method 'clickSkipBtn'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSkipBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareMemberToOtherActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.rv = null;

        // Detaching each listener drops its anonymous listener's reference to the activity.
        subTitleView.setOnClickListener(null);
        subTitleView = null;

        sendView.setOnClickListener(null);
        sendView = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    public View subTitleView;
    public View sendView;
    public View skipView;
}
