/*
 * Adds a milestone block to the shared header and footer: a title coloured from the event's icon,
 * a line with the date and the baby's age on that date, and a tappable area that opens the
 * milestone detail screen. The header, footer and comment list are filled by the superclass first,
 * then the milestone views are filled when the bean carries a growth event. Taps on the like and
 * comment buttons still go through the superclass.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.milestone.MilestoneDetailActivity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.view.ColorImageView;

import java.util.Date;

public class MilestoneViewVH extends HeaderFooterHolder {

    @BindView(R.id.tv_milestone_title)
    public TextView milestoneTitleTv;
    @BindView(R.id.tv_milestone_time)
    public TextView milestoneTimeTv;
    @BindView(R.id.iv_milestone_type)
    public ColorImageView milestoneIconIv;

    private GrowthEvent growthEvent;
    /**
     * Captured once, from the layout, before any color is applied.
     */
    private ColorStateList defaultTitleColors;

    public MilestoneViewVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BaseEntity bean, ActivityBase activity, int position) {
        // The header, footer and comments are filled first, and the milestone fields after.
        super.setData(bean, activity, position);
        if(bean != null && bean.getMilestone() != null){
            growthEvent = bean.getMilestone().growthEvent;
            if(growthEvent != null) {
                // Saved before the first setTextColor call, so a recycled holder can return to the
                // layout color for events without an icon.
                if(defaultTitleColors == null) {
                    defaultTitleColors = milestoneTitleTv.getTextColors();
                }
                if(growthEvent.getIcon() != null) {
                    milestoneIconIv.setMilestoneTypeBean(growthEvent.icon);
                    // The icon color string must be one Color.parseColor accepts, or it throws.
                    // Without an icon, the title uses its default color from the layout.
                    milestoneTitleTv.setTextColor(Color.parseColor(growthEvent.icon.color));
                } else {
                    milestoneTitleTv.setTextColor(defaultTitleColors);
                }
                milestoneTitleTv.setText(growthEvent.caption);
                // taken_at_gmt is read as milliseconds since the epoch. The line reads as the
                // formatted date, a middle dot, then the age on that date counted from the baby's
                // birthday.
                milestoneTimeTv.setText(DateHelper.prettifyDate(new Date(growthEvent.taken_at_gmt))
                        +" · "
                        +DateHelper.ymddayFromBirthday(bean.getBaby().getBirthday(),new Date(growthEvent.taken_at_gmt))
                );
            }
        }
    }

    /**
     * Returns the id of the event stored by the latest bind whose bean had a milestone.
     */
    private String getEventId() {
        return growthEvent.id;
    }

    @OnClick(R.id.ll_milestone)
    @Override
    public void onClick(View view) {
        // The superclass handles the like and comment ids; for the milestone area its switch
        // matches nothing, so only the case below acts.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_milestone:
                MilestoneDetailActivity.startMilestoneDetailActivity(view.getContext(), getEventId(), true);
                break;
            default:
                break;
        }
    }
}
