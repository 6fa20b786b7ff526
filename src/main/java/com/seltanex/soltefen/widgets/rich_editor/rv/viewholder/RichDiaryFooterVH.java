/*
 * Fills the footer row of a diary entry from a RichFooterDataModel and keeps its like and comment
 * state in step with the server, the diary screen and stored notifications. bindFooter writes the
 * author and date labels and resets the like button and comment count. It then either draws the
 * likes and comments cached on the model or fetches both. A like tap changes the model and views
 * first, then sends the request; success spreads the new state to the DiaryActivity event, the
 * event bus and notification records, and failure applies the opposite state. Async results are
 * stored on the model they were requested for and are drawn only if this holder still shows that
 * model.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import com.seltanex.soltefen.R;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.diary.events.ClickCmtsEvent;
import app.model.CommentItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.seltanex.soltefen.views.bravavan.widget.CmtsAdapter;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean.FamilyFeedsBean;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import network.NetworkUtils;

import app.babies.BabyCache;
import app.babies.UserSession;
import app.db2.NotificationRepository;
import app.dialog.ToastUtils;
import app.member3.MemberSyncResult;
import app.network.ServerCallback;

import eventbus.EventBus;

import like.LikeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Footer row of a diary entry: author line, post date, like button, likers list and comment list.
 * Like and comment taps do nothing on Soltefen admin posts.
 */
public class RichDiaryFooterVH extends RichBaseViewHolder {
    /**
     * Key for like requests and for both fetches. It is set on every bind from the model's
     * event_id, and an empty value skips loading.
     */
    public String eventId;
    /**
     * Set only through setReplyToId. When null or empty, a like is sent with flag type 2;
     * otherwise it is sent with 12.
     */
    public String replyToId;
    /**
     * Its context is checked when a like succeeds: the screen's event is updated only inside a
     * DiaryActivity.
     */
    public RecyclerView parentRecyclerView;

    @BindView(R.id.likeIV)
    NewLikeButton mLikeIV;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.authorTV)
    TextView tv, tv2, mCmtTV, mAuthor;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.likesView)
    BravaVanLikesLayout mLikesView;
    @BindView(R.id.cmtsRV)
    RecyclerView cmtsRV;

    public CmtsAdapter cmtsAdapter;
    public LinearLayoutManager cmtsLayoutManager;

    public RichDiaryFooterVH(View itemView, RecyclerView parentRecyclerView) {
        super(itemView);

        this.parentRecyclerView = parentRecyclerView;

        // Both directions of the like button go through onLikeClicked, and the boolean tells them
        // apart.
        mLikeIV.setOnLikeListener(new LikeListener() {
            @Override
            public void onLike(String likeType) {
                onLikeClicked(true, likeType);
            }

            @Override
            public void onUnlike(String likeType) {
                onLikeClicked(false, likeType);
            }
        });

        cmtsRV.setItemAnimator(new DefaultItemAnimator());
        // Stacking from the end anchors the comment list to its bottom edge.
        cmtsLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
        cmtsLayoutManager.setStackFromEnd(true);
        cmtsRV.setLayoutManager(cmtsLayoutManager);
        cmtsAdapter = new CmtsAdapter();
        // Tapping a comment posts it as a CommentItem on the event bus. The cast expects the
        // adapter to hold CommentModel items.
        cmtsAdapter.setOnItemClickListener((position, data) -> postCommentEvent(position, (CommentModel) data));
        cmtsRV.setAdapter(cmtsAdapter);
        cmtsRV.setFocusable(false);
    }

    /**
     * The focus, focus-change and destroy hooks of the base holder need no work in this row.
     */
    @Override
    public void requestFocus() {

    }

    @Override
    public void clearFocus() {

    }

    @Override
    public void bind(RichMetaDataModel model, boolean editable) {
        bindFooter((RichFooterDataModel) model, editable);
    }

    public void bindFooter(RichFooterDataModel model, boolean editable) {
        // Later steps read the inherited model field rather than the parameter, so the base bind
        // comes first.
        super.bind(model, editable);

        // Relation text falls back in order: the label for model.relation, then the current baby's
        // display relation, then babyName when no baby is current. For example, an unknown
        // relation with no current baby shows babyName.
        String relation = StringFormatUtils.getRelationLabel(model.relation);
        if(TextUtils.isEmpty(relation)) {
            if(BabyCache.getInstance().getCurrentBaby() == null) {
                relation = model.babyName;
            } else {
                relation = BabyCache.getInstance().getCurrentBaby().getDisplayRelation();
            }
        }
        tv.setText(ResourceUtils.getFormattedString(2131953312, ((RichFooterDataModel) this.model).babyName, relation));
        tv2.setText(ResourceUtils.getFormattedString(2131953311, DateUtils2.formatDateDefault(new Date(((RichFooterDataModel) this.model).postAt))));
        mLikeIV.setText(Global.getStringResource(2131953335));
        // The like button and comment count are reset so a recycled row shows no earlier entry's
        // state until cached or fetched data are drawn.
        mLikeIV.setLiked(false, model.like_type);
        mCmtTV.setText(null);
        mAuthor.setText(Global.getStringResource(2131953911) + Global.getStringResource(2131953472) + relation);

        // eventId must be set before the cache check, because that check returns early when it is
        // empty.
        eventId = model.event_id;
        bindCachedLikesAndComments();
    }

    public void onLikeClicked(final boolean like, final String likeType) {
        // Taps on admin posts change nothing and send nothing.
        if(((RichFooterDataModel)model).isSoltefenAdminPost()) {
            return;
        }

        // When offline, only a toast is shown; neither the model nor the request is touched.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(2131954061);
            return;
        }

        // The model and views change before the server answers, and onError reverses the change.
        updateLocalLike(like, likeType);
        updateLikes(((RichFooterDataModel) model).mLikeModel);
        // Captured so the callback writes to the entry that was liked, even if this holder is
        // rebound in the meantime.
        final RichFooterDataModel boundModel = (RichFooterDataModel) model;

        NEventsFactory.getInstance().updateMemberFlag(eventId, like, TextUtils.isEmpty(this.replyToId) ? 2 : 12, likeType, new ServerCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                LikesModel likesModel = (LikesModel) o;
                handleLikeSuccess(requestCode, likesModel);
            }

            public void handleLikeSuccess(int requestCode, LikesModel likesModel) {
                CommentLikesFactory.submitLike(likesModel);
                long currentUserId = UserSession.getUserId();
                boundModel.mLikeModel.label = boundModel.event_id;
                // Inside DiaryActivity only, a like adds the returned like as a comment like and
                // an unlike removes the current user's entry. The count and flag are then taken
                // from the updated model before being written back.
                if (parentRecyclerView.getContext() instanceof DiaryActivity) {
                    NEvents event = ((DiaryActivity) parentRecyclerView.getContext()).enterBean.getEvent();
                    if (event != null) {
                        // 更新评论的likes
                        if (like) {
                            event.addCommentLikeModel(new CommentModel(likesModel));
                        } else {
                            event.removeCommentLikeModel(new CommentModel(UserSession.getUserId(), "", ""));
                        }
                        event.likes_count = boundModel.mLikeModel.getEffectiveCount();
                        event.isLike = boundModel.mLikeModel.liked;
                        // 回写数据库 同步其他界面
                        NEventsFactory.getInstance().updateEventFlagsAsync(event.id, event.likes_count, event.isLike, event.comment_likes_str);
                    }
                }

                // Posts the new like state, followed by two refresh events, on the bus.
                EventBus.getDefault().post(new MemberSyncResult(boundModel.mLikeModel.liked, boundModel.mLikeModel.likes, null));
                EventBus.getDefault().post(new BravavanHomeListDataSetChangeEvent());
                EventBus.getDefault().post(new TimelineReloadDataFromDBEvent());
                // Every stored notification for this entry gets the user's like mirrored into its
                // first feed; the feed is created when the list is missing or empty. The user's
                // earlier likes are removed first, so repeated taps leave at most one entry: like,
                // unlike, like ends with exactly one.
                List<NotificationV2Model> notificationV2Models = NotificationRepository.getInstance().findByEventId(boundModel.notificationEventId);
                for (NotificationV2Model notificationModel : notificationV2Models) {
                    if (notificationModel != null) {
                        // 1.获取数据内容
                        List<FamilyFeedsBean> mListFamilyFeeds = notificationModel.getUserFeeds();
                        // 2.找到当前点赞目标
                        FamilyFeedsBean feedsBean;
                        if (mListFamilyFeeds != null && !mListFamilyFeeds.isEmpty()) {
                            feedsBean = mListFamilyFeeds.get(0);
                            if (feedsBean.likes == null){
                                feedsBean.likes = new ArrayList<>();
                            }
                            feedsBean.likes.removeIf(likesModel1 -> likesModel1.user_id == currentUserId);
                            if (boundModel.mLikeModel.liked) {
                                LikesModel myLike = new LikesModel();
                                myLike.user_id = currentUserId;
                                myLike.type = likeType;
                                feedsBean.likes.add(myLike);
                            }
                        } else {
                            mListFamilyFeeds = new ArrayList<>();
                            feedsBean = new FamilyFeedsBean();
                            if (feedsBean.likes == null) feedsBean.likes = new ArrayList<>();
                            feedsBean.likes.removeIf(likesModel1 -> likesModel1.user_id == currentUserId);
                            if (boundModel.mLikeModel.liked) {
                                LikesModel myLike = new LikesModel();
                                myLike.user_id = currentUserId;
                                myLike.type = likeType;
                                feedsBean.likes.add(myLike);
                            }
                            mListFamilyFeeds.add(feedsBean);
                            notificationModel.setUserFeeds(mListFamilyFeeds);
                        }
                        NotificationRepository.getInstance().save(notificationModel);
                    }
                }
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                // Failure shows a toast, applies the opposite of the attempted state to undo the
                // early change, and redraws.
                ToastUtils.showToastRes(2131951796);
                updateLikeState(RichDiaryFooterVH.this, !like, likeType);
                refreshLikes(RichDiaryFooterVH.this, ((RichFooterDataModel) model).mLikeModel);
            }
        });
    }

    /**
     * Two independent fetches, one for like state and one for comments; either may finish first.
     */
    public final void loadLikesAndComments() {
        final RichFooterDataModel boundModel = (RichFooterDataModel) model;
        CommentLikesFactory.fetchLikeStateAsync(eventId, new ServerCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                Pair likeState = (Pair) o;
                applyLikeState(requestCode, likeState);
            }

            public void applyLikeState(int requestCode, Pair likeState) {
                if (likeState != null) {
                    // Only the second element of the result pair is used. It is stored on the
                    // requested model even if the row has moved on, so a later bind of that entry
                    // draws it from cache. The identity check keeps another entry's row from being
                    // overwritten.
                    boundModel.mLikeModel = (CommentLikesFactory.LikeState) likeState.second;
                    if (model == boundModel) {
                        refreshLikes(RichDiaryFooterVH.this, (CommentLikesFactory.LikeState) likeState.second);
                    }
                }
            }

            // Errors are ignored, and the footer keeps the reset state from bindFooter.
            @Override
            public void onError(int requestCode, ServerError error) {
            }
        });
        CommentLikesFactory.fetchLikeListAsync(eventId, new ServerCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                Pair commentsResult = (Pair) o;
                applyComments(requestCode, commentsResult);
            }

            public void applyComments(int requestCode, Pair commentsResult) {
                if (commentsResult != null) {
                    // Same pattern as the like state: cache the result on the requested model and
                    // draw it only if the row is still bound to it.
                    boundModel.cmtsModel = (List<CommentModel>) commentsResult.second;
                    if (model == boundModel) {
                        refreshComments(RichDiaryFooterVH.this, (List<CommentModel>) commentsResult.second);
                    }
                }
            }

            @Override
            public void onError(int requestCode, ServerError error) {
            }
        });
    }

    private void bindCachedLikesAndComments() {
        // Without an event id there is nothing to load or show.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Either cache being present counts as loaded, so no fetch happens. updateLikes ignores a
        // null state, and updateComments treats null as no comments.
        if (((RichFooterDataModel) model).cmtsModel != null || ((RichFooterDataModel) model).mLikeModel != null) {
            // Likes are drawn first because updateComments checks whether the likes view is empty.
            updateLikes(((RichFooterDataModel) model).mLikeModel);
            updateComments(((RichFooterDataModel) model).cmtsModel);

            // Each stored notification for this entry gets the cached lists copied into its first
            // feed, which is created if missing. Likes are replaced only when a like state exists;
            // comments are always replaced, even with null.
            List<NotificationV2Model> notificationV2Models = NotificationRepository.getInstance().findByEventId(((RichFooterDataModel) model).notificationEventId);
            for (NotificationV2Model notificationModel : notificationV2Models) {
                if (notificationModel != null) {
                    // 1.获取数据内容
                    List<FamilyFeedsBean> mListFamilyFeeds = notificationModel.getUserFeeds();
                    // 2.找到当前点赞目标
                    FamilyFeedsBean feedsBean;
                    if (mListFamilyFeeds != null && !mListFamilyFeeds.isEmpty()) {
                        feedsBean = mListFamilyFeeds.get(0);
                        if (((RichFooterDataModel) model).mLikeModel != null) {
                            feedsBean.likes = ((RichFooterDataModel) model).mLikeModel.likes;
                        }
                        feedsBean.comments = ((RichFooterDataModel) model).cmtsModel;
                    } else {
                        mListFamilyFeeds = new ArrayList<>();
                        feedsBean = new FamilyFeedsBean();
                        if (((RichFooterDataModel) model).mLikeModel != null) {
                            feedsBean.likes = ((RichFooterDataModel) model).mLikeModel.likes;
                        }
                        feedsBean.comments = ((RichFooterDataModel) model).cmtsModel;

                        mListFamilyFeeds.add(feedsBean);
                    }
                    notificationModel.setUserFeeds(mListFamilyFeeds);
                    NotificationRepository.getInstance().save(notificationModel);
                }
            }
        } else {
            // Nothing is cached yet, so both are fetched from the server.
            loadLikesAndComments();
        }
    }

    /**
     * A null state leaves the reset state from bindFooter; otherwise the likes list must be
     * non-null. The label gets a count suffix only when there are likes: three likes give the base
     * label followed by " · 3".
     */
    private void updateLikes(CommentLikesFactory.LikeState likeState) {
        if (likeState == null) {
            return;
        }

        if (likeState.likes.size() > 0) {
            mLikeIV.setText(Global.getStringResource(2131953335) + " \u00B7 " + likeState.likes.size());
        } else {
            mLikeIV.setText(Global.getStringResource(2131953335));
        }
        mLikeIV.setLiked(likeState.liked, likeState.type);
        mLikesView.setLikesAsLikesModel(likeState.likes);
    }

    /**
     * Reads the likes view, so it must run after updateLikes. With comments, the divider shows
     * only when there are likes, and the likes view takes a background for sitting above them.
     * With none or null, the list hides, the empty layout shows, and the likes view takes the
     * other background.
     */
    private void updateComments(List<CommentModel> commentModels) {
        if (commentModels != null && commentModels.size() > 0) {
            if (mLikesView.isNoLike()) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            if (!mLikesView.isNoLike()) {
                mLikesView.setBackgroundResource(2131231101);
            }
            mCmtTV.setText(" \u00B7 " + commentModels.size());
            emptyLayout.setVisibility(View.GONE);
            cmtsRV.setVisibility(View.VISIBLE);
            cmtsAdapter.setShowSelection(!mLikesView.isNoLike());
            cmtsAdapter.setData(commentModels);
        } else {
            cmtsRV.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (!mLikesView.isNoLike()) {
                mLikesView.setBackgroundResource(2131231100);
            }
            lineView.setVisibility(View.GONE);
        }
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    /**
     * Works only on the model: it creates the like state if missing, records the user's choice and
     * rebuilds the list. The views change only when updateLikes runs.
     */
    public final void updateLocalLike(boolean liked, String likeType) {
        if (((RichFooterDataModel) model).mLikeModel == null) {
            ((RichFooterDataModel) model).mLikeModel = new CommentLikesFactory.LikeState();
        }
        ((RichFooterDataModel) model).mLikeModel.liked = liked;
        ((RichFooterDataModel) model).mLikeModel.type = likeType;

        // A copy is edited so the earlier list object, which bindCachedLikesAndComments may have
        // handed to a notification feed, stays unchanged.
        List<LikesModel> likes = ((RichFooterDataModel) model).mLikeModel.likes == null
                ? new ArrayList<>()
                : new ArrayList<>(((RichFooterDataModel) model).mLikeModel.likes);
        // All of the user's entries are dropped before one is added back. For example, [A, me]
        // becomes [A] on unlike and [A, me] again on like.
        likes.removeIf(model -> isCurrentUserLike(model));
        if (liked) {
            LikesModel like = new LikesModel();
            like.user_id = UserSession.getUserId();
            like.display_name = Global.getStringResource(2131951650);
            like.type = likeType;
            likes.add(like);
        }
        ((RichFooterDataModel) model).mLikeModel.likes = likes;
    }

    /**
     * A null entry never matches.
     */
    public static boolean isCurrentUserLike(LikesModel likesModel) {
        return likesModel != null && likesModel.user_id == UserSession.getUserId();
    }

    /**
     * Static entry points that take the holder explicitly; the server callbacks call them with
     * RichDiaryFooterVH.this.
     */
    public static void refreshLikes(RichDiaryFooterVH richDiaryFooterVH, CommentLikesFactory.LikeState mLikeModel) {
        richDiaryFooterVH.updateLikes(mLikeModel);
    }

    public static void refreshComments(RichDiaryFooterVH richDiaryFooterVH, List<CommentModel> cmtsModel) {
        richDiaryFooterVH.updateComments(cmtsModel);
    }

    public static void updateLikeState(RichDiaryFooterVH richDiaryFooterVH, boolean liked, String likeType) {
        richDiaryFooterVH.updateLocalLike(liked, likeType);
    }

    /**
     * Wired to the comments button by RichDiaryFooterVH_ViewBinding. Taps are ignored on admin
     * posts; otherwise a ClickCmtsEvent is posted.
     */
    @OnClick
    public void clickCmtsBtn() {
        if(((RichFooterDataModel)model).isSoltefenAdminPost()) {
            return;
        }

        EventBus.getDefault().post(new ClickCmtsEvent());
    }

    /**
     * Called from the comment adapter's click listener; only the item travels with the event.
     */
    public static void postCommentEvent(int position, CommentModel item) {
        EventBus.getDefault().post(new CommentItem(item));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onDestroy() {

    }
}
