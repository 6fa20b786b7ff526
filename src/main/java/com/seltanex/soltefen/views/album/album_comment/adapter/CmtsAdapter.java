/*
 * Shows a moment's comments as RecyclerView rows, one per CommentModel, on top of a header/footer
 * adapter that owns the items list. createItemViewHolder inflates a row, and bindItem hands it to
 * bindComment, which fills it through CmtsHolder.bind and attaches the tap and long-press
 * handlers. Both listeners are read at bind time, so rows bound before a listener is set keep the
 * old one until they are rebound.
 */
package com.seltanex.soltefen.views.album.album_comment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.CommentModel;

import app.adapter.HeaderFooterAdapter;
import app.viewholder.ContextViewHolder;

public class CmtsAdapter extends HeaderFooterAdapter
{
    public CommentClickListener listener2;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object itemData)
    {
        // The cast assumes every item in the list is a CommentModel.
        bindComment(holder, position, (CommentModel)itemData);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CmtsHolder(inflater.inflate(R.layout.cell_moment_comment, parent, false));
    }

    /**
     * The position is looked up before removal, because indexOf can no longer find cm afterward.
     * For example, removing the second of 3 comments animates row 1 out and returns 2.
     */
    public int removeComment(CommentModel cm)
    {
        int pos = items.indexOf(cm);
        items.remove(cm);
        notifyItemRemoved(pos);

        return items.size();
    }

    /**
     * A row is the last one when position equals items.size() - 1. With 3 items, only position 2
     * gets lastLine true and has its divider hidden.
     */
    public void bindComment(final RecyclerView.ViewHolder holder, final int position, final CommentModel commModel) {
        ((CmtsHolder)holder).bind(commModel, position == items.size() - 1, listener2);
        // A tap replies to the comment; without a reply listener the row keeps no click handler.
        holder.itemView.setOnClickListener(replyListener == null ? null
                : v -> replyListener.onReplyClick(holder.getAdapterPosition(), commModel));
    }

    public OnReplyClickListener replyListener;

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        replyListener = listener;
    }

    public void setListener(CommentClickListener comListener) {
        listener2 = comListener;
    }

    public class CmtsHolder extends ContextViewHolder{
        @BindView(R.id.name_tv)
        TextView mNameTv;

        @BindView(R.id.content_tv)
        TextView mContentTv;

        @BindView(R.id.time_tv)
        TextView mTimeTv;

        @BindView(R.id.bottom_line)
        View bottomLine;

        public CmtsHolder(View itemView)
        {
            super(itemView);
            // Clears the row background and sets 10dp side padding in code, on top of whatever the
            // layout defines.
            itemView.setBackgroundResource(0);
            itemView.setPadding(DensityUtils.dpToPx(10),0,DensityUtils.dpToPx(10),0);
            mContentTv.setPadding(DensityUtils.dpToPx(15),DensityUtils.dpToPx(7),DensityUtils.dpToPx(15),DensityUtils.dpToPx(15));
            mTimeTv.setVisibility(View.VISIBLE);
            mTimeTv.setTextColor(Global.getColorResource(R.color.app_gray));
        }

        public void bind(final CommentModel cm, boolean lastLine, final CommentClickListener comListener){
            // Returning false leaves the long press unconsumed, so the row's tap handler can still
            // run on release.
            itemView.setOnLongClickListener((v)->{
                if (comListener != null) {
                    comListener.onCommentClick(cm);
                }
                return false;
            });

            if(cm != null){
                // created_at is dereferenced without a null check, so every non-null comment must
                // carry it.
                mTimeTv.setText(DateUtils2.formatRelativeTime(cm.created_at.getTime()));

                // With no reply target the plain display name is shown. Otherwise both names are
                // escaped and the formatted reply string is parsed as HTML.
                if(TextUtils.isEmpty(cm.getReply())){
                    mNameTv.setText(cm.getCmtDisplayName());
                    mNameTv.setTextColor(Global.getColorResource(R.color.app_soltefen));
                }
                else {
                    mNameTv.setText(cm.formatReplyHtml(R.string.moment_comment_reply));
                    mNameTv.setTextColor(Global.getColorResource(R.color.app_mainpage_common_tag_bg));
                }
                mContentTv.setText(cm.content);
            }
            // Runs even for a null comment, so the divider still follows the row's position.
            bottomLine.setVisibility(lastLine ? View.GONE : View.VISIBLE);
        }
    }

    public interface CommentClickListener
    {
        public void onCommentClick(CommentModel cm);
    }

    /** A tap on a comment row, to reply to that comment. */
    public interface OnReplyClickListener {
        void onReplyClick(int position, CommentModel cm);
    }
}
