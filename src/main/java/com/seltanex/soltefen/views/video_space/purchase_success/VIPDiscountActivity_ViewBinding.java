/*
 * Connects VIPDiscountActivity's view fields to the views with matching layout ids and sends
 * clicks on both buttons to the activity's onClick. unbind undoes all of this once: it clears the
 * fields and listeners and then lets the superclass clear its own bindings. The superclass
 * constructor binds its own views first.
 */
package com.seltanex.soltefen.views.video_space.purchase_success;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VIPDiscountActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public VIPDiscountActivity target;
    public View babyUpgradeView;
    public View backHomeView;

    @UiThread
    public VIPDiscountActivity_ViewBinding(VIPDiscountActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and names the field in the error message.
        target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.avatarIV, "field 'mAvatarIV'", ImageView.class);
        target.mCrownIV = Utils.findRequiredViewAsType(source, R.id.crownIV, "field 'mCrownIV'", ImageView.class);
        target.mContentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'mContentTV'", TextView.class);
        target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'mTimeTV'", TextView.class);
        target.mCardRoot = Utils.findRequiredViewAsType(source, R.id.cardRoot, "field 'mCardRoot'", LinearLayout.class);
        target.mBabyAvatarIV = Utils.findRequiredViewAsType(source, R.id.babyAvatarIV, "field 'mBabyAvatarIV'", ImageView.class);
        target.mBabyNameTV = Utils.findRequiredViewAsType(source, R.id.babyNameTV, "field 'mBabyNameTV'", TextView.class);
        target.mPricePB = Utils.findRequiredViewAsType(source, R.id.pricePB, "field 'mPricePB'", AppMainProgressBar.class);
        target.mBabyMoney1TV = Utils.findRequiredViewAsType(source, R.id.babyMoney1TV, "field 'mBabyMoney1TV'", TextView.class);
        target.mBabyMoney2TV = Utils.findRequiredViewAsType(source, R.id.babyMoney2TV, "field 'mBabyMoney2TV'", TextView.class);
        target.mBabyInfoTV = Utils.findRequiredViewAsType(source, R.id.babyInfoTV, "field 'mBabyInfoTV'", TextView.class);

        // One lookup serves both the field and the click handler, and the view is kept so unbind
        // can remove its listener.
        View view = Utils.findRequiredView(source, R.id.babyUpgradeBtn, "field 'mBabyUpgradeBtn' and method 'onClick'");
        target.mBabyUpgradeBtn = Utils.castView(view, R.id.babyUpgradeBtn, "field 'mBabyUpgradeBtn'", TextView.class);
        babyUpgradeView = view;
        // Butterknife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.backHomeBtn, "field 'mBackHomeBtn' and method 'onClick'");
        target.mBackHomeBtn = Utils.castView(view, R.id.backHomeBtn, "field 'mBackHomeBtn'", TextView.class);
        backHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding works only once; a second call finds target null and throws.
        VIPDiscountActivity t = target;
        if(t == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.mAvatarIV = null;
        t.mCrownIV = null;
        t.mContentTV = null;
        t.mTimeTV = null;
        t.mCardRoot = null;
        t.mBabyAvatarIV = null;
        t.mBabyNameTV = null;
        t.mPricePB = null;
        t.mBabyMoney1TV = null;
        t.mBabyMoney2TV = null;
        t.mBabyInfoTV = null;
        t.mBabyUpgradeBtn = null;
        t.mBackHomeBtn = null;

        // Removing the listeners stops the views from holding on to the activity through them.
        babyUpgradeView.setOnClickListener(null);
        babyUpgradeView = null;
        backHomeView.setOnClickListener(null);
        backHomeView = null;

        // The superclass clears its own bindings last.
        super.unbind();
    }
}
