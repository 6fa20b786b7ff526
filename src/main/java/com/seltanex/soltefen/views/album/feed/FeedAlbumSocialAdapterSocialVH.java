/*
 * Binds the social bar of a feed item: the like button with its count and the user's like type,
 * plus a comment-count suffix. A like updates optimistically: the event's flag flips and the
 * button refreshes at once, then the server update is sent. On success, the user's like entry in
 * the cached notification model is replaced, the model is saved, and the adapter is told to
 * refresh. On error, the flag is reverted. The comment button needs a network; it points the host
 * activity's comment bar at this item's list position and highlights it through callback, which
 * only bindWithCallback sets.
 */
package com.seltanex.soltefen.views.album.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dialog.ToastHelper;
import app.db2.NotificationRepository;
import app.network.ServerCallback;
import app.support.BaseItemViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import app.babies.UserSession;

import network.NetworkUtils;

import feed.album.FeedItem;
import feed.album.FeedSocialAdapter;

import java.util.List;

import like.LikeListener;

public class FeedAlbumSocialAdapterSocialVH extends BaseItemViewHolder {
    /**
     * Used for the comment highlight and for refreshing likes; binding through setData2 keeps
     * whatever value was set before.
     */
    public FeedSocialAdapter callback;

    @BindView(R.id.topSpace)
    View topSpaceView;

    @BindView(R.id.moduleLL)
    ViewGroup mSocialBar;

    @BindView(R.id.cmtBtn)
    TextView mCmtTV;

    @BindView(R.id.ll_share)
    ViewGroup layoutShareBtn;

    @BindView(R.id.tv_liked)
    NewLikeButton mLikeIV;

    public FeedAlbumSocialAdapterSocialVH(View itemView) {
        super(itemView);

        // The share button is always hidden in this bar.
        layoutShareBtn.setVisibility(View.GONE);
        ViewUtils.wrapMargins(topSpaceView)
                .setStartMargin(DensityUtils.dpToPx(26))
                .apply();

        ViewUtils.wrapMargins(mSocialBar)
                .setStartMargin(DensityUtils.dpToPx(26))
                .apply();

        // This is the starting padding; bindItem sets it again on each bind.
        itemView.setPadding(0, 0, DensityUtils.dpToPx(16), 0);

        // Both like and unlike pass the chosen type and go through toggleLike.
        mLikeIV.setOnLikeListener(new LikeListener() {
            @Override
            public void onLike(String likeType) {
                toggleLike(true, likeType);
            }

            @Override
            public void onUnlike(String likeType) {
                toggleLike(false, likeType);
            }
        });
    }

    private void updateCommentCount() {
        int cmtC = ((FeedItem)data).getEvent().comments_count;
        if(cmtC > 0) {
            // A count of 5 shows " · 5"; zero or a negative count clears the text.
            mCmtTV.setText(" · " + cmtC);
        } else {
            mCmtTV.setText(null);
        }
    }

    private void refreshLikeState() {
        updateLikeButton();
    }

    @OnClick
    public void clickCmtBtn(View v) {
        // Without a network only a toast shows, and no state changes.
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showToastRes(2131954061);
            return;
        }

        // Only a FeedAlbumSocialActivity context opens the comment bar; in any other context the
        // click does nothing.
        if(v.getContext() instanceof FeedAlbumSocialActivity) {
            FeedAlbumSocialActivity activity = (FeedAlbumSocialActivity) v.getContext();
            activity.currentFeed = ((FeedItem) data).getEvent();
            activity.showCmtBarAt(((FeedItem) data).getListPosition());
            callback.setHighlightPosition(((FeedItem) data).getListPosition());
        }
    }

    @Override
    public void setData2(Object target) {
        bindItem((FeedItem) target);
    }

    public void bindWithCallback(FeedSocialAdapter callback, FeedItem item) {
        this.callback = callback;
        bindItem(item);
    }

    public void bindItem(FeedItem item) {
        super.setData2(item);
        // item is dereferenced here with no null check; tagged feeds get a 2dp top padding, and
        // both cases keep 16dp at the end.
        if(item.isFeedTagged()) {
            itemView.setPadding(0, DensityUtils.dpToPx(2), DensityUtils.dpToPx(16), 0);
        } else {
            itemView.setPadding(0, 0, DensityUtils.dpToPx(16), 0);
        }
        // Without a group, the like and comment views keep their previous state.
        if(item.getGroup() != null) {
            refreshLikeState();
            updateCommentCount();
        }
    }

    public void toggleLike(boolean like, String likeType) {
        if(!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showToastRes(2131954061);
            return;
        }

        FamilyFeedsServerBean.FamilyFeedsBean feed = ((FeedItem) data).getEvent();
        // An item without an event sends no request and changes nothing.
        if(feed == null) {
            return;
        }
        // The local flag changes before the request, so the button shows the new state right away.
        feed.setIsLike(like, likeType);
        updateLikeButton();

        final FamilyFeedsServerBean.FamilyFeedsBean finalFeed = feed;
        // The request sends the updated feed.isLike, with 12 passed as the flag argument.
        NEventsFactory.getInstance().updateMemberFlag(feed.user_upload_id, feed.isLike, 12, likeType, new ServerCallback<LikesModel>() {
            @Override
            public void onSuccess(int requestCode, LikesModel result) {
                NotificationV2Model model = finalFeed.model;
                if(model != null) {
                    List<FamilyFeedsServerBean.FamilyFeedsBean> userFeeds = model.getUserFeeds();
                    if(userFeeds != null) {
                        for (FamilyFeedsServerBean.FamilyFeedsBean feed : userFeeds) {
                            // Entries match when id_str equals the event's id; every match is
                            // updated and the model is saved once per match.
                            if(TextUtils.equals(feed.id_str, finalFeed.id)) {
                                long myID = UserSession.getUserId();

                                // 删除用户原始 Like 标签
                                feed.likes.removeIf(lc -> lc.user_id == myID);

                                // A like adds a new entry with the user's id and type; an unlike
                                // keeps only the removal above.
                                if(finalFeed.isLike) {
                                    LikesModel lc = new LikesModel();
                                    lc.user_id = myID;
                                    lc.type = likeType;
                                    feed.likes.add(lc);
                                }

                                NotificationRepository.getInstance().save(model);
                            }
                        }
                    }

                    // The adapter is refreshed only when the feed has a cached model.
                    callback.updateLikes((FeedItem) data);
                }
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                ToastHelper.showToastRes(2131951796);
                // The flag is reverted to the opposite of the requested state, with the same type,
                // and the button is redrawn.
                finalFeed.setIsLike(!like, likeType);
                updateLikeButton();
            }
        });
    }

    public final void updateLikeButton() {
        // The count and liked state are read from the event on each call; a count of 3 appends " ·
        // 3" to the label.
        int lc = ((FeedItem) data).getEvent().likes_count;
        if(lc > 0) {
            mLikeIV.setText(Global.getStringResource(2131953335) + " · " + lc);
        } else {
            mLikeIV.setText(Global.getStringResource(2131953335));
        }
        mLikeIV.setLiked(((FeedItem) data).getEvent().getIsLike(), ((FeedItem) data).getEvent().getMeLikeType());
    }
}
