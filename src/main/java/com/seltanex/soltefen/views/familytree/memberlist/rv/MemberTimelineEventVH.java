/*
 * Binds one member timeline event into a list row and handles likes and comment clicks for it.
 * bind stores the row's position in its day, the current item and the full event list, then calls
 * bindEventInfo. bindEventInfo fills the header, author, comment and like counts and the
 * comment/like strip. The like button listener sends changes through toggleLike, which updates the
 * held item and redraws at once, then reports the change to the server: an error undoes it and a
 * success pushes the new meta. Binding also consumes and clears two marks shared through AppState
 * (currentKey and activeTask).
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.seltanex.soltefen.views.bravavan.widget.TimelineCommentLayout;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import app.dialog.ToastUtils;

import java.util.List;

import like.LikeListener;

import app.network.ServerCallback;

import com.seltanex.soltefen.base.BaseViewHolder;

import app.validation.InputChecker;

/**
 * Row holder for one member timeline event. The like button, comment buttons and AI caption card
 * all act on the item last passed to bindEventInfo (mData), not on the item given to bind.
 */
public abstract class MemberTimelineEventVH extends BaseViewHolder<MemberTimelineEvent> {

    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.headerLayout)
    ViewGroup mHeader;
    @BindView(R.id.timelineDot)
    View leftDivider;
    @BindView(R.id.timelineTitleTV)
    TextView mTitleTV;
    @BindView(R.id.timelineSubTitleTV)
    TextView mSubTitleTV;
    @BindView(R.id.albumLL)
    ViewGroup mAlbumLL;
    @BindView(R.id.albumCountTV)
    TextView mAlbumCountTV;
    @BindView(R.id.author) TextView mAuthorTV;
    @BindView(R.id.caption_ai_timeline_album_layout)
    ConstraintLayout captionAiTimelineAlbumLayout;

    @BindView(R.id.iv_cmt)
    ImageView mCmtIV;
    @BindView(R.id.tv_cmt)
    TextView mCmtTV;

    @BindView(R.id.ib_like)
    NewLikeButton mLikeIV;

    @BindView(R.id.comment_bottom_layout) LinearLayout commentLikesContainer;
    @BindView(R.id.like_list_bravavan) BravaVanLikesLayout likesContainer;
    @BindView(R.id.timeline_comment_list) TimelineCommentLayout commentContainer;
    /**
     * Index of this row within its day, as passed to bind.
     */
    public int position2;
    public MemberTimelineEvent currentEvent;
    /**
     * Full list passed to bind; clickAiCaption casts its entries to NEvents and indexes it by the
     * event's indexInTimeline, and does nothing while it is null.
     */
    public List timelineEvents;
    /**
     * Read once per holder from the signed-in user's model, and false when no user model exists.
     */
    public final boolean aiCaptionEnabled;

    public MemberTimelineEventVH(View itemView) {
        super(itemView);
        AuthUserModel userModel = Global.getAuthUserModel();
        aiCaptionEnabled = userModel != null && userModel.showAiCaption();
        // The listener reads mData when the click happens, so it acts on whatever item the holder
        // holds at that moment. A like builds a new CommentModel for the current user with the
        // like-type string; an unlike passes the item's stored like model instead.
        mLikeIV.setOnLikeListener(new LikeListener() {
            @Override
            public void onLike(String likeButtonId) {
                CommentModel model = new CommentModel(UserSession.getUserId(), likeButtonId, Global.getStringResource(R.string.love_type_like_em));
                toggleLike(true,model);
            }

            @Override
            public void onUnlike(String likeButtonId) {
                toggleLike(false, mData.getMeLikeModel());
            }
        });
    }

    /**
     * The same comment_likes list feeds both the likes row and the comment list, and an empty list
     * hides the whole strip. getComment_likes must not return null, since isEmpty is called on it
     * directly.
     */
    public final void bindCommentLikes(MemberTimelineEvent event){
        if(event.getData().getComment_likes().isEmpty()){
            commentLikesContainer.setVisibility(View.GONE);
        }else {
            commentLikesContainer.setVisibility(View.VISIBLE);
            likesContainer.setLikesAsCommentModel(event.getData().getComment_likes());
            commentContainer.setCommentList(event.getData().getComment_likes());
        }
    }

    /**
     * Fetches the event again from timelineEvents by its indexInTimeline rather than using mData's
     * own NEvents. It then opens the album screen with a window around that index and drops fast
     * repeat clicks.
     */
    @OnClick({R.id.caption_ai_timeline_album_layout})
    public void clickAiCaption(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (timelineEvents == null) {
            return;
        }
        NEvents events = (NEvents) timelineEvents.get(mData.getData().indexInTimeline);
        AlbumEventHolder holder = new AlbumEventHolder(events);
        holder.setCacheable(true);
        AlbumSocialActivity.launch(v.getContext(), holder.setShowMore(false).setEventWindow(events.indexInTimeline, timelineEvents));
    }

    /**
     * The comment views open comments only for events that are not the diary guide and that have a
     * non-empty id; clickSocialBar below skips both checks.
     */
    @OnClick({R.id.iv_cmt, R.id.tv_cmt})
    public void clickCmtBtn(View v){
        if(!ClickUtils.isFastClick(v) && !mData.getData().isDiaryGuide() && InputChecker.validateNotEmpty(mData.getData().id, true)){
            openComments(v.getContext(), true);
        }
    }

    @OnClick({R.id.action_bar})
    public void clickSocialBar(View v) {
        if(!ClickUtils.isFastClick(v)){
            openComments(v.getContext(), true);
        }
    }

    /**
     * Both click handlers pass true for force2Comment.
     */
    public abstract void openComments(Context context, boolean force2Comment);

    /**
     * Stores the row context before bindEventInfo, so the listeners and clickAiCaption see this
     * item's list. Whenever the event has data, the AI caption visibility chosen by bindEventInfo
     * is then set again here by the member-based test.
     */
    public void bind(int positionInDay, MemberTimelineEvent item, MemberTimelineEvent currentItem, List allData) {
        position2 = positionInDay;
        currentEvent = currentItem;
        timelineEvents = allData;

        // positionInDay 0 is the first row of a day, so it gets no divider above it.
        if(positionInDay == 0) {
            topDivider.setVisibility(View.GONE);
        }
        else {
            topDivider.setVisibility(View.VISIBLE);
        }
        bindEventInfo(item);
        // Read after bindEventInfo, which may have swapped in the AppState copy, so the checks
        // below see the updated event.
        NEvents events = item.getData();
        if (events == null) {
            captionAiTimelineAlbumLayout.setVisibility(View.GONE);
            return;
        }
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(events.getBabyId());
        // The card needs the member in the cache, a member that is not view-only, both the user
        // flag and the per-member AppState flag, and an album with at least one picture. For
        // example, a server event at positionInDay 2 shows the card, while one at positionInDay 3
        // hides it.
        if (member != null && !member.isOnlyCanView() && aiCaptionEnabled
                && events.isAlbum() && events.pictures_count > 0
                && AppState.isAiCaptionEnabled(member.getMId())) {
            // 本地不显示 & 只有最前的3个显示AI标签
            if (positionInDay < 3 && !events.isLocal) captionAiTimelineAlbumLayout.setVisibility(View.VISIBLE);
            else captionAiTimelineAlbumLayout.setVisibility(View.GONE);
        } else {
            captionAiTimelineAlbumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Can also be called on its own to refresh a row. The AppState marks checked below are cleared
     * when they match, so a second call for the same event no longer takes them.
     */
    public void bindEventInfo(MemberTimelineEvent event) {
        super.bindData(event);
        // Without data there is nothing to show; bind hides the AI caption card itself.
        if (event.getData() == null) {
            return;
        }
        // the event marked in AppState is shown once, then the mark is cleared
        if (AppState.currentKey != null && AppState.currentKey.equals(event.getData().id) ) {
            event.getData().active = false;
            AppState.currentKey = null;
        }
        // replace the event by the pending updated copy held in AppState
        if (AppState.activeTask != null && AppState.activeTask.getEventId() != null && AppState.activeTask.getEventId().equals(event.getData().id)) {
            ((NEvents) AppState.activeTask.getData()).indexInTimeline = event.getData().indexInTimeline;
            event.setData((NEvents) AppState.activeTask.getData());
            AppState.activeTask = null;
        }

        // With a birthday age string, the title shows the age and the subtitle shows " · " plus
        // the photo date. Otherwise the date moves into the title and the subtitle is cleared.
        if(!TextUtils.isEmpty(event.getBirthdayAgeStr())) {
            mTitleTV.setText(event.getBirthdayAgeStr());
            mSubTitleTV.setText(" · "+event.getPhotoDateStr());
        }
        else {
            mTitleTV.setText(event.getPhotoDateStr());
            mSubTitleTV.setText(null);
        }
        // Calendar rows after the first hide the header: calendarPosition 0 keeps it, and 1 hides
        // it.
        if(event.isFromCalendar() && event.getCalendarPosition()>0){
            mHeader.setVisibility(View.GONE);
        }else {
            mHeader.setVisibility(View.VISIBLE);
        }

        mAlbumLL.setVisibility(View.GONE);

        mAuthorTV.setText(event.getAuthor());

        /**评论*/
        String cmtText = event.getCmtCount() > 0?("· "+ event.getCmtCount()):null;
        // A count of zero gives null text, so no number is shown; a count of 3 becomes "· 3". The
        // like count below follows the same rule.
        mCmtTV.setText(cmtText);
        /**点赞*/
        mLikeIV.setLiked(event.isMeLiked(), event.getMeLikeType());
        String likeText = event.getLikeCount()>0?("· "+ event.getLikeCount()):null;
        mLikeIV.setText(likeText);

        // Uses the adapter position, not the position within the day.
        if (getBindingAdapterPosition() < 3 && aiCaptionEnabled && event.getData().pictures_count > 0) {
            captionAiTimelineAlbumLayout.setVisibility(View.VISIBLE);
        } else {
            captionAiTimelineAlbumLayout.setVisibility(View.GONE);
        }
        bindCommentLikes(event);

    }

    /**
     * Applies the change locally first so the button and strip update at once, then reports it to
     * the server. Diary guide events and events without an id are ignored, so no server call is
     * made for them.
     */
    public void toggleLike(boolean isLike, CommentModel like){
        if(mData.getData().isDiaryGuide()){
            return;
        }
        if(!InputChecker.validateNotEmpty(mData.getData().id, true)){
            return;
        }
        mData.setMeLiked(isLike, like);
        String likeText = mData.getLikeCount()>0?("· "+ mData.getLikeCount()):null;
        mLikeIV.setText(likeText);
        mLikeIV.setLiked(mData.isMeLiked(), mData.getMeLikeType());

        bindCommentLikes(mData);

        //update
        String tag = "like";
        if(like != null){
            tag = like.getType();
        }
        final MemberTimelineEvent likedData = mData;
        Global.updateLikeState(likedData.getData().id, likedData.isMeLiked(), false, tag, new ServerCallback() {
            // The callback keeps the item it was sent for, and only redraws the row if the holder
            // still shows that item.
            @Override
            public void onError(int errorCode, ServerError err) {
                ToastUtils.showToastRes(R.string.save_err_msg);
                // undo the local like change
                likedData.setMeLiked(!isLike, like);
                if (mData != likedData) {
                    return;
                }
                String likeText = mData.getLikeCount()>0?("· "+ mData.getLikeCount()):null;
                mLikeIV.setText(likeText);
                mLikeIV.setLiked(mData.isMeLiked(), mData.getMeLikeType());
                bindCommentLikes(mData);
            }

            @Override
            public void onSuccess(int responseCode, Object responseObj) {
                updateEventMeta(responseCode, (LikesModel) responseObj);
            }

            // Builds the update from likedData's local count and like state, its comment_likes_str
            // and its calendar flag; the response values are not passed on.
            private void updateEventMeta(int responseCode, LikesModel model) {
                NEventsFactory.getInstance().updateEventMetaAsync(
                        likedData.getData().id,
                        likedData.getLikeCount(),
                        likedData.isMeLiked(),
                        likedData.getData().comment_likes_str,
                        likedData.isFromCalendar()
                );
            }
        });
    }

}
