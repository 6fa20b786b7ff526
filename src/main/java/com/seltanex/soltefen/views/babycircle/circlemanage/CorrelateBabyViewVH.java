/*
 * Footer row that shows how many buddies the user has, plus a "new" badge driven by the user-level
 * "circle_correlation" value, and opens CorrelationActivity on tap.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.babycircle.correlation.CorrelationActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.babycircle.mainpage.event.BadgeChangeEvent;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CorrelateBabyViewVH extends BaseHolder{
    @BindView(R.id.tv_attention_count)
    public TextView countTv;
    @BindView(R.id.iv_new)
    public TextView newIv;
    public CorrelateBabyViewVH(View itemView) {
        super(itemView);
    }
    public void setData(List<Baby> list) {
        // A null list shows a count of zero.
        countTv.setText(Global.getString(R.string.baby_attention_count, list != null ? list.size() : 0));
        int anInt = SoltefenKVProvider.getInstance().getUserKVInt("circle_correlation", 0);
        // Any positive stored value shows the badge, whatever the list contains.
        newIv.setVisibility(anInt > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.cl_item)
    public void onClick(View view) {
        // A tap while the badge is showing clears the stored value to zero and posts
        // BadgeChangeEvent so other badge counters can update; the screen then opens in every
        // case.
        if (newIv.getVisibility() == View.VISIBLE) {
            newIv.setVisibility(View.GONE);
            SoltefenKVProvider.getInstance().putUserKVInt("circle_correlation", 0);
            EventBus.getDefault().post(new BadgeChangeEvent());
        }
        CorrelationActivity.startCorrelationActivity(view.getContext());
    }
}
