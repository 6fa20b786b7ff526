/*
 * Shows one feed item followed by its comments in a RecyclerView. The inherited feed layout builds
 * the item's rows, and this subclass adds one type-10 row per comment and drops a trailing type-12
 * row. Every position maps to the single item in mMedia. addComment, removeComment and
 * setAllComments change the comment list, adjust the item's counters and top list where they
 * apply, then rebuild mViewTypes through initViewTypes before notifying the RecyclerView. Reply
 * and delete taps go to the BigCircleDetailCommentListener, and avatar taps go to the feed
 * listener.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.BigCircle.models.BigCircleComments;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.BasicCommentControl;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.User;

import java.util.ArrayList;
import java.util.List;

public class BigCircleDetailItemsAdapter extends BigCircleFeedBaseAdapter {

    public IFeedBean mMedia;
    /**
     * Comment rows index into this list. It starts as a copy of the item's top comments and can
     * later be replaced by setAllComments.
     */
    private List<CommentModel> mComments;
    private BigCircleDetailCommentListener mCommentListener;

    public BigCircleDetailItemsAdapter(IFeedBean media, BigCircleFeedsListener listener, BigCircleDetailCommentListener commentListener) {
        mMedia = media;
        mComments = new ArrayList<>();
        // Top comments are copied only when the count is positive and both the container and its
        // top list exist; otherwise the list starts empty.
        if(mMedia.getCmtCount() > 0 && mMedia.getCmts() != null && mMedia.getCmts().top != null) {
            mComments.addAll(mMedia.getCmts().top);
        }
        mListener = listener;
        mCommentListener = commentListener;
        mViewTypes = new ArrayList<>();
        // initViewTypes clears mViewTypes and reads mComments, so both must be assigned before
        // this call.
        initViewTypes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10: comment item
        if(viewType == 10)
            return new DetailCommentViewHolder(new BasicCommentControl(parent.getContext()), mListener);

        return super.onCreateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewTypeHolder vth = mViewTypes.get(position);
        IFeedBean media = getMediaByPosition(position);
        if(vth.viewType == 10) {
            CommentModel commentModel = mComments.get(vth.whichItem);
            // Delete is offered when the current user owns the item or wrote the comment.
            boolean canDelete = media.getUserId() == Global.getUser().id || commentModel.getUserId() == Global.getUser().id;
            ((DetailCommentViewHolder) holder).bindComment(commentModel, vth.whichItem, canDelete, mCommentListener);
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
    protected void initCommentViewType(IFeedBean media, int whichMedia) {
        // Each comment row carries its index in mComments as whichItem, which onBindViewHolder
        // uses to fetch the comment.
        for(int i = 0; i < mComments.size(); i++)
            mViewTypes.add(ViewTypeHolder.create(10, whichMedia, i));
        mViewTypes.add(ViewTypeHolder.create(12, whichMedia, 0));
    }

    @Override
    protected IFeedBean getMediaByPosition(int position) {
        return mMedia;
    }

    public void setAllComments(List<CommentModel> comments) {
        // The caller's list itself is stored, so later add and remove calls change that same list.
        mComments = comments;

        int s = getItemCount();
        initViewTypes();
        // The change is reported as rows appended after the old end. For example, 4 rows before
        // and 9 after reports 5 rows inserted from position 4.
        notifyItemRangeInserted(s, getItemCount() - s);
    }
    public void removeComment(CommentModel comment) {
        for(int i=0; i<mComments.size(); i++) {
            // Comments are matched by id, and only the first match is removed.
            if(mComments.get(i).id == comment.id) {
                if(mMedia != null) {
                    if(mMedia.getCmts() != null)
                        mMedia.getCmts().count--;
                    // Both counters drop by one, and the same comment is also taken out of the
                    // item's top list.
                    mMedia.setCmtCount(mMedia.getCmtCount() - 1);

                    if(mMedia.getCmts() != null && mMedia.getCmts().top != null) {
                        for(int j=0; j<mMedia.getCmts().top.size(); j++) {
                            CommentModel cment = mMedia.getCmts().top.get(j);
                            if(cment.id == comment.id) {
                                mMedia.getCmts().top.remove(j);
                                break;
                            }
                        }
                    }
                }
                mComments.remove(i);
                initViewTypes();
                notifyDataSetChanged();

                break;
            }
        }
    }
    public void addComment(CommentModel comment) {
        mComments.add(comment);

        if(mMedia != null) {
            // The container and its top list are created on demand, so a comment can be added to
            // an item that had none.
            if(mMedia.getCmts() == null)
                mMedia.setCmts(new BigCircleComments());
            mMedia.getCmts().count++;
            mMedia.setCmtCount(mMedia.getCmtCount() + 1);

            if(mMedia.getCmts().top == null)
                mMedia.getCmts().top = new ArrayList<>();

            // Trace: if the count goes from 2 to 3 and top holds 2 entries, top is left unchanged;
            // if top already holds 3, the new comment is appended.
            if(mMedia.getCmtCount() == mMedia.getCmts().top.size())
                mMedia.getCmts().top.add(comment);
        }

        initViewTypes();
        notifyDataSetChanged();
    }
    public void updateComment(CommentModel comment) {
        for(int i=0; i<mComments.size(); i++) {
            // Comments are matched by equal content text rather than by id, and only the first
            // match is replaced.
            if (mComments.get(i).content.equals(comment.content)) {
                mComments.set(i, comment);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public interface BigCircleDetailCommentListener {
        void onReplyComment(CommentModel comment);
        void onDeleteComment(CommentModel comment);
    }

    class DetailCommentViewHolder extends BaseViewHolder {

        public DetailCommentViewHolder(View itemView, BigCircleFeedsListener listener) {
            super(itemView);

            this.listener = listener;
        }

        public void bindComment(final CommentModel commentModel, final int whichItem, final boolean canDelete, final BigCircleDetailCommentListener commentListener) {
            final BasicCommentControl commentControl = (BasicCommentControl)itemView;

            commentControl.setOnAvatarClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar view must carry the author's id as a Long under listview_tag1; a
                    // tag of another type makes the cast throw.
                    listener.onUserClick(new User((Long) v.getTag(R.id.listview_tag1)));
                }
            });
            commentControl.setOnreplyClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One handler serves both buttons. The comment is read from the clicked view's
                    // tag, and the view id selects reply or delete; with no tag, nothing happens.
                    CommentModel colickCmtModel = (CommentModel)v.getTag(R.id.listview_tag1);
                    if(colickCmtModel != null) {
                        if(v.getId() == R.id.btnReply) {
                            commentListener.onReplyComment(colickCmtModel);
                            commentControl.hideButton();
                            commentControl.setReplyVisible(false);
                        } else if(v.getId() == R.id.btnDelete) {
                            commentListener.onDeleteComment(colickCmtModel);
                        }
                    }
                }
            });

            commentControl.setCommentInfo(commentModel, whichItem, canDelete);
        }
    }
}
