/*
 * Binds group members to rows of a filterable list. Each row uses friend_click_item, and its
 * ViewHolder finds the avatar, name and container views once. Rows are not drawn in setContent:
 * the member and its holder are submitted together as a Task to AsyncLoaderEasy, and the holder's
 * ViewModel callbacks draw the avatar and name. Filtering is handed to the owning fragment's
 * ListFilter, which replaces this adapter's data.
 */
package com.hyphenate.chat.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.adapter.BaseAdapter;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GroupMember;

import java.util.List;

import velvenor.freedom.tools.LoaderEasy.AsyncLoaderEasy;
import velvenor.freedom.tools.LoaderEasy.DataKey;
import velvenor.freedom.tools.LoaderEasy.Task;
import velvenor.freedom.tools.LoaderEasy.ViewModel;

public class FriendClickAdapter extends BaseAdapter<GroupMember, FriendClickAdapter.ViewHolder> implements Filterable{
    /**
     * Kept only so getFilter can create the fragment's inner ListFilter, which needs an enclosing
     * fragment instance.
     */
    FriendClickFragment fragment;
    public FriendClickAdapter(FriendClickFragment fragment, Context context, List<GroupMember> members){
        super(context);
        setData(members);
        this.fragment = fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.friend_click_item;
    }

    @Override
    public void initContentLayout(View contentView, ViewHolder vh) {
        vh.initView(contentView);
    }

    @Override
    public void setContent(int i, GroupMember member, ViewHolder vh) {
        // The row is not filled here; the member and holder go to the loader together, and drawing
        // happens later in showDefaultView or showDataToView.
        AsyncLoaderEasy.getInstance().submitTask(new Task(member, vh));
    }

    @Override
    public FriendClickAdapter.ViewHolder createViewHolder(View itemView) {
        // The holder starts empty; its views are looked up afterwards in initContentLayout through
        // initView.
        return new ViewHolder();
    }

    /**
     * Row holder that the loader can call back with a member; it also carries a string key through
     * getValidKeyForView and setValidKeyForView.
     */
    public class ViewHolder implements ViewModel {
        /**
         * Nothing in this adapter writes this key itself; it is only read and written through the
         * two valid-key methods.
         */
        public String dataKey;
        ImageView imageView;
        TextView tvName;
        LinearLayout layoutContent;

        public void initView(View view) {
            layoutContent = (LinearLayout)view.findViewById(R.id.layoutContent);
            imageView = (ImageView)view.findViewById(R.id.imageView);
            tvName = (TextView)view.findViewById(R.id.tvName);
        }

        @Override
        public void showDataToView(DataKey chatMember) {
            // Any DataKey that is not a GroupMember leaves the row as it was.
            if (chatMember instanceof GroupMember) {
                setUserInfoToView((GroupMember) chatMember);
            }
        }

        @Override
        public String getValidKeyForView() {
            return dataKey;
        }

        @Override
        public void setValidKeyForView(String validKeyForView) {
            this.dataKey = validKeyForView;
        }

        private void setUserInfoToView(GroupMember chatMember) {
            // A member without a user still resets both views, so a recycled row never keeps the
            // previous member's avatar or name.
            if (chatMember.user == null) {
                imageView.setImageResource(R.drawable.image_head_user2_rounded);
                tvName.setText("");
            } else {
                if (TextUtils.isEmpty(chatMember.user.getAvatar())) {
                    imageView.setImageResource(R.drawable.image_head_user2_rounded);
                } else {
                    // The placeholder resource is passed along so the image view has a default
                    // while the avatar URL loads.
                    ImageLoaderHelper.getInstance().showCircle(chatMember.user.getAvatar(), imageView, R.drawable.image_head_user2_rounded);
                }

                // The name comes from the member's getName, not from the user object, although a
                // user is required to reach this line.
                tvName.setText(chatMember.getName());
            }
        }

        @Override
        public void showDefaultView(DataKey dataKey) {
            if (dataKey instanceof GroupMember) {
                setUserInfoToView((GroupMember)dataKey);
            }
        }

    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter, which takes the fragment's dataSource as it is at that
        // moment.
        return fragment.new ListFilter();
    }
}
