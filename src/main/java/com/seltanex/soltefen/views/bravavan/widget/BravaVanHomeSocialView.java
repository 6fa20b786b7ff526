/*
 * Builds the social bar under a timeline item: like icon and count, comment count, a list of
 * comment rows, a likes list and a comment bar. setDataId must run before any click or refresh,
 * since every path reads timelineBean, mId and mPosition. A like tap flips the icon at once and
 * posts or deletes the like on the server; the callback updates the bean and local storage and
 * redraws the bar. Comment taps either call cmtBtnListener or open the item's detail screen and
 * post EventBus events. The visibility of mDynamicCmtView decides "feed" mode, so show and hide
 * also switch how likes and comment taps behave.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.event.BravavanCmtAutoScrollEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.event.BravavanHomeShowCmtBarEvent;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithDiary;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BravaVanHomeSocialView extends FrameLayout {

    @BindView(R.id.social_divide)
    View mSocialTopDivider;

    @BindView(R.id.bravavan_social_like_iv)
    ImageView mLikeIv;
    @BindView(R.id.bravavan_social_like_count_tv)
    TextView mLikeTV;
    @BindView(R.id.bravavan_social_cmt_count_tv)
    TextView mCmtTV;

    @BindView(R.id.bravavan_social_likesView)
    BravaVanLikesView mLikesView;
    @BindView(R.id.bravavan_social_cmtBtn)
    ViewGroup cmtBtn;
    @BindView(R.id.bravavan_social_dynamic_cmt_view)
    LinearLayout mDynamicCmtView;
    @BindView(R.id.bravavan_social_cmtBar)
    BravaVanCmtBar mCmtBar;

    private String mId;
    private int mPosition;
    /**
     * Holds the item this view is bound to; the like callback compares against it by reference to
     * detect rebinding.
     */
    private TimelineItemWithEventBase timelineBean;
    /**
     * Sent with every BravavanHomeShowCmtBarEvent; showCmtsInfo resets it to null when the item
     * has comments.
     */
    private CommentModel mCmt = null;
    public SocialViewCmtListener cmtBtnListener;

    public BravaVanHomeSocialView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BravaVanHomeSocialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BravaVanHomeSocialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bravavan_home_social_layout, this, true);
        ButterKnife.bind(this);
    }

    /**
     * May be called again for a new item; it rebinds the data, replaces both bar listeners and
     * redraws the likes and comments from scratch.
     */
    public void setDataId(final int position, String mbID, TimelineItemWithEventBase timelineBean) {
        this.mId = mbID;
        this.mPosition = position;
        this.timelineBean = timelineBean;

        // Mode 2 makes taps on the bar post a BravavanHomeShowCmtBarEvent instead of focusing the
        // inline editor (see writeCmt).
        mCmtBar.setMode(2);
        mCmtBar.setOnClickListener(v -> writeCmt());
        // Inside this lambda the name timelineBean refers to the parameter, so the event carries
        // the bean passed in this call; the final true is what sets it apart from the event
        // writeCmt posts.
        mCmtBar.emojiClickListener = () -> {
            if (mCmtBar.getMode() == 2) EventBus.getDefault().post(new BravavanHomeShowCmtBarEvent(mPosition, timelineBean, mCmt, true));
        };

        // Both redraws read timelineBean and isFeed, so they must run after the fields above are
        // set.
        showLikesInfo();
        showCmtsInfo();
    }

    public void setTopDividerShowFlag(boolean visible) {
        mSocialTopDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The comment bar shows no avatar of the user, so there is nothing to hide. */
    public void hideMyAvatar() {
    }

    /**
     * Making mDynamicCmtView visible turns on feed mode in isFeed.
     */
    public void show() {
        mLikesView.setVisibility(VISIBLE);
        mDynamicCmtView.setVisibility(VISIBLE);
        mCmtBar.setVisibility(VISIBLE);
    }

    /**
     * Hiding mDynamicCmtView also turns off feed mode: likes are then sent with type 2, the likes
     * list is not refreshed, and the comment button only calls cmtBtnListener.
     */
    public void hide() {
        mLikesView.setVisibility(GONE);
        mDynamicCmtView.setVisibility(GONE);
        mCmtBar.setVisibility(GONE);
    }

    /**
     * A count of 5 gives the text " · 5"; a count of 0 or below clears the text.
     */
    private void showLikesInfo() {
        if (timelineBean.getLikeCount() > 0) {
            String text = " · " + timelineBean.getLikeCount();
            mLikeTV.setText(text);
        } else {
            mLikeTV.setText(null);
        }

        if (timelineBean.isMeLiked()) {
            mLikeIv.setImageResource(R.drawable.bravavan_liked);
            // imageTag records which drawable is shown, so clickLikeBtn can flip the icon without
            // asking the bean.
            mLikeIv.setTag(R.id.imageTag, R.drawable.bravavan_liked);
        } else {
            mLikeIv.setImageResource(R.drawable.bravavan_like_normal);
            mLikeIv.setTag(R.id.imageTag, R.drawable.bravavan_like_normal);
        }
        mLikeIv.setTag(R.id.iv_tag, mId);
        mLikeIv.setTag(R.id.iv_tag_icon, timelineBean.isMeLiked());
        // Reads the count text set just above, so this must stay after the text is updated.
        mLikeIv.setTag(R.id.iv_tag_mark, mLikeTV.getText().toString());

        if (isFeed()) {
            mLikesView.setLikesData(timelineBean.getLikes());
        }
    }

    private void showCmtsInfo() {
        // Old rows are removed first because the view is rebound for each item.
        mDynamicCmtView.removeAllViews();
        int cmtCount = timelineBean.getCmtCount();
        if (cmtCount > 0) {
            String text = " · " + cmtCount;
            mCmtTV.setText(text);

            // This reset runs only when the item has comments; with a zero count mCmt keeps its
            // old value.
            mCmt = null;
            List<CommentModel> cmts = timelineBean.getCmts();
            if (cmts != null) {
                // Walks the list backwards, so for comments [a, b, c] the rows are shown as c, b,
                // a. Null entries are skipped, and the count text comes from getCmtCount, not from
                // the list size.
                for (int i = cmts.size() - 1; i >= 0; i--) {
                    CommentModel cmt = cmts.get(i);
                    if (cmt == null) continue;
                    BravaVanCmtLiteItem itemView = new BravaVanCmtLiteItem(getContext());
                    itemView.setData(cmt, false);
                    // A tap on the avatar opens that user's member page; any other tap on the row
                    // opens the item's comments, scrolled to that comment.
                    itemView.mListener = (isAvatar, cmt1) -> {
                        if (isAvatar) {
                            NMemberDetailActivity.launchActivity(getContext(), "" + cmt1.user_id);
                        } else {
                            enterToViewCmt(cmt1);
                        }
                    };

                    mDynamicCmtView.addView(itemView);
                }
            }
        } else {
            mCmtTV.setText(null);
        }
    }

    @OnClick(R.id.bravavan_social_likeBtn)
    void clickLikeBtn() {

        // Without a network the tap changes nothing, not even the icon.
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }
        // Only the image is flipped here. The imageTag itself is rewritten later, by showLikesInfo
        // once the server answers; a failure restores the icon.
        Integer imageTag = (Integer) mLikeIv.getTag(R.id.imageTag);
        if (imageTag != null) {
            if (R.drawable.bravavan_like_normal == imageTag) {
                mLikeIv.setImageResource(R.drawable.bravavan_liked);
            } else {
                mLikeIv.setImageResource(R.drawable.bravavan_like_normal);
            }
        }

        // 微表情
        mLikeIv.animate().cancel();
        mLikeIv.animate().scaleX(1.2F)
                .scaleY(1.2F)
                .setDuration(200L)
                .setListener(new THAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mLikeIv.animate().scaleX(1.0F)
                                .scaleY(1.0F)
                                .setListener(new THAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        mLikeIv.animate().cancel();
                                    }
                                }).start();
                    }
                }).start();
        // The bean and id are captured so the server result is applied to the item that was
        // tapped, even if the view has since been rebound to another item.
        final TimelineItemWithEventBase likedBean = timelineBean;
        final String likedId = mId;
        THDataCallback<LikesModel> likeCallback = new THDataCallback<LikesModel>() {
            @Override
            public void dataLoadSuccess(int code, LikesModel likesModel) {
                // A returned like made by the current user counts as liked; a null result, or a
                // like by another user, counts as not liked.
                if (likesModel != null && likesModel.user_id == UserProvider.getUserId()) {
                    likedBean.addMyLike(likesModel);
                } else {
                    likedBean.removeMyLike();
                }

                // The view is redrawn only if it still shows the same bean; a rebound view is left
                // alone.
                if (timelineBean == likedBean) showLikesInfo();

                if (likesModel != null) {
                    BravavanHomeService.insertLikesDataToDBAsync(likesModel);
                } else {
                    BravavanHomeService.dislikeToDBAsync(likedId);
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                THToast.show(R.string.apply_request_failed);
                // Redrawing from the unchanged bean and tags puts back the icon that was flipped
                // before the request.
                if (timelineBean == likedBean) showLikesInfo();
            }
        };
        // Feed mode and non-feed mode send different like type codes to the server.
        int likeType = isFeed() ? 12 : 2;
        // The choice comes from the bean's liked state, not from the icon that was just flipped.
        if (!timelineBean.isMeLiked()) {
            NormalServerFactory.postLike(likeType, mId, null, likeCallback);
        } else {
            NormalServerFactory.deleteLike(likeType, mId, likeCallback);
        }
    }

    /**
     * Used when the comment button is tapped while the view is not in feed mode.
     */
    public interface SocialViewCmtListener {

        void onCmtBarClick();
    }

    @OnClick(R.id.bravavan_social_cmtBtn)
    void clickCmtsBtn() {
        // Outside feed mode the tap is passed to cmtBtnListener, or dropped when none is set.
        if (!isFeed()) {
            if (cmtBtnListener != null){
                cmtBtnListener.onCmtBarClick();
            }
            return;
        }
        // Opens the detail screen at the last comment in the list, which is the top row in
        // showCmtsInfo; with no comments it starts writing one instead.
        if (!timelineBean.getCmts().isEmpty()) {
            enterToViewCmt(timelineBean.getCmts().get(timelineBean.getCmts().size() - 1));
        } else {
            writeCmt();
        }
    }

    private void writeCmt() {
        // setDataId always sets mode 2, so after binding this posts the event with false; the
        // inline editor is focused only in other modes.
        if (mCmtBar.getMode() == 2) {
            EventBus.getDefault().post(new BravavanHomeShowCmtBarEvent(mPosition, timelineBean, mCmt, false));
        } else {
            mCmtBar.requestFocus4Edit(0);
        }
    }

    private void enterToViewCmt(CommentModel cmt) {
        // Posted as sticky so the detail screen still receives the id to scroll to once it starts
        // after this call.
        EventBus.getDefault().postSticky(new BravavanCmtAutoScrollEvent(cmt.id));

        // Rich text and text items open the diary screen; any other item type is cast to
        // TimelineItemWithAlbum and opens the album screen.
        if (timelineBean != null && (timelineBean.getEventType() == EventType.RICH_TEXT || timelineBean.getEventType() == EventType.TEXT)) {
            DiaryActivity.startDiary(getContext(),
                    isFeed(), true, (TimelineItemWithDiary) timelineBean, true);
        } else {
            AlbumSocialActivity.launch(getContext(), new AlbumEventHolder(((TimelineItemWithAlbum) timelineBean).getData()));
        }
    }

    private boolean isFeed() {
        return mDynamicCmtView.getVisibility() == VISIBLE;
    }

}
