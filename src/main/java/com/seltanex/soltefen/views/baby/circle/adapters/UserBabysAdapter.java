/*
 * Lists a user's babies in a ListView, each row with avatar, name, age, and either a relation
 * label or an add button chosen by the item's state. Rows are recycled through a ViewHolder kept
 * in each view's tag. The adapter itself listens to every add button; a click opens
 * SendFollowDialog for that baby. On success the matching item is marked requested and the list
 * refreshed, so the row swaps its button for the pending label.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.views.baby.circle.widgets.SendFollowDialog;
import com.seltanex.soltefen.widgets.ImagePlus;

import java.util.Date;
import java.util.List;

public class UserBabysAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The list is stored as passed, not copied; applyForFamily is handed to SendFollowDialog on
     * each click.
     */
    public UserBabysAdapter(ActivityBase mContext, List<UserBabysModel> list, User user, boolean applyForFamily) {
        this.mContext = mContext;
        this.mDataList = list;
        this.li = LayoutInflater.from(mContext);
        this.mUser = user;
        this.mApplyForFaimily = applyForFamily;
    }

    private ActivityBase mContext;
    private List<UserBabysModel> mDataList;
    private LayoutInflater li;
    private User mUser;
    private boolean mApplyForFaimily;

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (mDataList != null) return mDataList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are never clickable as a whole; only the add button reacts to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates the row and caches its views in the tag; a recycled view reuses that
        // tag and skips the lookups.
        if (convertView == null) {
            convertView = li.inflate(R.layout.user_babys_adapter_item, null);

            holder = new ViewHolder();
            holder.headIP = (ImagePlus) convertView.findViewById(R.id.ubai_headIP);
            holder.nameTV = (TextView) convertView.findViewById(R.id.ubai_nameTV);
            holder.ageTV = (TextView) convertView.findViewById(R.id.ubai_ageTV);
            holder.relationInfo = (TextView) convertView.findViewById(R.id.ubai_alreadyInfo);
            holder.addBtn = (TextView) convertView.findViewById(R.id.ubai_addBtn);
            holder.babyLL = (LinearLayout) convertView.findViewById(R.id.ubai_babyLL);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row background depends on both list size and position.
        ViewHelper.setListViewBackGround(holder.babyLL, mDataList.size(), position);

        UserBabysModel rowItem = mDataList.get(position);
        // A missing avatar object is treated like an empty URL, giving the boy, girl or neutral
        // default head.
        String strAvatar = rowItem.avatar != null ? rowItem.avatar.rounded:"";
        if (TextUtils.isEmpty(strAvatar)) {
            if (rowItem.isBoy()) {
                holder.headIP.setImageResource(R.drawable.image_head_babyboy_rounded);
            }
            else if (rowItem.isGirl()) {
                holder.headIP.setImageResource(R.drawable.image_head_babygirl_rounded);
            }
            else {
                holder.headIP.setImageResource(R.drawable.image_head_baby_rounded);
            }
        }
        else {
            holder.headIP.setImageDrawableAvatar(strAvatar, R.drawable.image_head_baby_rounded);
        }
        holder.nameTV.setText(rowItem.name);

        // Age is computed against the current time at bind.
        String ageStr = DateHelper.ymddayFromBirthday(rowItem.getBirthday(), new Date());
        holder.ageTV.setText(ageStr);

        // "addable" shows the button and hides the label. Family, follower and requested each get
        // their label; any other state, null included, shows an empty label with no button.
        if ("addable".equals(rowItem.state)) {
            holder.relationInfo.setVisibility(View.GONE);
            holder.addBtn.setVisibility(View.VISIBLE);
        }
        else {
            if ("family".equals(rowItem.state))
                holder.relationInfo.setText(R.string.setting_baby_info_parents);
            else if ("follower".equals(rowItem.state))
                holder.relationInfo.setText(R.string.setting_baby_info_followers);
            else if ("requested".equals(rowItem.state))
                holder.relationInfo.setText(R.string.pending);
            else
                holder.relationInfo.setText("");
            holder.relationInfo.setVisibility(View.VISIBLE);
            holder.addBtn.setVisibility(View.GONE);
        }

        // The position is rewritten on every bind because a recycled button may have carried
        // another row's position.
        holder.addBtn.setTag(position);
        holder.addBtn.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The position tag set in getView picks the model, read from the list at click time.
        int position = (Integer) v.getTag();
        final UserBabysModel model = mDataList.get(position);
        if (model == null) return;
        final SendFollowDialog.OnSendRequestListener listener = new SendFollowDialog.OnSendRequestListener()
        {
            @Override
            public void sendSuccess() {
                super.sendSuccess();
                // Matches by id and updates only the first match; notifyDataSetChanged then
                // rebinds rows so this one shows the pending label.
                for (UserBabysModel m : mDataList) {
                    if (m.id.equals(model.id)) {
                        m.state = "requested";
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        };

        // The dialog needs the fragment manager of the ActivityBase given to the constructor.
        SendFollowDialog.showDialog(mContext.getSupportFragmentManager(), model, mApplyForFaimily, listener);
    }


    /**
     * Views cached per row; all are found once at inflation.
     */
    private class ViewHolder {
        LinearLayout babyLL;
        ImagePlus headIP;
        TextView nameTV;
        TextView ageTV;
        TextView relationInfo;
        TextView addBtn;
    }
}
