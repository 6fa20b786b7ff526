/*
 * Connects the fragment to its layout. After the base binding runs, seven views are looked up into
 * the fragment's fields, and two buttons get debounced listeners that call addBuddy and addBaby.
 * unbind() clears this level's fields and listeners first and then calls the base unbind, so
 * teardown runs in the reverse order of setup.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class BravaVanBabiesFragment_ViewBinding extends FragmentBase_ViewBinding {
    private BravaVanBabiesFragment target;

    /**
     * The add-buddies button, also stored as mAddBuddyBtn. It is kept here so unbind() can detach
     * its listener.
     */
    private View view2131296589;
    /**
     * The default add button has no fragment field, so this reference is its only handle for
     * unbind().
     */
    private View view2131296590;

    @UiThread
    public BravaVanBabiesFragment_ViewBinding(final BravaVanBabiesFragment target, View source) {
        // The base class binds its part before this level fills its own fields.
        super(target, source);

        this.target = target;

        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_default_titleTV, "field 'mTitleTV'", TextView.class);
        target.mBuddyGroup = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_info_segmentation_bar, "field 'mBuddyGroup'", ViewGroup.class);
        target.mBuddyTitleTV = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_titleTV, "field 'mBuddyTitleTV'", TextView.class);
        // Fetched as a plain View so one reference can be cast into the field and also receive the
        // click listener.
        view2131296589 = Utils.findRequiredView(source, R.id.bravavan_babies_addBtn, "field 'mAddBuddyBtn' and method 'addBuddy'");
        target.mAddBuddyBtn = Utils.castView(view2131296589, R.id.bravavan_babies_addBtn, "field 'mAddBuddyBtn'", TextView.class);
        view2131296589.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addBuddy(clicked);
            }
        });
        target.mRV = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_rv, "field 'mRV'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_info_loading, "field 'mLoadingView'", FrameLayout.class);
        target.mInfoTV = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_info_tv, "field 'mInfoTV'", TextView.class);
        // Looked up only to attach its click handler; no field stores this button.
        view2131296590 = Utils.findRequiredView(source, R.id.bravavan_babies_default_addBtn, "method 'addBaby'");
        view2131296590.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addBaby();
            }
        });
    }

    @Override
    public void unbind() {
        BravaVanBabiesFragment target = this.target;
        // A second unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.mBuddyGroup = null;
        target.mBuddyTitleTV = null;
        target.mAddBuddyBtn = null;
        target.mRV = null;
        target.mLoadingView = null;
        target.mInfoTV = null;

        view2131296589.setOnClickListener(null);
        view2131296589 = null;
        view2131296590.setOnClickListener(null);
        view2131296590 = null;

        // Base teardown runs last, after this level's references are gone.
        super.unbind();
    }
}
