/*
 * Binds AddTagBigShowActivity's title, pager, tip and button views from a root view and routes
 * button clicks to clickEditBtn. unbind clears these views and then hands over to
 * ExtraToolbarBoundActivity_ViewBinding.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AddTagBigShowActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private AddTagBigShowActivity target;

    private View mBtnView;

    @UiThread
    public AddTagBigShowActivity_ViewBinding(AddTagBigShowActivity activity) {
        // Uses the window's decor view as the root, so every bound id must be found in the
        // activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddTagBigShowActivity_ViewBinding(AddTagBigShowActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mVP = Utils.findRequiredViewAsType(source, R.id.add_tag_big_show_vp, "field 'mVP'", ViewPager.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.add_tag_big_show_title, "field 'mTitleTV'", TextView.class);
        target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.add_tag_big_show_tips, "field 'mTipsTV'", TextView.class);
        View view;
        // The button view is kept so unbind can detach its listener. The debouncing listener drops
        // clicks that come too soon after another before calling clickEditBtn.
        view = Utils.findRequiredView(source, R.id.add_tag_big_show_btn, "field 'mBtn' and method 'clickEditBtn'");
        target.mBtn = Utils.castView(view, R.id.add_tag_big_show_btn, "field 'mBtn'", TextView.class);
        mBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickEditBtn(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddTagBigShowActivity target = this.target;
        // unbind may run only once: a second call throws, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVP = null;
        target.mTitleTV = null;
        target.mTipsTV = null;
        target.mBtn = null;

        mBtnView.setOnClickListener(null);
        mBtnView = null;

        super.unbind();
    }
}
