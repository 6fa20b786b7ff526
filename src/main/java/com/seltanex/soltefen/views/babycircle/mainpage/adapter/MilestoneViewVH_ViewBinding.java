/*
 * Extends the header-and-footer binding for MilestoneViewVH. The superclass constructor first
 * binds the inherited fields and buttons, then this binding adds the title, time and icon views
 * and sends taps on the milestone area to onClick. unbind clears this binding's own fields and
 * listener before handing over to the superclass.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.milestone.view.ColorImageView;

public class MilestoneViewVH_ViewBinding extends HeaderFooterHolder_ViewBinding {
    /**
     * Kept apart from the superclass's private target, so each level can check and clear its own
     * binding.
     */
    private MilestoneViewVH target;

    private View view7f0a09a6;

    public MilestoneViewVH_ViewBinding(final MilestoneViewVH target, View source) {
        super(target, source);

        this.target = target;

        target.milestoneTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_title, "field 'milestoneTitleTv'", TextView.class);
        target.milestoneTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_time, "field 'milestoneTimeTv'", TextView.class);
        target.milestoneIconIv = Utils.findRequiredViewAsType(source, R.id.iv_milestone_type, "field 'milestoneIconIv'", ColorImageView.class);
        view7f0a09a6 = Utils.findRequiredView(source, R.id.ll_milestone, "method 'onClick'");
        // Debouncing, so repeated quick taps do not each open the detail screen.
        view7f0a09a6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MilestoneViewVH target = this.target;
        // A second unbind throws here, before the superclass is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.milestoneTitleTv = null;
        target.milestoneTimeTv = null;
        target.milestoneIconIv = null;

        view7f0a09a6.setOnClickListener(null);
        view7f0a09a6 = null;

        // Called last, so the inherited fields and listeners are cleared after the milestone ones.
        super.unbind();
    }
}
