/*
 * Renders the footer of a diary entry in a rich-editor list: the poster and post time, the like
 * count and like state, and the comment list, and lets the current user like or unlike the entry.
 * bindData fills the fixed text and resets the like and comment views. initData then either shows
 * likes and comments already carried on the RichFooterDataModel and copies them into stored
 * notification records, or requests them through BravavanHomeService. A like tap first changes
 * mData.mLikeModel locally and repaints, then sends the change to the server. On success the
 * result is stored, refresh events go out on EventBus and the notifications are rewritten; on
 * failure the local change is undone.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import app.network.ServerCallback;
import com.seltanex.soltefen.repository.db.dba.NotificationV2DBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;
import com.seltanex.soltefen.views.bravavan.widget.CmtsAdapter;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.diary.events.ClickCmtsEvent;
import com.seltanex.soltefen.views.diary.events.ReplyCmtsEvent;
import com.seltanex.soltefen.views.familytree.events.FeedOrTimelineLikeAndCmtRefreshEvent;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.like.LikeButton;
import com.seltanex.soltefen.widgets.like.OnLikeListener;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RichDiaryFooterVH extends RichBaseViewHolder<RichFooterDataModel> {
    @BindView(R.id.rich_diary_footer_TV)
    TextView tv;
    @BindView(R.id.rich_diary_footer_TV2)
    TextView tv2;
    @BindView(R.id.bravavan_social_like_iv)
    LikeButton mLikeIV;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.bravavan_social_cmt_count_tv)
    TextView mCmtTV;
    @BindView(R.id.bravavan_social_likesView)
    BravaVanLikesTextView mLikesView;
    @BindView(R.id.diary_author_tv)
    TextView mAuthor;
    @BindView(R.id.cmts_rv)
    RecyclerView cmtsRV;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * Adapter for the comment rows; it is given the comment list in showCmtsInfo.
     */
    CmtsAdapter mAdapter;
    LinearLayoutManager mLM;
    /**
     * The list this holder sits in; its context is checked for DiaryActivity after a successful
     * like.
     */
    RecyclerView mRV;
    private String mEventId;
    /**
     * Only whether this is empty matters: it picks the flag type, 12 or 2, sent with a like
     * change.
     */
    private String feedLikeAndCmtId;

    public RichDiaryFooterVH(View itemView, RecyclerView rv) {
        super(itemView);
        mRV = rv;

        mLikeIV.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                clickLikeBtn(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                clickLikeBtn(false);
            }
        });
        cmtsRV.setItemAnimator(new DefaultItemAnimator());
        mLM = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the last comments in view when the list is taller than its
        // space.
        mLM.setStackFromEnd(true);
        cmtsRV.setLayoutManager(mLM);

        mAdapter = new CmtsAdapter();
        // A tap on a comment posts a ReplyCmtsEvent carrying that comment, and an EventBus
        // subscriber handles the reply.
        mAdapter.setOnItemClickListener((position, item) -> EventBus.getDefault().post(new ReplyCmtsEvent((CommentModel) item)));
        cmtsRV.setAdapter(mAdapter);
        // Keeps the nested comment list from taking focus.
        cmtsRV.setFocusable(false);
    }

    public void setFeedLikeAndCmtId(String feedLikeAndCmtId) {
        this.feedLikeAndCmtId = feedLikeAndCmtId;
    }

    @Override
    public void bindData(RichFooterDataModel data, boolean willReplace) {
        super.bindData(data, willReplace);

        // If the relation key has no visible text, the current baby's display relation is used, or
        // the baby's name when no baby is current.
        String relation = StringHelper.getRelationVisibleByKey(data.relation);
        if( TextUtils.isEmpty(relation) ) {
            if( BabyProvider.getInstance().getCurrentBaby() == null )
                relation = data.babyName;
            else
                relation = BabyProvider.getInstance().getCurrentBaby().getDisplayRelation();
        }

        // mData is read here and in the methods below, so it must already refer to the bound
        // model.
        tv.setText(ResourceUtils.getString(R.string.letter_post_by, mData.babyName, relation));
        tv2.setText(ResourceUtils.getString(R.string.letter_post_at, DateHelper.prettifyDate(new Date(mData.postAt))));
        mLikeIV.setText(Global.getString(R.string.like));
        // The like state and comment count are cleared first, so a recycled holder doesn't keep
        // showing the previous entry's values until new data arrives.
        mLikeIV.setLiked(false);
        mCmtTV.setText(null);

        mAuthor.setText(Global.getString(R.string.poster) + Global.getString(R.string.maohao) + relation);

        // With an empty event id, initData returns at once and the cleared values stay.
        mEventId = data.event_id;
        initData();
    }

    private void initData() {
        if (TextUtils.isEmpty(mEventId))
            return;

        // Runs if either model is present. showLikesInfo ignores a null model, and showCmtsInfo
        // shows the empty layout for null comments. Likes are shown first because showCmtsInfo
        // reads the likes view's text.
        if (mData.cmtsModel != null || mData.mLikeModel != null) {//如果数据从外面带进来了
            showLikesInfo(mData.mLikeModel);
            showCmtsInfo(mData.cmtsModel);

            // Each notification for this entry gets these likes and comments on its first feed
            // bean. If it has no feeds, a new one-bean list is made. Likes are replaced only when
            // a like model exists.
            List<NotificationV2Model> modelList = NotificationV2DBA.getInstance().getNotificationByFeedId(mData.notificationEventId);
            for (NotificationV2Model model : modelList) {
                if (model != null) {
                    List<FamilyFeedsServerBean.FamilyFeedsBean> familyFeedsBeans = model.getUserFeeds();
                    if (familyFeedsBeans != null && familyFeedsBeans.size() > 0) {
                        FamilyFeedsServerBean.FamilyFeedsBean feedsBean = familyFeedsBeans.get(0);
                        if (mData.mLikeModel != null)
                            feedsBean.likes = mData.mLikeModel.list;
                        feedsBean.comments = mData.cmtsModel;
                    } else {
                        familyFeedsBeans = new ArrayList<>();
                        FamilyFeedsServerBean.FamilyFeedsBean feedsBean = new FamilyFeedsServerBean.FamilyFeedsBean();
                        if (mData.mLikeModel != null)
                            feedsBean.likes = mData.mLikeModel.list;
                        feedsBean.comments = mData.cmtsModel;
                        familyFeedsBeans.add(feedsBean);
                    }
                    model.setUserFeeds(familyFeedsBeans);
                    NotificationV2DBA.getInstance().updateNotification(model);
                }
            }
        } else {//否则就自己从DB里取
            // Nothing was carried in, so both lists are requested by event id.
            loadDataFromDB();
        }

    }

    private void loadDataFromDB() {
        // The model is captured so each result is stored on the model that asked for it. A result
        // is drawn only if the holder is still bound to that same model, because a recycled holder
        // may show another entry by then.
        final RichFooterDataModel data = mData;
        BravavanHomeService.getLikesDataByEventsId(mEventId, new THDataCallback<Pair<String, BravavanHomeService.BravavanLikesModel>>() {
            @Override
            public void dataLoadSuccess(int opType, Pair<String, BravavanHomeService.BravavanLikesModel> likeData) {
                if (likeData != null) {
                    data.mLikeModel = likeData.second;
                    if (data == mData)
                        showLikesInfo(likeData.second);
                }
            }

            // Failures are ignored, and the views keep the values set by bindData.
            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        });

        BravavanHomeService.getCmtsDataByEventsId(mEventId, new THDataCallback<Pair<String, List<CommentModel>>>() {
            @Override
            public void dataLoadSuccess(int opType, Pair<String, List<CommentModel>> likeData) {
                if (likeData != null) {
                    data.cmtsModel = likeData.second;
                    if (data == mData)
                        showCmtsInfo(likeData.second);
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        });
    }

    /**
     * With null the current views stay unchanged.
     */
    private void showLikesInfo(BravavanHomeService.BravavanLikesModel likesData) {
        if (likesData == null)
            return;

        // The count is appended to the like label: with 3 likes the label reads like + " · 3", and
        // with none it is the plain label.
        if (likesData.list.size() > 0) {
            mLikeIV.setText(Global.getString(R.string.like) + " · " + likesData.list.size());
        } else {
            mLikeIV.setText(Global.getString(R.string.like));
        }
        // Sets the button's state from the model, so it also follows local changes made by
        // showLikeInfo.
        mLikeIV.setLiked(likesData.isMeLiked);
        mLikesView.setLikesData(null, likesData.list, false);
    }

    private void showCmtsInfo(List<CommentModel> cmtsData) {
        if (cmtsData != null && cmtsData.size() > 0) {

            // The divider and the top-rounded likes background appear only when the likes view has
            // text above the comments.
            if (mLikesView.getText().length() == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mLikesView.getText()))
                mLikesView.setBackgroundResource(R.drawable.bg_soical_grey_31_top_radius);

            mCmtTV.setText(" · " + cmtsData.size());
            emptyLayout.setVisibility(View.GONE);
            cmtsRV.setVisibility(View.VISIBLE);
            // Row separators are shown only when a likes line sits above the comments.
            mAdapter.setShowSelection(mLikesView.getText().length() > 0 ? true : false);
            mAdapter.setData(cmtsData);
        } else {
            cmtsRV.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mLikesView.getText()))
                mLikesView.setBackgroundResource(R.drawable.bg_soical_grey_31_round_radius);
            lineView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.bravavan_social_cmtBtn)
    void clickCmtsBtn() {
        // Admin posts ignore comment taps; otherwise a ClickCmtsEvent is posted for a subscriber
        // to open commenting.
        if (!mData.isSoltefenAdminPost())
            EventBus.getDefault().post(new ClickCmtsEvent());
    }

    void clickLikeBtn(boolean like) {
        // Admin posts and a missing network return before any local or server change.
        if (mData.isSoltefenAdminPost())
            return;
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }

        // The local model changes and is repainted before the request, so the button responds at
        // once; onError undoes this.
        showLikeInfo(like);
        showLikesInfo(mData.mLikeModel);
        // Captured so the success callback updates the model that was tapped, even if the holder
        // is rebound meanwhile.
        final RichFooterDataModel data = mData;
        // The flag type is 12 when feedLikeAndCmtId is set and 2 otherwise; the response is
        // expected to be a LikesModel.
        NEventsFactory.getInstance().updateMemberFlag(mEventId, like, TextUtils.isEmpty(feedLikeAndCmtId) ? 2 : 12, null, new ServerCallback() {
            @Override
            public void onSuccess(int opType, Object data) {
                onLikeDone(opType, (LikesModel) data);
            }

            // Stores the response, brings DiaryActivity's event in line, broadcasts refresh
            // events, then edits the like lists in the stored notifications.
            public void onLikeDone(int opType, LikesModel likesModel) {
                BravavanHomeService.insertLikesDataToDBAsync(likesModel);
                long uid = UserProvider.getUserId();

                // data.mLikeModel is non-null here because showLikeInfo created it before the
                // request.
                data.mLikeModel.eventId = data.event_id;
                // Only when the list sits in DiaryActivity does its entry event get the new like
                // count and flag, which are then saved asynchronously.
                if (mRV.getContext() instanceof DiaryActivity) {
                    NEvents event = ((DiaryActivity) mRV.getContext()).enterBean.getEvent();
                    if (event != null) {
                        event.likes_count = data.mLikeModel.getLikeCount();
                        event.isLike = data.mLikeModel.isMeLiked;
                        NEventsFactory.getInstance().updateEventFlagsAsync(event.id, event.likes_count, event.isLike, event.comment_likes_str);
                    }
                }

                EventBus.getDefault().post(new FeedOrTimelineLikeAndCmtRefreshEvent(data.mLikeModel.isMeLiked, data.mLikeModel.list, null));
                EventBus.getDefault().post(new BravavanHomeListDataSetChangeEvent());
                List<NotificationV2Model> modelList = NotificationV2DBA.getInstance().getNotificationByFeedId(data.notificationEventId);
                for (NotificationV2Model model : modelList) {
                    if (model != null) {
                        List<FamilyFeedsServerBean.FamilyFeedsBean> familyFeedsBeans = model.getUserFeeds();
                        if (familyFeedsBeans != null && familyFeedsBeans.size() > 0) {
                            FamilyFeedsServerBean.FamilyFeedsBean feedsBean = familyFeedsBeans.get(0);
                            if (feedsBean.likes == null)
                                feedsBean.likes = new ArrayList<>();
                            // On unlike, only the first entry with the user's id is removed. The
                            // break matters, because going on iterating after remove would throw
                            // ConcurrentModificationException. On like, an entry holding only
                            // user_id is appended.
                            if (!data.mLikeModel.isMeLiked) {
                                for (LikesModel likes : feedsBean.likes) {
                                    if (likes.user_id == uid) {
                                        feedsBean.likes.remove(likes);
                                        break;
                                    }
                                }
                            } else {
                                LikesModel newAdd = new LikesModel();
                                newAdd.user_id = uid;
                                feedsBean.likes.add(newAdd);
                            }
                        } else {
                            // A notification with no feeds gets one new bean with an empty list.
                            // An unlike then removes nothing, and a like adds the user's entry.
                            familyFeedsBeans = new ArrayList<>();
                            FamilyFeedsServerBean.FamilyFeedsBean feedsBean = new FamilyFeedsServerBean.FamilyFeedsBean();
                            if (feedsBean.likes == null)
                                feedsBean.likes = new ArrayList<>();
                            if (!data.mLikeModel.isMeLiked) {
                                for (LikesModel likes : feedsBean.likes) {
                                    if (likes.user_id == uid) {
                                        feedsBean.likes.remove(likes);
                                        break;
                                    }
                                }
                            } else {
                                LikesModel newAdd = new LikesModel();
                                newAdd.user_id = uid;
                                feedsBean.likes.add(newAdd);
                            }
                            familyFeedsBeans.add(feedsBean);
                            model.setUserFeeds(familyFeedsBeans);
                        }
                        NotificationV2DBA.getInstance().updateNotification(model);
                    }
                }
            }

            // Shows a toast, flips the local like state back and repaints it from mData.
            @Override
            public void onError(int errorCode, ServerError error) {
                THToast.show(R.string.apply_request_failed);
                showLikeInfo(!like);
                showLikesInfo(mData.mLikeModel);
            }
        });
    }

    /**
     * Brings the local like model in line with a tap. With no model, a new one is made, and a like
     * gives it a list holding only the user, labelled with the relation_self string.
     */
    private void showLikeInfo(boolean like) {
        if (mData.mLikeModel == null) {
            mData.mLikeModel = new BravavanHomeService.BravavanLikesModel();
            mData.mLikeModel.isMeLiked = like;
            if (like) {
                LikesModel newAdd = new LikesModel();
                newAdd.user_id = UserProvider.getUserId();
                newAdd.display_name = Global.getString(R.string.relation_self);
                mData.mLikeModel.list = new ArrayList<LikesModel>() {{
                    add(newAdd);
                }};
            }
        } else {
            mData.mLikeModel.isMeLiked = like;
            // Removes the first entry whose user_id matches the current user; the break avoids
            // ConcurrentModificationException.
            if (!like) {
                for (LikesModel model : mData.mLikeModel.list) {
                    if (model != null && model.user_id == UserProvider.getUserId()) {
                        mData.mLikeModel.list.remove(model);
                        break;
                    }
                }
            } else {
                // A like appends an entry for the current user, creating the list if it is null.
                LikesModel newAdd = new LikesModel();
                newAdd.user_id = UserProvider.getUserId();
                newAdd.display_name = Global.getString(R.string.relation_self);
                if (mData.mLikeModel.list == null)
                    mData.mLikeModel.list = new ArrayList<>();
                mData.mLikeModel.list.add(newAdd);
            }

        }
    }

    /**
     * The focus and destroy hooks do nothing for this holder.
     */
    @Override
    public void clearFocus() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void requestFocus() {

    }

}
