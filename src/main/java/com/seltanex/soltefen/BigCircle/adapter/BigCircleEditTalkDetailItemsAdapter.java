/*
 * Shows one media item followed by editor reviews in a RecyclerView. The inherited feed layout
 * builds the item's rows, and this subclass adds one type-15 row per review. The review list
 * starts empty and is filled by setAllReviews. setAllReviews, addReview and removeReview rebuild
 * mViewTypes through initViewTypes and notify the RecyclerView. Reply and delete taps go to the
 * BigCircleReviewDetailListener, and avatar taps go to the feed listener.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.BasicCommentControl;
import com.seltanex.soltefen.models.EditorReviewModel;
import com.seltanex.soltefen.models.User;

import java.util.ArrayList;
import java.util.List;

public class BigCircleEditTalkDetailItemsAdapter extends BigCircleFeedBaseAdapter {

    public BigCircleMediaBean mMedia;
    private List<EditorReviewModel> mReviews;
    private BigCircleReviewDetailListener mReviewListener;

    public BigCircleEditTalkDetailItemsAdapter(BigCircleMediaBean media, BigCircleFeedsListener listener, BigCircleReviewDetailListener commentListener) {
        // showEdit is an inherited flag, set here before the first initViewTypes call.
        showEdit = true;
        mMedia = media;
        mReviews = new ArrayList<>();
        mListener = listener;
        mReviewListener = commentListener;
        mViewTypes = new ArrayList<>();
        // mReviews is empty at this point, so the first build has no review rows.
        initViewTypes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 15: editor review item
        if(viewType == 15)
            return new DetailReviewViewHolder(new BasicCommentControl(parent.getContext()), mListener);

        return super.onCreateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewTypeHolder vth = mViewTypes.get(position);
        if(vth.viewType == 15) {
            EditorReviewModel reviewModel = mReviews.get(vth.whichItem);
            // Only the review's author may delete it; unlike in the comment adapter, owning the
            // item does not grant this.
            boolean canDelete = reviewModel.getUserId() == Global.getUser().id;
            ((DetailReviewViewHolder) holder).bindReview(reviewModel, vth.whichItem, canDelete, mReviewListener);
        } else
            super.onBindViewHolder(holder, position);
    }

    @Override
    public void initViewTypes() {
        mViewTypes.clear();
        initViewTypesForMedia(mMedia, 0);
        // 12: trailing "more comments" item, not shown on the detail page
        if(mViewTypes.get(mViewTypes.size() - 1).viewType == 12)
            mViewTypes.remove(mViewTypes.size() - 1);
    }

    @Override
    protected BigCircleMediaBean getMediaByPosition(int position) {
        return mMedia;
    }

    @Override
    protected void initCommentViewType(IFeedBean media, int whichMedia) {
        // No type-12 row is added after the reviews here.
        for(int i = 0; i< mReviews.size(); i++)
            mViewTypes.add(ViewTypeHolder.create(15, whichMedia, i));
    }
    public void setAllReviews(List<EditorReviewModel> reviews) {
        mReviews = reviews;

        int s = getItemCount();
        initViewTypes();
        // The change is reported as rows appended after the old end. Starting from an empty review
        // list, the reported count equals the number of reviews.
        notifyItemRangeInserted(s, getItemCount() - s);
    }
    public void removeReview(EditorReviewModel review) {
        for(int i = 0; i< mReviews.size(); i++) {
            // Reviews are matched by id, and only the first match is removed. Unlike
            // removeComment, no counters on the media item change.
            if(mReviews.get(i).id == review.id) {
                mReviews.remove(i);
                initViewTypes();
                notifyDataSetChanged();

                break;
            }
        }
    }
    public void addReview(EditorReviewModel review) {
        mReviews.add(review);
        initViewTypes();
        notifyDataSetChanged();
    }
    public void updateReview(EditorReviewModel review) {
        for(int i = 0; i< mReviews.size(); i++) {
            // The first review with equal content text is replaced in place.
            if (mReviews.get(i).content.equals(review.content)) {
                mReviews.set(i, review);
                break;
            }
        }
    }

    public interface BigCircleReviewDetailListener {
        void onReplyReview(EditorReviewModel commentModel);
        void onDeleteReview(EditorReviewModel commentModel);
    }

    class DetailReviewViewHolder extends BaseViewHolder {
        public DetailReviewViewHolder(View itemView, BigCircleFeedsListener listener) {
            super(itemView);

            this.listener = listener;
        }

        public void bindReview(final EditorReviewModel editorReviewModel, final int whichItem, final boolean canDelete, final BigCircleReviewDetailListener commentListener) {
            final BasicCommentControl commentControl = (BasicCommentControl)itemView;

            // Reviews marked from_editor get a null avatar handler instead of one that opens the
            // user.
            if(editorReviewModel.from_editor) {
                commentControl.setOnAvatarClick(null);
            } else {
                commentControl.setOnAvatarClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the view's default tag, where the comment adapter uses
                        // listview_tag1; the value must be a Long user id.
                        listener.onUserClick(new User((Long) v.getTag()));
                    }
                });
            }
            commentControl.setOnreplyClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review comes from the clicked view's default tag, and the view id
                    // selects reply or delete; with no tag, nothing happens.
                    EditorReviewModel colickCmtModel = (EditorReviewModel)v.getTag();
                    if(colickCmtModel != null) {
                        if(v.getId() == R.id.btnReply) {
                            commentListener.onReplyReview(colickCmtModel);
                            commentControl.hideButton();
                            commentControl.setReplyVisible(false);
                        } else if(v.getId() == R.id.btnDelete) {
                            commentListener.onDeleteReview(colickCmtModel);
                        }
                    }
                }
            });

            commentControl.setCommentInfo(editorReviewModel, whichItem, canDelete);
        }
    }

}
