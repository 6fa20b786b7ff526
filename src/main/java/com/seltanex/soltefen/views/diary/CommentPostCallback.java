/*
 * Handles the server's reply to posting a comment from the diary screen. On success it registers
 * the comment, clears the comment bar and adds the comment to the editor's comment list. It then
 * raises the event's comment count and appends the comment to every cached notification for the
 * event. Last it broadcasts a home-list refresh. On error it only shows a toast and re-enables
 * sending. Both paths close the progress dialog by casting the comment bar's context, so that bar
 * must sit inside an activity implementing ProgressDialogs.
 */
package com.seltanex.soltefen.views.diary;

import org.greenrobot.eventbus.EventBus;

import app.network.ServerCallback;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import app.dialog.ToastUtils;

import app.db2.NotificationRepository;

import progress.ProgressDialogs;

import java.util.ArrayList;
import java.util.List;

public class CommentPostCallback implements ServerCallback<CommentModel> {

    /**
     * Screen whose comment bar, editor, enterBean and reply target are read and reset here; it is
     * held strongly for as long as the callback lives.
     */
    public final DiaryActivity activity;

    public CommentPostCallback(DiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, CommentModel src) {
        onCommentSent(requestId, src);
    }

    @Override
    public void onError(int requestId, ServerError error) {
        // Sending is re-enabled so the user can retry; the typed text stays in the bar because
        // clearContent runs only on success.
        ToastUtils.showToastRes(2131951796);
        activity.mCmtBar.setSendBtnEnable(true);

        // DiaryActivity.sendComment opened the dialog through this same cast, so closing it here
        // pairs with that call.
        ProgressDialogs pd = (ProgressDialogs) activity.mCmtBar.getContext();
        pd.hideProgressDialog();
    }

    public void onCommentSent(int requestId, CommentModel src) {
        CommentLikesFactory.submitComment(src);

        final CommentModel comment = src;
        activity.mCmtBar.clearContent();
        activity.mRichEV.freshCmts(comment);
        activity.mCmtBar.setSendBtnEnable(true);
        // Clearing the reply target keeps the next comment from being sent as a reply to the same
        // comment.
        activity.replyComment = null;

        ProgressDialogs pd = (ProgressDialogs) activity.mCmtBar.getContext();
        pd.hideProgressDialog();

        // In family-tree mode the timeline diary keeps its own comment list, which the feed shows,
        // so the new comment is added there too.
        if (activity.enterBean.isFamilyTreeMode()) {
            // The count itself is raised once, by commentCountAddOne below (same event).
            activity.enterBean.getTimelineDiary().getCmts().add(comment);
        }
        activity.enterBean.commentCountAddOne();
        // The raised count is written to the local event under getEventId, while the notifications
        // below are looked up by getSmartEventId.
        NEventsFactory.getInstance().updateEventTypeAsync(activity.enterBean.getEventId(), activity.enterBean.getCommentCount());
        List<NotificationV2Model> notifications = NotificationRepository.getInstance().findByEventId(activity.enterBean.getSmartEventId());
        List<FamilyFeedsServerBean.FamilyFeedsBean> feedsBeans;
        // Null entries are skipped. A notification with feeds gets the comment added to its first
        // feed, and that feed's comment list is created if null. A notification without feeds gets
        // one new feed bean holding only this comment. Each notification is then saved.
        for (NotificationV2Model model : notifications) {
            if (model != null) {
                feedsBeans = model.getUserFeeds();
                if (feedsBeans != null && !feedsBeans.isEmpty()) {
                    if (feedsBeans.get(0).comments == null) {
                        List<CommentModel> comments = new ArrayList<>();
                        comments.add(comment);
                        feedsBeans.get(0).comments = comments;
                    } else {
                        feedsBeans.get(0).comments.add(comment);
                    }
                } else {
                    feedsBeans = new ArrayList<>();
                    FamilyFeedsServerBean.FamilyFeedsBean bean = new FamilyFeedsServerBean.FamilyFeedsBean();
                    List<CommentModel> comments = new ArrayList<>();
                    comments.add(comment);
                    bean.comments = (comments);
                    feedsBeans.add(bean);
                    model.setUserFeeds(feedsBeans);
                }
                NotificationRepository.getInstance().save(model);
            }
        }
        // Posted after the notifications are saved so the home list redraws from updated data.
        EventBus.getDefault().post(new BravavanHomeListDataSetChangeEvent());
        activity.mRichEV.scrollToBottom();
    }
}
