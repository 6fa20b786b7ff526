/*
 * Shows a list of feedback messages, using the server layout for replies and the user layout for
 * everything else. addFeedbacks appends a batch, re-sorts the whole list by FeedbackItem's own
 * ordering and refreshes every row; clearData empties the list. Each holder sets the text and
 * date. For user messages it also loads the current user's avatar and up to three attachment
 * thumbnails, and it passes thumbnail clicks to the listener given at construction.
 */
package com.seltanex.soltefen.MyInfo;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FeedbackHistoryAdapter extends RecyclerView.Adapter<FeedbackHistoryAdapter.ViewHolder> {
    private static final int VIEW_TYPE_SERVER = 0;
    private static final int VIEW_TYPE_USER = 1;

    private ImageClickListener mListener;
    /**
     * This list is the single source for counts, view types and binding, so it must only change
     * through the two methods that notify the adapter.
     */
    private List<FeedbackItem> mFeedbackList = new ArrayList<>();

    interface ImageClickListener {
        void onImageClick(int adapterPosition, View v, List<String> attachments, int clickedIndex);
    }

    FeedbackHistoryAdapter(ImageClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_SERVER) {
            v =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feedback_history_item_view_server, parent, false);
        } else {
            v =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feedback_history_item_view_user, parent, false);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mFeedbackList.get(position), mListener);
    }

    @Override
    public int getItemViewType(int position) {
        // A reply maps to 0 and anything else to 1, and onCreateViewHolder inflates the matching
        // layout. Holders are recycled only within one view type, so a server row never inherits
        // user thumbnails.
        return mFeedbackList.get(position).reply ? VIEW_TYPE_SERVER : VIEW_TYPE_USER;
    }

    @Override
    public int getItemCount() {
        return mFeedbackList.size();
    }

    void addFeedbacks(List<FeedbackItem> feedbackList) {
        mFeedbackList.addAll(feedbackList);
        // The list is re-sorted after each append, so it keeps FeedbackItem's order whatever order
        // batches arrive in. Duplicates are not removed, so adding the same item twice shows it
        // twice.
        Collections.sort(mFeedbackList);
        // A full refresh is needed because sorting can move existing rows anywhere.
        notifyDataSetChanged();
    }

    public void clearData() {
        mFeedbackList.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatar) ImageView mAvatar;
        @BindView(R.id.content) TextView mContent;
        @BindView(R.id.sign) TextView mSign;
        @Nullable @BindView(R.id.images_layout) View mImagesLayout;
        @Nullable @BindViews({R.id.image_1, R.id.image_2, R.id.image_3}) List<ImageView> mImageViews;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final FeedbackItem fdItem, final ImageClickListener listener) {
            mContent.setText(fdItem.content);
            mSign.setText(DateHelper.prettifyDate(fdItem.created_at, true));

            // Server replies get only content and date; their avatar comes from the layout.
            if (!fdItem.reply) {
                ImageLoaderHelper.getInstance().showCircle(UserProvider.getUser().getAvatar(), mAvatar, R.drawable.image_head_user_rounded);

                // Null or empty attachments hide the whole image area.
                if ((fdItem.attachments != null) && (fdItem.attachments.size() != 0)) {
                    mImagesLayout.setVisibility(View.VISIBLE);

                    for (int i=0; i < mImageViews.size(); ++i) {
                        final int imageIndex = i;
                        ImageView iv = mImageViews.get(imageIndex);
                        // Example with two attachments and three thumbnails: image_1 and image_2
                        // show URLs 0 and 1, and image_3 is hidden. Any attachment beyond the
                        // third is not shown.
                        if (i < fdItem.attachments.size()) {
                            String url = fdItem.attachments.get(imageIndex);
                            iv.setVisibility(View.VISIBLE);
                            ViewCompat.setTransitionName(iv, url);
                            iv.setTag(R.id.imageTag, url);
                            ImageLoaderHelper.getInstance().show(url, iv);

                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        // getAdapterPosition is read at click time, not bind time,
                                        // so it gives the row's current position. The listener
                                        // gets the full attachment list and this thumbnail's
                                        // index.
                                        listener.onImageClick(getAdapterPosition(), v, fdItem.attachments, imageIndex);
                                    }
                                }
                            });
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's space, so the
                            // visible thumbnails stay in place.
                            iv.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    mImagesLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
