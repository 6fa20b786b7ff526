/*
 * Binds the fragment's title and image views from the inflated layout and routes taps on the image
 * to clickImg1. unbind clears those references and the listener, and may run only once.
 */
package com.seltanex.soltefen.skin;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

public class SkinViewPagerItem_ViewBinding extends FragmentBase_ViewBinding {
    private SkinViewPagerItem target;

    /**
     * Holds the image view so unbind can remove its click listener.
     */
    private View view2131298481;

    @UiThread
    public SkinViewPagerItem_ViewBinding(final SkinViewPagerItem target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, naming the field in the
        // message.
        target.mTV = Utils.findRequiredViewAsType(source, R.id.skin_vp_nameTV, "field 'mTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.skin_vp_IV, "field 'mIV' and method 'clickImg1'");
        target.mIV = Utils.castView(view, R.id.skin_vp_IV, "field 'mIV'", ImageView.class);
        view2131298481 = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a rapid double
        // tap reaches clickImg1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickImg1(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SkinViewPagerItem target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTV = null;
        target.mIV = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        view2131298481.setOnClickListener(null);
        view2131298481 = null;

        super.unbind();
    }
}
