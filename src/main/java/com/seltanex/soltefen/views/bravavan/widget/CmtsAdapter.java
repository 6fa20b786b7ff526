/*
 * Shows comments as RecyclerView rows inside a HeaderFooterAdapter, which handles the header and
 * footer. createItemViewHolder inflates list_view_item_cmt into a CmtsHolder. bindItem casts each
 * model to CommentModel and passes it to the holder with first and last flags and the adapter-wide
 * showSelection flag. The holder styles the row by its position, fills in the name, time and text,
 * and posts a CommentWrapper on the default EventBus when the row is long-pressed.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.CommentModel;

import app.adapter.HeaderFooterAdapter;
import org.greenrobot.eventbus.EventBus;
import app.model.CommentWrapper;

public class CmtsAdapter extends HeaderFooterAdapter {

    /** Rows are drawn with the selection look (see CmtsHolder.bind). */
    private boolean showSelection;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object model) {
        bindComment(holder, position, (CommentModel) model);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_cmt, parent, false);
        return new CmtsHolder(view);
    }

    /**
     * isFirst and isLast treat position as an index into items. A one-item list therefore gets
     * both flags set to true.
     */
    public void bindComment(RecyclerView.ViewHolder viewHolder, int position, CommentModel model) {
        ((CmtsHolder) viewHolder).bind(model, position == 0, position == items.size() - 1, showSelection);
    }

    public static class CmtsHolder extends ContextViewHolder {
        @BindView(R.id.rootView)
        ViewGroup rootView;
        @BindView(R.id.cmtItemNameTV)
        TextView cmtItemNameTV;
        @BindView(R.id.cmtItemTV)
        TextView cmtItemTV;
        @BindView(R.id.cmtTimeTV)
        TextView cmtTimeTV;
        @BindView(R.id.bottomLine)
        View bottomLine;

        public CmtsHolder(View view) {
            super(view);
        }

        /**
         * Background follows position. A later row is flat, or rounded at the bottom when it is
         * last. A first row is rounded at the top, or at top and bottom when it is also last. With
         * showSelection the first row loses its top rounding and looks like a later row. For
         * example, a single row then gets only bottom corners.
         */
        public void bind(CommentModel model, boolean isFirst, boolean isLast, boolean showSelection) {
            if(isFirst){
                if(showSelection){
                    if(isLast){
                        rootView.setBackgroundResource(R.drawable.white_bottom_corner_10_shape);
                    }else{
                        rootView.setBackgroundResource(R.color.colorPrimary);
                    }
                }else{
                    if(isLast){
                        rootView.setBackgroundResource(R.drawable.white_top_bottom_corner_10_shape);
                    }else{
                        rootView.setBackgroundResource(R.drawable.white_top_corner_10_shape);
                    }
                }
            }else{
                if(isLast){
                    rootView.setBackgroundResource(R.drawable.white_bottom_corner_10_shape);
                }else{
                    rootView.setBackgroundResource(R.color.colorPrimary);
                }
            }

            if(isLast){
                cmtItemTV.setPadding(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
                // The last row shows no divider beneath it.
                bottomLine.setVisibility(View.GONE);
            }else{
                cmtItemTV.setPadding(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
                bottomLine.setVisibility(View.VISIBLE);
            }

            cmtTimeTV.setText(DateUtils2.formatRelativeTime(model.created_at.getTime()));
            // A null or empty reply shows the plain display name. Otherwise the name line holds
            // the reply markup built with cmt_tag, in a second colour, so the two kinds of row
            // look different.
            if (TextUtils.isEmpty(model.getReply()))//无回复的评论
            {
                cmtItemNameTV.setText(model.getCmtDisplayName());
                cmtItemNameTV.setTextColor(Global.getColorResource(R.color.color_999999));
            } else {//有回复的评论
                cmtItemNameTV.setText(model.formatReplyHtml(R.string.cmt_tag));
                cmtItemNameTV.setTextColor(Global.getColorResource(R.color.color_4CCDD1));
            }
            cmtItemTV.setText(model.content);

            // A new listener is set on every bind, so a recycled holder posts the model it shows
            // now rather than an earlier one. Returning true consumes the long press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(new CommentWrapper(model));
                    return true;
                }
            });
        }

    }

    /**
     * The flag is only stored here. Rows already on screen keep their old look until they are
     * bound again.
     */
    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }
}
