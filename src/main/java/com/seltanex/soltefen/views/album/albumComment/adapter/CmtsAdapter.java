/*
 * Shows a list of album comments, one row per CommentModel, inflating each row from the comment
 * item layout and filling it through the holder's setData. For each row the adapter passes whether
 * it is the last one, so its divider can be hidden, and hands over the delete listener set on the
 * adapter. Long-pressing a row reports its comment to that listener; the caller can then remove it
 * with deleteCmt, which updates the list and returns how many comments remain.
 */
package com.seltanex.soltefen.views.album.albumComment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

public class CmtsAdapter extends BaseRecyclerAdapter<CommentModel> {
    private OnCmtDeleteListener onCmtDeleteListener;

    public void setOnCmtDeleteListener(OnCmtDeleteListener onCmtDeleteListener) {
        this.onCmtDeleteListener = onCmtDeleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_social_cmt, parent, false);
        return new CmtsAdapter.CmtsHolder(view);
    }

    /**
     * A row is last when position equals mDatas.size() - 1; with 3 comments only position 2 gets
     * isLast true and hides its divider.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, CommentModel data) {
        ((CmtsAdapter.CmtsHolder) holder).setData(data, position == mDatas.size() - 1, onCmtDeleteListener);
    }

    public class CmtsHolder extends BaseHolder {
        @BindView(R.id.bravavan_cmts_item_name_tv)
        TextView mNameTv;
        @BindView(R.id.bravavan_cmts_item_cmt_tv)
        TextView mContentTv;
        @BindView(R.id.bravavan_cmts_item_time_tv)
        TextView mTimeTv;
        @BindView(R.id.bottom_line)
        View bottomLine;

        /**
         * Restyles the row once per holder: clears the background, adds 10dp side padding to the
         * row and 15dp left, 7dp top, 15dp right and 15dp bottom padding around the content, and
         * forces the time view visible in gray.
         */
        public CmtsHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundResource(0);
            itemView.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
            mContentTv.setPadding(DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(7), DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(15));
            mTimeTv.setVisibility(View.VISIBLE);
            mTimeTv.setTextColor(Global.getColor(R.color.normal_gray));
        }

        /**
         * The long-press handler is set again on every bind so it captures the current model; it
         * returns false, so the long press is not marked as consumed.
         */
        public void setData(CommentModel model, boolean isLast, final OnCmtDeleteListener listener) {
            itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.delete(model);
                }

                return false;
            });

            // A null model leaves the texts from the previous bind in place; only the divider is
            // updated.
            if (model != null) {
                mTimeTv.setText(DateHelper.getNotificationTime(model.created_at.getTime()));
                // With no reply target the name line shows the commenter in dark blue; otherwise
                // it shows reply text built from the reply string resource, in gray.
                if (TextUtils.isEmpty(model.getReply())) {
                    mNameTv.setText(model.getCmtDisplayName());
                    mNameTv.setTextColor(Global.getColor(R.color.th_dark_blue));
                } else {
                    mNameTv.setText(model.formatReplyHtml(R.string.label_album_social_cmt_reply));
                    mNameTv.setTextColor(Global.getColor(R.color.color_575757));
                }
                mContentTv.setText(model.content);
            }
            bottomLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Finds the comment by equality, removes it, notifies the removal at its former position and
     * returns the remaining count, so a caller sees 0 once the last comment is gone.
     */
    public int deleteCmt(CommentModel model) {
        int pos = mDatas.indexOf(model);
        mDatas.remove(model);
        notifyItemRemoved(pos);
        return mDatas.size();
    }

    public interface OnCmtDeleteListener {
        void delete(CommentModel model);
    }
}
