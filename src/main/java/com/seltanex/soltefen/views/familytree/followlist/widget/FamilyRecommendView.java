/*
 * Shows a horizontally scrolling row of recommended people inside a CircleView, one card per
 * UserFollow. setData hands the model's list to the adapter built in onFinishInflate. Each
 * holder's bind stores its position and item and fills in the name, avatar and phone. A click on a
 * card either sends a follow or unfollow request for the item or opens the followed user's detail
 * screen. A successful request removes the card at the stored position and posts a
 * FollowChangeEvent.
 */
package com.seltanex.soltefen.views.familytree.followlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.network.ServerCallback;
import app.viewholder.ContextViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.circle.view.CircleView;
import com.seltanex.soltefen.views.familytree.followlist.model.FollowListModel;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollow;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;

import events.FollowChangeEvent;

import java.util.List;

public class FamilyRecommendView extends CircleView {
    @BindView(R.id.recommend_rv)
    RecyclerView recommendRV;

    public RecommendAdapter adapter;

    public FamilyRecommendView(Context context) {
        super(context);
    }

    public FamilyRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * recommendRV must already be bound when this runs. setData must not be called before this
     * method, because adapter is only created here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recommendRV.setItemAnimator(new DefaultItemAnimator());
        recommendRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Fixed size lets RecyclerView skip re-measuring itself when items are inserted or
        // removed, as toggleFollow does.
        recommendRV.setHasFixedSize(true);
        recommendRV.setFocusable(false);
        adapter = new RecommendAdapter();
        recommendRV.setAdapter(adapter);
    }

    /**
     * A null model or null data leaves the current list unchanged rather than clearing it. The
     * list goes through a raw List cast, so each element is cast to UserFollow only when bindItem
     * runs.
     */
    public void setData(FollowListModel model) {
        if (model != null && model.data != null) {
            adapter.setData((List) model.data);
        }
    }

    public class RecommendAdapter extends HeaderFooterAdapter {
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_building_story, parent, false);
            return new RecommendHolder(v);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
            // Every item in this adapter must be a UserFollow, or this cast throws
            // ClassCastException.
            bindHolder(holder, position, (UserFollow) item);
        }

        public void bindHolder(RecyclerView.ViewHolder holder, int position, UserFollow item) {
            ((RecommendHolder) holder).bind(position, item);
        }

        /**
         * Holds the position and item from the latest bind. toggleFollow and onClick act on these
         * stored values, not on a fresh lookup in the adapter.
         */
        public class RecommendHolder extends ContextViewHolder {
            @BindView(R.id.avatarIv)
            ImageView avatarIv;
            @BindView(R.id.nameTv)
            TextView nameTv;
            @BindView(R.id.correlateBtn)
            TextView correlateBtn;
            @BindView(R.id.phoneTv)
            TextView phoneTv;

            public int position;
            public UserFollow item;


            public RecommendHolder(View holder) {
                super(holder);
            }

            public void bind(int position, UserFollow item) {
                this.position = position;
                this.item = item;
                // Only the first card gets a leading gap. The first margin is 16dp for position 0
                // and 0 otherwise, and the third is always 10dp: position 0 gives (16dp, 0, 10dp,
                // 0), and position 3 gives (0, 0, 10dp, 0).
                ViewUtils.setMargins2(itemView, position == 0 ? DensityUtils.dpToPx(16) : 0, 0, DensityUtils.dpToPx(10), 0);
                User follow = item.follow;
                // When follow is null, the name, avatar and phone views are reset so they do not
                // keep whatever this holder showed last.
                if (follow != null) {
                    nameTv.setText(follow.display_name);
                    // avatar_default_male is passed as the placeholder, matching the image set in
                    // the null branch.
                    ImageLoader2.getInstance().displayWithPlaceholderId(item.follow.profile_picture, avatarIv, R.drawable.avatar_default_male);
                    phoneTv.setText(item.follow.phone);
                } else {
                    nameTv.setText(null);
                    avatarIv.setImageResource(R.drawable.avatar_default_male);
                    phoneTv.setText(null);
                }
            }

            /**
             * add chooses the relation value sent with the item's id: true sends "followed" and
             * false sends "unfollowed". Both outcomes share one success path: the card at the
             * position captured in the last bind is removed, and a FollowChangeEvent is posted on
             * the event bus. An error only shows a toast and leaves the card in place.
             */
            public final void toggleFollow(boolean add) {
                FamilyServerFactory.fetchMemberRelation("" + item.id, add ? "followed" : "unfollowed", new ServerCallback<UserFollow>() {

                    @Override
                    public void onSuccess(int type, UserFollow data) {
                        adapter.remove(position);
                        eventbus.EventBus.getDefault().post(new FollowChangeEvent());
                    }

                    @Override
                    public void onError(int type, ServerError err) {
                        ToastUtils.showToastRes(R.string.error_server);
                    }
                });
            }

            /**
             * Dispatches on the clicked view's id: unfollowBtn unfollows, correlateBtn follows,
             * and the raw-id view opens the member detail screen for the followed user. The raw-id
             * view does nothing when follow is null.
             */
            @OnClick({R.id.unfollowBtn, R.id.correlateBtn, 2131365206})
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.unfollowBtn:
                        toggleFollow(false);
                        break;
                    case R.id.correlateBtn:
                        toggleFollow(true);
                        break;
                    case 2131365206:
                        if (item.follow != null) {
                            NMemberDetailActivity.start(v.getContext(), "" + item.follow.id);
                        }
                        break;
                }
            }
        }
    }
}
