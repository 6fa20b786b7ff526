/*
 * Connects NewRecommendForAppActivity's fields and click handler to its layout views using
 * ButterKnife's helper classes. The constructor looks up five views by id, assigns the three that
 * back fields, and routes clicks from all five into target.onClick through debouncing listeners.
 * unbind reverses this by clearing those fields and listeners, and it can run only once.
 */
package com.seltanex.soltefen.views.MyInfo.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public class NewRecommendForAppActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding{
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private NewRecommendForAppActivity target;

    /**
     * Kept so unbind can remove each view's click listener.
     */
    private View inviteByFbView;
    private View inviteByWechatView;
    private View emailBtnView;
    private View messageBtnView;
    private View moreBtnView;

    @UiThread
    public NewRecommendForAppActivity_ViewBinding(NewRecommendForAppActivity target) {
        // Binds against the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewRecommendForAppActivity_ViewBinding(NewRecommendForAppActivity target, View source) {
        // Lets the base class binding run before this class binds its own views.
        super(target, source);
        this.target = target;

        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.invite_by_facebook, "field 'inviteByFb' and method 'onClick'");
        target.inviteByFb = Utils.castView(view, R.id.invite_by_facebook, "field 'inviteByFb'", PressTextView.class);
        inviteByFbView = view;
        // Ignores further clicks until a reset posted to the main thread runs, so a quick double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.invite_by_wechat, "field 'inviteByWechat' and method 'onClick'");
        target.inviteByWechat = Utils.castView(view, R.id.invite_by_wechat, "field 'inviteByWechat'", PressTextView.class);
        inviteByWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_email, "field 'emailBtn' and method 'onClick'");
        target.emailBtn = Utils.castView(view, R.id.btn_email, "field 'emailBtn'", PressImageView.class);
        emailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The message and more buttons have no field, so only their clicks are bound.
        view = Utils.findRequiredView(source, R.id.btn_message, "method 'onClick'");
        messageBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
        moreBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewRecommendForAppActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest so a repeat call fails at the check above.
        this.target = null;

        target.inviteByFb = null;
        target.inviteByWechat = null;
        target.emailBtn = null;

        // Removing the listeners drops their references to the activity.
        inviteByFbView.setOnClickListener(null);
        inviteByFbView = null;
        inviteByWechatView.setOnClickListener(null);
        inviteByWechatView = null;
        emailBtnView.setOnClickListener(null);
        emailBtnView = null;
        messageBtnView.setOnClickListener(null);
        messageBtnView = null;
        moreBtnView.setOnClickListener(null);
        moreBtnView = null;

        // The base class bindings are cleared last, in reverse order of binding.
        super.unbind();
    }
}
