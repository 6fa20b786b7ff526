/*
 * Wires the divider row's holder to its layout. The constructor looks up five views in the row's
 * view and stores them in the holder's fields. It also attaches click forwarders to three of them,
 * and unbind() undoes all of it. The three clickable views are also kept in this object's own
 * fields, because unbind() needs them to detach listeners after the holder's fields are cleared.
 * Construction must come first, and unbind() may run only once.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanBabiesFragment$BravavanBabiesSegmentationVH_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind() sets this to null, which is how a second unbind() is detected.
     */
    private BravaVanBabiesFragment.BravavanBabiesSegmentationVH target;

    /**
     * Kept only so unbind() can remove the click listeners from these three views after the
     * holder's fields are nulled.
     */
    private View view2131296592;
    private View view2131296593;
    private View view2131296589;

    @UiThread
    public BravaVanBabiesFragment$BravavanBabiesSegmentationVH_ViewBinding(final BravaVanBabiesFragment.BravavanBabiesSegmentationVH target, View source) {
        this.target = target;

        target.mSegmentationBar = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_info_segmentation_bar, "field 'mSegmentationBar'", ViewGroup.class);
        // Looked up as a plain View first so the same reference can be cast into the field and
        // also receive the listener. The description string names the field and method reported if
        // the view cannot be found.
        view2131296592 = Utils.findRequiredView(source, R.id.bravavan_babies_info_baby_empty, "field 'mBabyEmptyView' and method 'clickInfoView'");
        target.mBabyEmptyView = Utils.castView(view2131296592, R.id.bravavan_babies_info_baby_empty, "field 'mBabyEmptyView'", ViewGroup.class);
        // The debouncing listener collapses rapid repeat taps into one call on the holder.
        view2131296592.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickInfoView();
            }
        });
        // Like the add button below, this view forwards to clickAddFans, so tapping either one
        // opens the same add-relationship screen.
        view2131296593 = Utils.findRequiredView(source, R.id.bravavan_babies_info_buddy_empty, "field 'mBuddyEmptyView' and method 'clickAddFans'");
        target.mBuddyEmptyView = Utils.castView(view2131296593, R.id.bravavan_babies_info_buddy_empty, "field 'mBuddyEmptyView'", ViewGroup.class);
        view2131296593.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickAddFans(clicked);
            }
        });
        target.mTv = Utils.findRequiredViewAsType(source, R.id.bravavan_babies_titleTV, "field 'mTv'", TextView.class);
        view2131296589 = Utils.findRequiredView(source, R.id.bravavan_babies_addBtn, "field 'mAddBtn' and method 'clickAddFans'");
        target.mAddBtn = Utils.castView(view2131296589, R.id.bravavan_babies_addBtn, "field 'mAddBtn'", TextView.class);
        view2131296589.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickAddFans(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BravaVanBabiesFragment.BravavanBabiesSegmentationVH target = this.target;
        // A second call stops here instead of touching view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSegmentationBar = null;
        target.mBabyEmptyView = null;
        target.mBuddyEmptyView = null;
        target.mTv = null;
        target.mAddBtn = null;

        // Detaching the listeners drops the anonymous classes' captured reference to the holder.
        view2131296592.setOnClickListener(null);
        view2131296592 = null;
        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296589.setOnClickListener(null);
        view2131296589 = null;
    }
}
