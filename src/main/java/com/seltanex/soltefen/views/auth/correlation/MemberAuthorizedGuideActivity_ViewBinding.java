/*
 * Binds the guide screen's views into its activity and routes six clickable views to the
 * activity's handler methods, all looked up from one root view. The constructor must run on the UI
 * thread once the layout exists, because every lookup is required and fails if an id is missing.
 * The binding keeps each clickable view in its own field so that unbind can later strip their
 * listeners and null every view field in the activity. After unbind the binding is spent.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberAuthorizedGuideActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. Unbind nulls it, and that is how a second unbind is
     * detected.
     */
    public MemberAuthorizedGuideActivity target;

    /**
     * Held only so unbind can remove the click listener given to the view. topBarTv2 is both an
     * activity field and a click target; the other five views are click targets only.
     */
    public View viewTopBarTv2;
    public View viewMinePermissionBtn;
    public View viewNextBtn;
    public View viewWechatInvite;
    public View viewContactInvite;
    public View viewTopBarTv1;

    @UiThread
    public MemberAuthorizedGuideActivity_ViewBinding(final MemberAuthorizedGuideActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.guideTopBar, "field 'mTopBar'", ViewGroup.class);
        View view;
        // Looked up once as a plain View so the same instance can be cast into the field and also
        // get the click handler. The description names both uses, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.topBarTv2, "field 'mTopBarTv2' and method 'toStep2'");
        target.mTopBarTv2 = Utils.castView(view, R.id.topBarTv2, "field 'mTopBarTv2'", TextView.class);
        viewTopBarTv2 = view;
        // The library's debouncing listener drops a second click that lands before the first
        // click's posted reset has run, so a fast double tap reaches toStep2 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toStep2(v);
            }
        });
        target.mMineTitleTV = Utils.findRequiredViewAsType(source, R.id.mineTitleTV, "field 'mMineTitleTV'", TextView.class);
        target.mMineChangeBtn = Utils.findRequiredViewAsType(source, R.id.mineChangeBtn, "field 'mMineChangeBtn'", TextView.class);
        target.mMinePerTV1 = Utils.findRequiredViewAsType(source, R.id.mineTv1, "field 'mMinePerTV1'", TextView.class);
        target.mMinePerTV2 = Utils.findRequiredViewAsType(source, R.id.mineTv2, "field 'mMinePerTV2'", TextView.class);
        target.mMinePerTV3 = Utils.findRequiredViewAsType(source, R.id.mineTv3, "field 'mMinePerTV3'", TextView.class);
        target.mMineDivider = Utils.findRequiredView(source, R.id.mineDivider, "field 'mMineDivider'");
        target.mStep1TitleTV = Utils.findRequiredViewAsType(source, R.id.step1TitleTV, "field 'mStep1TitleTV'", TextView.class);
        target.mStep1Hint = Utils.findRequiredViewAsType(source, R.id.hint1TV, "field 'mStep1Hint'", TextView.class);
        target.mStep1RV = Utils.findRequiredViewAsType(source, R.id.step1RV, "field 'mStep1RV'", RecyclerView.class);
        target.mStep2Root = Utils.findRequiredViewAsType(source, R.id.step2Layout, "field 'mStep2Root'", ViewGroup.class);
        target.mWechatInviteTV = Utils.findRequiredViewAsType(source, R.id.wechatInviteTV, "field 'mWechatInviteTV'", TextView.class);
        target.mPhoneInviteTV = Utils.findRequiredViewAsType(source, R.id.phoneInviteTV, "field 'mPhoneInviteTV'", TextView.class);
        // From here on the views are only click sources, not activity fields, so no cast is done.
        view = Utils.findRequiredView(source, R.id.clickMinePermissionBtn, "method 'clickMinePermissionBtn'");
        viewMinePermissionBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMinePermissionBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clickNextBtn, "method 'clickNextBtn'");
        viewNextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNextBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.inviteWithWechatLayout, "method 'inviteWithWechat'");
        viewWechatInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inviteWithWechat(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.inviteByPhone, "method 'inviteWithContact'");
        viewContactInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inviteWithContact(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.topBarTv1, "method 'toStep1'");
        viewTopBarTv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toStep1(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing this.target first makes any later unbind throw
        // instead of touching the views twice.
        MemberAuthorizedGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity drop its view references. Code that reads them
        // after unbind gets null.
        target.mTopBar = null;
        target.mTopBarTv2 = null;
        target.mMineTitleTV = null;
        target.mMineChangeBtn = null;
        target.mMinePerTV1 = null;
        target.mMinePerTV2 = null;
        target.mMinePerTV3 = null;
        target.mMineDivider = null;
        target.mStep1TitleTV = null;
        target.mStep1Hint = null;
        target.mStep1RV = null;
        target.mStep2Root = null;
        target.mWechatInviteTV = null;
        target.mPhoneInviteTV = null;

        // Each anonymous listener holds the activity, so it is removed from its view to avoid
        // keeping the activity alive as long as the view lives.
        viewTopBarTv2.setOnClickListener(null);
        viewTopBarTv2 = null;
        viewMinePermissionBtn.setOnClickListener(null);
        viewMinePermissionBtn = null;
        viewNextBtn.setOnClickListener(null);
        viewNextBtn = null;
        viewWechatInvite.setOnClickListener(null);
        viewWechatInvite = null;
        viewContactInvite.setOnClickListener(null);
        viewContactInvite = null;
        viewTopBarTv1.setOnClickListener(null);
        viewTopBarTv1 = null;
    }
}
