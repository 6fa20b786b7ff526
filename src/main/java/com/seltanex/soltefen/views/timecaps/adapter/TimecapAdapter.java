/*
 * Shows a list of TimecapEntity groups, one row each with a title, a count, an icon and a "new"
 * badge. The base adapter creates a TimeCapHolder for each row through onCreate and passes each
 * row's position and entity to onBind, which hands them to setData. Tapping a row hides its badge,
 * records the current count as lastCount, posts a TimecapEntityItemFreshEvent with the entity and
 * position, and opens TimecapSubActivity for that entity.
 */
package com.seltanex.soltefen.views.timecaps.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.timecaps.TimecapSubActivity;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.event.TimecapEntityItemFreshEvent;

import org.greenrobot.eventbus.EventBus;

public class TimecapAdapter extends BaseRecyclerAdapter<TimecapEntity> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_timecap, parent, false);
        return new TimeCapHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, TimecapEntity data) {
        TimeCapHolder holder = (TimeCapHolder) viewHolder;
        holder.setData(RealPosition, data);
    }

    class TimeCapHolder extends BaseHolder {
        @BindView(R.id.timecap_title_tv)
        TextView titleTv;
        @BindView(R.id.timecap_count_tv)
        TextView countTv;
        @BindView(R.id.timecap_icon_iv)
        ImageView iconIv;
        @BindView(R.id.timecap_new_iv)
        TextView newIv;

        public TimeCapHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, so the views and the click listener are set again for the new entity
         * and a recycled holder keeps nothing from its earlier row.
         */
        public void setData(int position, TimecapEntity data) {
            titleTv.setText(data.title);
            countTv.setText(Global.getString(R.string.timecap_count, data.count));
            // The icon loads only for a non-empty URL. Otherwise iconIv is cleared.
            if (!TextUtils.isEmpty(data.icon_url))
                ImageLoaderHelper.getInstance().show(data.icon_url, iconIv);
            else
                iconIv.setImageDrawable(null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newIv.setVisibility(View.GONE);
                    // lastCount is updated before the event is posted, so anything receiving the
                    // event gets the entity already changed.
                    data.lastCount = data.count;
                    EventBus.getDefault().post(new TimecapEntityItemFreshEvent(data, position));
                    TimecapSubActivity.launchAcitivty(v.getContext(), data);
                }
            });
            // Badge visibility is worked out from hasNew on each bind rather than left over from
            // the last row this holder showed.
            newIv.setVisibility(data.hasNew() ? View.VISIBLE : View.GONE);
        }
    }
}
