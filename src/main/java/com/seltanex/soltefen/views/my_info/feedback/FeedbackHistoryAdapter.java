/*
 * Shows a feedback conversation in a RecyclerView. The FeedbackItem list is kept sorted by the
 * items' own ordering, and each row is drawn by ViewHolder.bind in a layout chosen by whether the
 * item is a reply. A row shows either the message text, a short timestamp and up to three
 * attachment thumbnails, or, for the "reward_praise" category when the layout has a reward area, a
 * five-star rating panel. Attachment taps go out through OnAttachmentClickListener. Star taps and
 * the rating button are handled inside the holder and passed on to RateHelper.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.RateHelper;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.uploader.beans.THUploadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.imageload.ImageDisplayCallback;
import app.imageload.ImageLoadError;
import app.imageloader.ImageLoader2;

public class FeedbackHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Re-sorted after every add; Collections.sort needs FeedbackItem to be Comparable, and its
     * compareTo sets the order.
     */
    public final List<FeedbackItem> items = new ArrayList<>();
    /**
     * May be null; onAttachmentClicked checks for null before calling it.
     */
    public OnAttachmentClickListener listener;

    public FeedbackHistoryAdapter(OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    public void addItem(FeedbackItem item) {
        items.add(item);
        // Re-sorts the whole list so the new item takes its ordered place rather than the end; a
        // full refresh follows because other positions may shift.
        Collections.sort(items);
        notifyDataSetChanged();
    }

    public void addItems(List<FeedbackItem> itemList) {
        items.addAll(itemList);
        Collections.sort(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<FeedbackItem> itemList) {
        items.clear();
        // Clearing first and then reusing addItems gives one sort and one refresh for the new
        // contents.
        addItems(itemList);
    }

    public void clear() {
        // Drops the listener as well as the items, so rows bound afterwards report no attachment
        // taps. Rows bound earlier keep the listener their click lambdas captured.
        listener = null;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reply items get type 0 and all others type 1; onCreateViewHolder inflates a different
        // layout for each type.
        return !items.get(position).reply ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_dialog, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_reply_dialog, parent, false);
        }

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((ViewHolder) viewHolder).bind(items.get(position), listener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.seltanex.soltefen.R.id.content)
        TextView mContent;

        @BindView(R.id.timestamp)
        TextView mSign;

        @Nullable
        @BindView(R.id.layout_images)
        ViewGroup mImagesLayout;

        @BindView(R.id.rl_item)
        ViewGroup mRoot;

        @Nullable
        @BindViews({ R.id.iv_attachment1, R.id.iv_attachment2, R.id.iv_attachment3 })
        List<ImageView> mImageViews;

        @Nullable
        @BindViews({ R.id.play1, R.id.play2, R.id.play3 })
        List<View> mPlays;

        // 奖励页面
        public ViewGroup rewardContainer;
        /**
         * The five star views in order, so index i is star i+1. Built only when the layout has a
         * reward container; otherwise it stays null.
         */
        public ImageView[] ratingStars;
        /**
         * Number of stars chosen, from 0 to 5. It lives on the holder, so bind resets it when the
         * holder is recycled to another reward row.
         */
        public int selectedCount = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only some row layouts contain this container. Whether it exists decides if
            // ratingStars is built and if a reward_praise item can show the rating panel.
            rewardContainer = (ViewGroup) itemView.findViewById(R.id.feedback_reward_container);
            if (rewardContainer != null) {
                ratingStars = new ImageView[] {
                        itemView.findViewById(R.id.iv_star_1),
                        itemView.findViewById(R.id.iv_star_2),
                        itemView.findViewById(R.id.iv_star_3),
                        itemView.findViewById(R.id.iv_star_4),
                        itemView.findViewById(R.id.iv_star_5)
                };
            }
        }

        /**
         * Resets both areas first, because a recycled holder may last have shown the other kind of
         * row.
         */
        public void bind(final FeedbackItem item, final OnAttachmentClickListener listener) {
            if (rewardContainer != null) {
                rewardContainer.setVisibility(View.GONE);
            }
            mRoot.setVisibility(View.VISIBLE);

            // A reward_praise item in a layout without a reward container falls through and is
            // drawn as a plain message.
            if ("reward_praise".equals(item.category) && rewardContainer != null) {
                rewardContainer.setVisibility(View.VISIBLE);
                mRoot.setVisibility(View.GONE);
                selectedCount = 0;
                // Every star starts with the ic_selected_c5aa70 drawable; onRatingClicked swaps
                // the chosen ones.
                for (ImageView s : ratingStars) s.setImageResource(R.drawable.ic_selected_c5aa70);

                ((TextView) itemView.findViewById(R.id.feedback_reward_title)).setText(item.content);
                ((TextView) itemView.findViewById(R.id.feedback_reward_button)).setText(R.string.common_button_report);

                for (int i = 0; i < ratingStars.length; i++) {
                    ratingStars[i].setOnClickListener(v -> onRatingClicked(v));
                }

                itemView.findViewById(R.id.feedback_reward_button).setOnClickListener(v -> onRewardButtonClicked(v));
            }

            // Text and date are filled even for reward rows, whose mRoot is hidden.
            mContent.setText(item.content);
            mSign.setText(DateUtils2.formatDateShort(item.created_at, true));

            // With no attachments the whole strip is hidden. Otherwise all three slots are
            // visited, so thumbnails left by a recycled row are overwritten or hidden.
            if (item.attachments == null || item.attachments.size() == 0) {
                mImagesLayout.setVisibility(View.GONE);
            } else {
                mImagesLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    ImageView attachment = mImageViews.get(i);
                    if (i < item.getAttachments().size()) {
                        final String path = item.getAttachments().get(i);
                        final int index = i;

                        attachment.setVisibility(View.VISIBLE);
                        // The path doubles as the transition name, giving each thumbnail a
                        // distinct name for shared-element transitions.
                        ViewCompat.setTransitionName(attachment, path);
                        attachment.setTag(R.id.tag_image_url, path);
                        // The play icon stays hidden until the thumbnail loads. The success
                        // callback shows it only for video paths, and a failed load leaves it
                        // hidden.
                        mPlays.get(i).setVisibility(View.GONE);

                        // Loads a quarter-size thumbnail URL built from the path, not the full
                        // file.
                        ImageLoader2.getInstance().displaySizedDefault(ImageLoader2.buildThumbUrl(path, ImageLoader2.QUARTER_SIZE), ImageLoader2.QUARTER_SIZE, attachment, new ImageDisplayCallback() {
                            @Override
                            public void OnImageLoaderSuccess(String imageUrl, Drawable resource) {
                                mPlays.get(index).setVisibility((THUploadTask.isVideoFilePath(path)) ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void OnImageLoaderFail(String imageUrl, ImageLoadError failCause) {

                            }
                        });

                        // The index and item are captured per slot, while the row position is read
                        // only when the tap happens.
                        attachment.setOnClickListener(v -> onAttachmentClicked(listener, item, index, v));
                    } else {
                        mPlays.get(i).setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps an unused slot's space, so present
                        // thumbnails keep their places. For example, two attachments show slots 0
                        // and 1 and leave slot 2 as an empty gap.
                        attachment.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * Maps the tapped star to a count from 1 to 5 by comparing view identity; any other view
         * gives 0. For example, tapping ratingStars[2] sets 3, animates stars 0 to 2 after 0, 50
         * and 100 ms, and resets stars 3 and 4 at once.
         */
        public final void onRatingClicked(View v) {
            if (v == ratingStars[0]) {
                selectedCount = 1;
            } else if (v == ratingStars[1]) {
                selectedCount = 2;
            } else if (v == ratingStars[2]) {
                selectedCount = 3;
            } else if (v == ratingStars[3]) {
                selectedCount = 4;
            } else if (v == ratingStars[4]) {
                selectedCount = 5;
            } else {
                selectedCount = 0;
            }

            for (int i = 0; i < ratingStars.length; i++) {
                if (i < selectedCount) {
                    animateStar(i, ratingStars[i]);
                } else {
                    ratingStars[i].setImageResource(R.drawable.ic_selected_c5aa70);
                }
            }
        }

        /**
         * Cancels any running property animation on the star, then posts the swap with a delay of
         * 50 ms per index, so the stars light up one after another.
         */
        private void animateStar(int i, ImageView star) {
            star.animate().cancel();

            final Animation rotateOut = AnimationUtils.loadAnimation(star.getContext(), R.anim.anim_star_rotate);
            star.postDelayed(() -> {
                // Checks the count again when the delayed task runs, because a later tap may have
                // lowered it. For example, tapping star 5 and then quickly star 1 stops stars 2 to
                // 5 from lighting up after they were reset.
                if (i < selectedCount) playStarAnimation(star, rotateOut);
            }, i * 50L);
        }

        /**
         * Switches the star to the ic_selected_b59434 drawable before starting the loaded rotate
         * animation.
         */
        public static void playStarAnimation(final ImageView star, final Animation anim) {
            star.setImageResource(R.drawable.ic_selected_b59434);
            star.startAnimation(anim);
        }

        public final void onRewardButtonClicked(View v) {
            // With no star chosen, the star row shakes instead of submitting. Otherwise the count
            // goes to RateHelper together with the string "feedback".
            if (selectedCount < 1) {
                Animation shakeAnim = ViewUtils.createShakeAnimation();
                itemView.findViewById(R.id.feedback_reward_star_container).startAnimation(shakeAnim);
            } else {
                RateHelper.handleRating(itemView.getContext(), selectedCount, "feedback");
            }
        }

        /**
         * getAdapterPosition is read at tap time, so the reported row is current even if items
         * shifted after binding. The full attachment list and the tapped index are passed along.
         */
        public final void onAttachmentClicked(final OnAttachmentClickListener listener, final FeedbackItem item, int index, View v) {
            if (listener != null) {
                listener.onAttachmentClick(getAdapterPosition(), mImageViews, item.getAttachments(), index);
            }
        }
    }

    /**
     * Receives the row position, the row's thumbnail views, its attachment paths and the tapped
     * slot index.
     */
    public interface OnAttachmentClickListener {
        void onAttachmentClick(int itemPosition, List<ImageView> viewContainer, List<String> pictureList, int index);
    }

}
