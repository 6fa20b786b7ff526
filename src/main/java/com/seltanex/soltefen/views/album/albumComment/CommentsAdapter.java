/*
 * Feeds a list of CommentModel rows to a RecyclerView and relays each row's callbacks outward.
 * Each holder built in onCreateViewHolder gets the adapter itself as its data source and click
 * listeners. Clicks and data requests therefore come back here and are forwarded to whatever
 * source and listeners are set; while none is set, a click is dropped and a request returns null
 * or false. The list is kept by reference, and selectedModel marks one row by equals.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;

import java.util.List;

public class CommentsAdapter
        extends RecyclerView.Adapter<CommentViewHolder>
        implements CommentViewHolder.NMomentDataSource, CommentViewHolder.OnItemClickListener, CommentViewHolder.OnCommentClickListener
{
    CommentViewHolder.NMomentDataSource mSource;
    public List<CommentModel> mData;
    CommentViewHolder.OnCommentClickListener onCommentClickListener;
    CommentViewHolder.OnItemClickListener onItemClickListener;
    public CommentModel selectedModel;

    public CommentsAdapter(List<CommentModel> data) {
        this.mData = data;
    }

    public void setSource(CommentViewHolder.NMomentDataSource source) {
        this.mSource = source;
    }

    public void setOnCommentClickListener(CommentViewHolder.OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void setOnItemClickListener(CommentViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are wired once, when they are created, and always call this adapter, which reads
        // its current fields. A later setSource or listener change therefore takes effect without
        // a rebind.
        CommentViewHolder viewHolder = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a_comments_item, null));
        viewHolder.setSource(this);
        viewHolder.setOnCommentClickListener(this);
        viewHolder.setOnItemClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        CommentModel m = mData.get(position);
        // The baby id is read at bind time, and the flag is true only for the model equal to
        // selectedModel. A change to selectedModel shows only after the row is rebound.
        holder.bindData(BabyProvider.getInstance().getCurrentBabyId(), m, m.equals(selectedModel));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public NMoment getMomentByMomentId(String momentId) {
        // Without a source no moment can be found, so rows get null.
        if(mSource == null)
            return null;
        return mSource.getMomentByMomentId(momentId);
    }

    @Override
    public boolean canDelete() {
        if(mSource == null)
            return false;
        return mSource.canDelete();
    }

    @Override
    public void onClickDelete(CommentModel commentModel) {
        if(onCommentClickListener == null)
            return;
        onCommentClickListener.onClickDelete(commentModel);
    }

    @Override
    public void onClickReply(CommentModel commentModel) {
        if(onCommentClickListener == null)
            return;
        onCommentClickListener.onClickReply(commentModel);
    }

    @Override
    public void onClickItem(CommentModel model, boolean mIsControlShow) {
        if(onItemClickListener == null)
            return;
        onItemClickListener.onClickItem(model, mIsControlShow);
    }
}
