/*
 * Declares the view and presenter pair for the comments screen. The presenter loads a moment, an
 * event with its moments and the comment list, and sends or deletes comments. It reports each
 * outcome through the matching success or failed callback on the view, and the view supplies the
 * moment and event ids that the presenter reads.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.base.BaseMVPPresenter;
import com.seltanex.soltefen.base.BaseMVPView;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public interface CommentsContract {
    interface View extends BaseMVPView<Presenter> {
        String getMomentId();

        String getEventId();

        void loadBabySuccess(Baby baby);

        void loadMomentsSuccess();

        void loadNEventSuccess(NEvents n);

        void loadMomentsFailed();

        void loadMomentSuccess(NMoment n);

        void loadMomentFailed();

        void loadCommentsSuccess(List<CommentModel> data);

        void loadCommentsFailed();

        void sendSuccess(CommentModel n);

        void sendFailed();

        void deleteSuccess(CommentModel n);

        void deleteFailed();
    }

    interface Presenter extends BaseMVPPresenter {
        void loadNMoment(String momentId);
        void loadNEvent(String eventId);
        void loadComments(String momentId);
        void sendComment(String eventId, String momentId, String cmt, long refCommentId);
        void deleteComment(CommentModel itemContent);
    }
}
