/*
 * Horizontal selector of milestone types whose items are ColorImageView instances, one built from
 * each MilestoneTypeBean.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.views.milestone.base.BaseHorizontalSelectView;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;

public class MilestoneTypeSelectView extends BaseHorizontalSelectView<MilestoneTypeBean> {
    public MilestoneTypeSelectView(Context context) {
        super(context);
    }

    public MilestoneTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a fresh view on every call, passing true as the second argument to
     * setMilestoneTypeBean.
     */
    @Override
    public View getCurrentItem(MilestoneTypeBean data) {
        ColorImageView view = new ColorImageView(getContext());
        view.setMilestoneTypeBean(data, true);
        return view;
    }

    /**
     * Returns false for both INVISIBLE and GONE.
     */
    public boolean isVisiable() {
        return getVisibility() == VISIBLE;
    }
}
