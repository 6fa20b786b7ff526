/*
 * Wires the invite screen's views to the activity. It fills the title, subtitle, list and three
 * button fields, and attaches debounced click listeners: the subtitle calls clickPermissionBtn,
 * the phone button calls clickInviteWithPhoneBtn, and the WeChat and Facebook handlers are called
 * from their surrounding layouts. unbind nulls the fields and detaches all four listeners, and it
 * throws if the bindings were already cleared.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AddFamilyOrFriendsActivity_ViewBinding implements Unbinder {
    public AddFamilyOrFriendsActivity target;

    /**
     * The four views that carry listeners are kept so unbind can detach them; the text fields
     * alone are not enough, because the WeChat and Facebook taps are on the layouts.
     */
    public View subTitleView;
    public View phoneInviteView;
    public View wechatInviteView;
    public View facebookInviteView;

    @UiThread
    public AddFamilyOrFriendsActivity_ViewBinding(final AddFamilyOrFriendsActivity target, View source) {
        this.target = target;
        target.mTopTitleTV = Utils.findRequiredViewAsType(source, R.id.mTopTitleTV, "field 'mTopTitleTV'", TextView.class);
        // The subtitle is found once and used both as the field and as the click target; castView
        // throws if it is not a TextView.
        View view = Utils.findRequiredView(source, R.id.mSubTitleTV, "field 'mSubTitleTV' and method 'clickPermissionBtn'");
        target.mSubTitleTV = Utils.castView(view, R.id.mSubTitleTV, "field 'mSubTitleTV'", TextView.class);
        this.subTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPermissionBtn(v);
            }
        });
        target.mRV = Utils.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
        // No listener is set on these two button fields themselves; the WeChat and Facebook
        // listeners go on the layouts bound below.
        target.mFacebookInviteBtn = Utils.findRequiredViewAsType(source, R.id.mFacebookInviteBtn, "field 'mFacebookInviteBtn'", TextView.class);
        target.mWechatInviteBtn = Utils.findRequiredViewAsType(source, R.id.mWechatInviteBtn, "field 'mWechatInviteBtn'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.mPhoneInviteBtn, "field 'mPhoneInviteBtn' and method 'clickInviteWithPhoneBtn'");
        target.mPhoneInviteBtn = Utils.castView(view2, R.id.mPhoneInviteBtn, "field 'mPhoneInviteBtn'", TextView.class);
        this.phoneInviteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInviteWithPhoneBtn(v);
            }
        });
        // initActivityBaseView hides this layout in the overseas region, and a hidden view gets no
        // taps, so its listener cannot be reached there.
        View view3 = Utils.findRequiredView(source, R.id.mInviteWechatLayout, "method 'clickInviteWithWechatBtn'");
        this.wechatInviteView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInviteWithWechatBtn(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.mInviteFacebookLayout, "method 'clickInviteWithFacebookBtn'");
        this.facebookInviteView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInviteWithFacebookBtn(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddFamilyOrFriendsActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mTopTitleTV = null;
            target.mSubTitleTV = null;
            target.mRV = null;
            target.mFacebookInviteBtn = null;
            target.mWechatInviteBtn = null;
            target.mPhoneInviteBtn = null;
            // Each listener is removed before its view reference is dropped, since afterwards no
            // reference would remain to detach it.
            this.subTitleView.setOnClickListener(null);
            this.subTitleView = null;
            this.phoneInviteView.setOnClickListener(null);
            this.phoneInviteView = null;
            this.wechatInviteView.setOnClickListener(null);
            this.wechatInviteView = null;
            this.facebookInviteView.setOnClickListener(null);
            this.facebookInviteView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
