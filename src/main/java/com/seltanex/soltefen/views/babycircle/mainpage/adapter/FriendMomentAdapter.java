/*
 * Feeds a mixed list of circle entries into a RecyclerView. getItemViewType returns each entity's
 * type, or 0 for a null entry. onCreate maps that type to a layout and holder class, and onBind
 * switches on the same type again to cast the holder and fill it. The two switches must list the
 * same cases, because a type that only one handles gets cast to the wrong holder class. The host
 * activity is passed to most holders and supplies invite data for the invite entry.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.baby.circle.adapters.BabyCircleInviteAndApplyVH;
import com.seltanex.soltefen.views.babycircle.FriendCircleActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

public class FriendMomentAdapter extends BaseRecyclerAdapter<BaseEntity> {

    private ActivityBase mActivity;

    public FriendMomentAdapter(ActivityBase activity) {
        mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is shown with the type-0 notify layout.
        BaseEntity moment = mDatas.get(position);
        if (moment != null)
            return moment.type;
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
        View view;
        switch (type) {
            case 0:
                // The parent is passed with attach false so layout params resolve against the
                // RecyclerView without adding the view; RecyclerView attaches it later.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_notify, parent, false);
                return new NotifyViewVH(view);
            // Types 4 and 10 share one layout and holder.
            case 4:
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_oneday, parent, false);
                return new OnedayViewVH(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_album, parent, false);
                return new AlbumViewVH(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_diary, parent, false);
                return new DiaryViewVH(view);
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_birthday, parent, false);
                return new BirthdayViewVH(view);
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_milestone, parent, false);
                return new MilestoneViewVH(view);
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_obmetix, parent, false);
                return new ObmetixVH(view);
            // Invite-entry type; the holder's data comes from the host activity, not from the
            // entity.
            case 100001:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_invite_entry, parent, false);
                return new BabyCircleInviteAndApplyVH(view);
            // Any unlisted type falls back to the common notification layout, and onBind's default
            // case matches it.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_common_view, parent, false);
                return new CommNotificationVH(view);

        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int pos, BaseEntity moment) {
        // The type is derived again from the position, which matches the holder created for that
        // position while the data is unchanged.
        switch (getItemViewType(pos)) {
            case 0:
                ((NotifyViewVH) holder).setData(moment);
                break;
            case 4:
            case 10:
                ((OnedayViewVH) holder).setData(moment, mActivity, pos);
                break;
            case 2:
                ((AlbumViewVH) holder).setData(moment, mActivity, pos);
                break;
            case 5:
                ((DiaryViewVH) holder).setData(moment, mActivity, pos);
                break;
            case 6:
                ((BirthdayViewVH) holder).setData(moment, mActivity, pos);
                break;
            case 7:
                ((MilestoneViewVH) holder).setData(moment, mActivity, pos);
                break;
            case 13:
                ((ObmetixVH) holder).setData(moment, mActivity, pos);
                break;
            case 100001:
                // The invite entry is filled only when the host is FriendCircleActivity and has
                // invite data; otherwise the holder is left as it was.
                if(mActivity instanceof FriendCircleActivity && ((FriendCircleActivity)mActivity).mInviteData != null) {
                    ((BabyCircleInviteAndApplyVH) holder).setData(((FriendCircleActivity) mActivity).mInviteData);
                }
                break;
            // Pairs with onCreate's default branch, so every unlisted type is cast to
            // CommNotificationVH.
            default:
                ((CommNotificationVH) holder).setData(moment, mActivity, pos);
                break;
        }
    }
}
