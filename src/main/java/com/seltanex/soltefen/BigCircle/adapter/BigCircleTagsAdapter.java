/*
 * Shows a feed item's tags by their real names. A tap passes the tapped tag to
 * CircleSwitchUriHelper.switchToBean, with null as the first argument.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.helper.CircleSwitchUriHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;

public class BigCircleTagsAdapter extends BaseRecycleViewAdapter<BigCircleTagInfoBean, BigCircleTagsAdapter.ViewHolder> implements View.OnClickListener {
    @Override
    public int setLayoutContent() {
        return R.layout.big_circle_feed_tag_name_view;
    }

    @Override
    public ViewHolder createNewViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        holder.tv.setText(getDataWithPosition(position).getRealName());
        // A tap goes to onClick, which reads the position back from this tag.
        holder.itemView.setTag(R.id.listview_tag1, position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is the one stored at bind time, not the holder's current adapter position.
        int position = (Integer)v.getTag(R.id.listview_tag1);
        BigCircleTagInfoBean tagInfo = getDataWithPosition(position);
        CircleSwitchUriHelper.switchToBean(null, tagInfo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every bind.
            tv = (TextView)itemView.findViewById(R.id.feed_tag_tv);
        }
    }
}
