/*
 * Shows the user's followed family members in a vertical list with pull-to-refresh. View setup
 * wires the adapter, the refresh listener and a scroll listener. A pull, a follow change event or
 * a name change event all go through loadDataOnCreate, which resets the page to 1 and calls
 * onLoadFinished to stop the spinner and clear the load-more flag. Each row binds one UserFollow
 * and shows its avatar, custom name, relation chain and a new tag, and a tap opens that member's
 * detail screen.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.familytree.followlist.model.FollowListModel;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollow;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoader2;
import app.member3.NameEvent;
import events.FollowChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FollowCollectionActivity extends ActivityBase {

    /**
     * Opens this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FollowCollectionActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.mRV)
    RecyclerView mRV;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private FollowCollectionAdapter adapter;
    /**
     * Page counter; loadDataOnCreate resets it to 1.
     */
    private int page = 1;
    List<FollowListModel> items = new ArrayList<>();
    /**
     * Set when the list reaches its bottom so the scroll listener reacts once; onLoadFinished
     * clears it.
     */
    private boolean loadingMore;

    @Override
    public int onCreateBase() {
        return R.layout.activity_personal_following_list;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the two event handlers below receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initActivityBaseView() {
        resetHeaderOffset();
        setTitle(R.string.follo_collection_title);
        mRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FollowCollectionAdapter();
        mRV.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::reload);
        mRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot scroll further down.
                // onLoadFinished runs before the flag is set, so the flag stays true and later
                // bottom hits are ignored until a reload clears it.
                if (!mRV.canScrollVertically(1) && !loadingMore) {
                    onLoadFinished(true);
                    loadingMore = true;
                }
            }
        });
    }

    private void reload() {
        loadDataOnCreate();
    }

    @Override
    public void loadDataOnCreate() {
        page = 1;
        onLoadFinished(false);
    }

    private void onLoadFinished(boolean isLoadMore) {
        // After loadDataOnCreate the page is 1, so this branch runs and resets both the load-more
        // flag and the refresh spinner.
        if (page > 0) {
            loadingMore = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both handlers run on the main thread, so reloading can touch the swipe layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowChangeEvent event) {
        loadDataOnCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        loadDataOnCreate();
    }

    public static class FollowCollectionAdapter extends RecyclerView.Adapter {

        List<FollowListModel> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ((FollowListItemVH)viewHolder).bind(position, getItemCount(), items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Every view type inflates the same row layout and builds a FollowListItemVH, which
            // lets onBindViewHolder cast without checking.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow_collection_call_me, viewGroup, false);
            return new FollowListItemVH(view);
        }

        public class FollowListItemVH extends RecyclerView.ViewHolder {

            @BindView(R.id.ivAvatar)
            ImageView ivAvatar;

            @BindView(R.id.tvRelation)
            TextView tvRelation;
            @BindView(R.id.tvRemark)
            TextView tvRemark;

            @BindView(R.id.tvTag)
            TextView tvTag;

            @BindView(R.id.tvPending)
            TextView tvPending;

            private UserFollow userFollow;

            public FollowListItemVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(int position, int itemCount, FollowListModel followListModel) {
                // Rows whose data is missing or is not a UserFollow are left untouched.
                if (null == followListModel || null == followListModel.data || !(followListModel.data instanceof UserFollow)) {
                    return;
                }

                // Every branch sets all four margins, so a recycled row never keeps another
                // position's spacing. With three items, row 0 gets a 16dp top margin, row 2 a 40dp
                // bottom margin and row 1 none. A one-item list matches position 0 first and gets
                // only the top margin.
                if (position == 0) {
                    ViewUtils.setMargins2(itemView, 0, DensityUtils.dpToPx(16), 0, 0);
                } else if (position == itemCount - 1) {
                    ViewUtils.setMargins2(itemView, 0,0, 0, DensityUtils.dpToPx(40));
                } else {
                    ViewUtils.setMargins2(itemView, 0,0, 0, 0);
                }
                userFollow = (UserFollow)followListModel.data;

                // Without a follow user, the avatar shows the placeholder and the name is cleared.
                if (userFollow.follow != null) {
                    ImageLoader2.getInstance().displayWithPlaceholderId(userFollow.follow.profile_picture, ivAvatar, R.drawable.default_avatar_circle_img);
                    tvRelation.setText(userFollow.follow.getCustomName());
                } else {
                    ivAvatar.setImageResource(R.drawable.default_avatar_circle_img);
                    tvRelation.setText("");
                }

                tvRemark.setText(userFollow.getRelationChain());

                // The tag shows only for follows created within the last 24 hours whose id
                // FollowStatus does not yet report as followed.
                tvTag.setVisibility(userFollow.showNewTag() ? View.VISIBLE : View.GONE);
            }

            /**
             * With no id given, the binding attaches this handler to the whole row view.
             */
            @OnClick
            public void onClick(View view) {
                if (userFollow == null || userFollow.follow == null) {
                    return;
                }
                // Recording the id makes showNewTag false on later binds. The tag is also hidden
                // here so the change shows without a rebind.
                userFollow.setClick();
                tvTag.setVisibility(View.GONE);
                // The member id is passed as a string.
                NMemberDetailActivity.launchActivity(view.getContext(), userFollow.follow.id + "");
            }
        }
    }

}
