/*
 * Shows comment rows in a RecyclerView, followed by one footer row while loading is on, and relays
 * row callbacks outward. The constructor attaches the adapter to the given RecyclerView. setData
 * and setLoading replace the list or the footer flag and redraw everything, while remove and
 * hideItemControl change one row and clear selectedModel. Each bind reattaches the adapter as the
 * holder's source and listeners; these forward to the outer listeners and source, or fall back to
 * null, false or nothing while unset.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class SlidingCommentsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CommentViewHolder.OnItemClickListener, CommentViewHolder.NMomentDataSource, CommentViewHolder.OnCommentClickListener
{

    private List<CommentModel> mData;
    /**
     * Starts true, so before any data arrives the list shows only the footer in its loading state.
     */
    private boolean mIsLoading = true;

    /**
     * Stays 0 until setBabyId is called, and rows bound earlier keep the value they were given.
     */
    private long mBabyId;

    private CommentViewHolder.OnCommentClickListener onCommentClickListener;
    private CommentViewHolder.OnItemClickListener onItemClickListener;
    CommentViewHolder.NMomentDataSource mSource;

    private final int TYPE_NORMAL_ITEM = 1;
    private final int TYPE_LOADING = 2;

    private RecyclerView mRV;
    public CommentModel selectedModel;

    public SlidingCommentsAdapter(RecyclerView rv)
    {
        // The adapter registers itself, so callers only construct it; hideItemControl later needs
        // this RecyclerView to have a layout manager.
        mRV = rv;
        mRV.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        try
        {
            switch (viewType)
            {
                case TYPE_NORMAL_ITEM:
                    // Inflating against the parent without attaching lets the row take the
                    // RecyclerView's layout params.
                    v = inflater.inflate(R.layout.a_comments_item, parent, false);
                    vh = new CommentViewHolder(v);
                    break;
                case TYPE_LOADING:
                    v = inflater.inflate(R.layout.list_footer_loading, parent, false);
                    vh = new LoadingViewHolder(v);
                    break;
            }
        }
        catch (Throwable e)
        {
            // a failed inflation is passed on with its cause
            throw new RuntimeException(e);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (getItemViewType(position))
        {
            case TYPE_NORMAL_ITEM:
                CommentViewHolder vh = (CommentViewHolder) holder;
                CommentModel model = mData.get(position);
                vh.setSource(this);
                vh.bindData(mBabyId, model, model.equals(selectedModel));

                vh.setOnCommentClickListener(this);
                vh.setOnItemClickListener(this);
                break;
            case TYPE_LOADING:
                ((LoadingViewHolder) holder).setLoadingShow(mIsLoading);
                break;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The footer is always the last position. With loading on and three comments, getItemCount
        // is 4, position 3 is TYPE_LOADING, and positions 0 to 2 index mData directly.
        if (mIsLoading && position == getItemCount() - 1)
            return TYPE_LOADING;
        else
            return TYPE_NORMAL_ITEM;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so with no data the count is 1 while loading is on and 0
        // while it is off.
        return (mIsLoading ? 1 : 0) + (mData != null ? mData.size() : 0);
    }

    public void setData(List<CommentModel> data)
    {
        mData = data;
        // The list is kept by reference, and every row, the footer included, is rebound.
        notifyDataSetChanged();
    }

    public void setLoading(boolean isLoading)
    {
        mIsLoading = isLoading;
        notifyDataSetChanged();
    }

    public void hideItemControl(CommentModel model)
    {
        if (model == null)
            return;

        // indexOf relies on CommentModel.equals, and the index equals the adapter position because
        // the footer only ever follows the comments.
        int index = mData.indexOf(model);
        if (index >= 0)
        {
            // findViewByPosition returns null for rows off screen, and the holder is reached
            // through the row's tag. Only a visible row whose tag is a CommentViewHolder is
            // collapsed. selectedModel is cleared either way, so later binds pass false for the
            // row.
            View v = mRV.getLayoutManager().findViewByPosition(index);
            if (v != null && v.getTag() != null && v.getTag() instanceof CommentViewHolder)
            {
                ((CommentViewHolder) v.getTag()).setControlButtonVisible(false, true);
            }
        }
        selectedModel = null;
    }

    public void setOnCommentClickListener(CommentViewHolder.OnCommentClickListener onCommentClickListener)
    {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void setOnItemClickListener(CommentViewHolder.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClickDelete(CommentModel commentModel)
    {
        if (onCommentClickListener == null)
            return;
        onCommentClickListener.onClickDelete(commentModel);
    }

    @Override
    public void onClickReply(CommentModel commentModel)
    {
        if (onCommentClickListener == null)
            return;
        onCommentClickListener.onClickReply(commentModel);
    }

    @Override
    public void onClickItem(CommentModel model, boolean mIsControlShow)
    {
        if (onItemClickListener == null)
            return;
        onItemClickListener.onClickItem(model, mIsControlShow);
    }

    public void remove(CommentModel model)
    {
        // Only the matched row is animated out; selectedModel is cleared even when the model is
        // absent.
        int index = mData.indexOf(model);
        if (index >= 0)
        {
            mData.remove(index);
            notifyItemRemoved(index);
        }
        selectedModel = null;
    }

    public void setBabyId(long babyId)
    {
        this.mBabyId = babyId;
    }

    public void setSource(CommentViewHolder.NMomentDataSource source) {
        this.mSource = source;
    }

    @Override
    public NMoment getMomentByMomentId(String momentId) {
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

    /**
     * Footer row of list_footer_loading: the loading part while more comments are coming, the
     * no-more part after the last page.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private final View loadingRoot;
        private final View noMoreRoot;

        LoadingViewHolder(View itemView) {
            super(itemView);
            loadingRoot = itemView.findViewById(R.id.layoutListFooterLoading);
            noMoreRoot = itemView.findViewById(R.id.home_list_nomoreRoot);
        }

        /**
         * Either part may be missing from the layout, and the other is still toggled. show true
         * makes the loading part visible and the no-more part gone.
         */
        void setLoadingShow(boolean show) {
            if (loadingRoot != null) loadingRoot.setVisibility(show ? View.VISIBLE : View.GONE);
            if (noMoreRoot != null) noMoreRoot.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
