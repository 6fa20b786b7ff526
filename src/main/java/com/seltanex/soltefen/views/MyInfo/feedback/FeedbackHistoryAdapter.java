/*
 * Shows a sorted list of feedback messages in a RecyclerView, with one layout for replies and
 * another for the user's own messages. All items live in a single list: setFeedbacks replaces it
 * and addFeedbacks extends it, and each call re-sorts by the items' natural order and redraws
 * every row. Each row's holder fills in text, date and up to three attachment thumbnails. When an
 * item of category "reward_praise" is bound into a layout that has the rating views, the holder
 * shows a five-star rating prompt instead of the plain content. Thumbnail taps go to the listener
 * given at construction, which clearData drops.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.RateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderError;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FeedbackHistoryAdapter extends RecyclerView.Adapter<FeedbackHistoryAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; any code
     * other than the server one inflates the user layout.
     */
    private static final int VIEW_TYPE_SERVER = 0;
    private static final int VIEW_TYPE_USER = 1;

    @Override
    public FeedbackHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_SERVER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feedback_history_item_view_server, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feedback_history_item_view_user, viewGroup, false);
        }
        return new FeedbackHistoryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FeedbackHistoryAdapter.ViewHolder viewHolder, int position) {
        viewHolder.bind(mFeedbackList.get(position), mListener);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's reply flag picks the layout: true gives the server layout and false the user
        // one.
        return mFeedbackList.get(position).reply ? VIEW_TYPE_SERVER : VIEW_TYPE_USER;
    }

    @Override
    public int getItemCount() {
        return mFeedbackList.size();
    }

    /**
     * Holder for one row; the rating fields are set only when the inflated layout contains the
     * rating root, so they stay null for layouts without it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindViews({R.id.image_1, R.id.image_2, R.id.image_3})
        List<ImageView> mImageViews;
        @BindViews({R.id.image_p1, R.id.image_p2, R.id.image_p3})
        List<View> mPlays;
        @BindView(R.id.images_layout)
        ViewGroup mImagesLayout;
        @BindView(R.id.content)
        TextView mContent;
        @BindView(R.id.sign)
        TextView mSign;
        @BindView(R.id.feedback_content_root)
        ViewGroup mRoot;

//以下是可选参数
        ViewGroup marketScoreRoot;
        /**
         * Number of stars chosen, from 0 to 5; it is reset to 0 whenever a rating row is bound,
         * and read by the submit button and by the delayed star animations.
         */
        private int quizCount = 0;
        ImageView[] stars;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            marketScoreRoot = itemView.findViewById(R.id.feedback_quiz_root);
            if(null != marketScoreRoot){
                stars = new ImageView[]{itemView.findViewById(R.id.feedback_quiz_star_1),
                        itemView.findViewById(R.id.feedback_quiz_star_2),
                        itemView.findViewById(R.id.feedback_quiz_star_3),
                        itemView.findViewById(R.id.feedback_quiz_star_4),
                        itemView.findViewById(R.id.feedback_quiz_star_5),};
            }
        }

        public void bind(FeedbackItem item, ImageClickListener listener) {
            // Holders are recycled, so both panels are first reset to the default (content shown,
            // rating hidden) before this item decides which one it needs.
            if (null != marketScoreRoot) marketScoreRoot.setVisibility(View.GONE);
            mRoot.setVisibility(View.VISIBLE);
            if ("reward_praise".equals(item.category) && null != marketScoreRoot) {
                marketScoreRoot.setVisibility(View.VISIBLE);
                mRoot.setVisibility(View.GONE);
                quizCount = 0;
                // Clears any stars that were lit for a previous item in this recycled holder.
                for (ImageView s : stars) s.setImageResource(R.drawable.rate_star_unselected);
                ((TextView) itemView.findViewById(R.id.feedback_quiz_content)).setText(item.content);
                ((TextView) itemView.findViewById(R.id.feedback_quiz_btn)).setText(R.string.five_stars);
                for(int i = 0; i < stars.length; i++){
                    final int index = i;
                    stars[index].setOnClickListener(p0 -> {
                        // The tapped view is matched against the stars by identity; tapping the
                        // third star, for example, sets quizCount to 3, so stars 0 to 2 animate on
                        // and stars 3 and 4 turn off.
                        if (p0 == stars[0]) {
                            quizCount = 1;
                        }
                        else if (p0 == stars[1]) {
                            quizCount = 2;
                        }
                        else if (p0 == stars[2]) {
                            quizCount = 3;
                        }
                        else if (p0 == stars[3]) {
                            quizCount = 4;
                        }
                        else if (p0 == stars[4]) {
                            quizCount = 5;
                        }
                        else {
                            quizCount = 0;
                        }

                        for(int j = 0; j < stars.length; j++){
                            if(j < quizCount) {
                                starAnim(j, stars[j]);
                            }
                            else {
                                stars[j].setImageResource(R.drawable.rate_star_unselected);
                            }
                        }
                    });
                }
                itemView.findViewById(R.id.feedback_quiz_btn).setOnClickListener(v -> {
                    // If no star is chosen, the star row shakes instead of submitting; otherwise
                    // the count goes to the rating helper tagged "feedback".
                    if(quizCount < 1){
                        itemView.findViewById(R.id.feedback_quiz_star_root).startAnimation(ViewHelper.shakeAnimation());
                    }
                    else{
                        RateHelper.handleRating(itemView.getContext(), quizCount, "feedback");
                    }
                });
            }

            mContent.setText(item.content);
            mSign.setText(DateHelper.prettifyDate(item.created_at, true));
            // Null or empty attachments hide the image row; otherwise all three slots are visited,
            // so slots unused by this item are hidden again after recycling.
            if (null != item.attachments && item.attachments.size() != 0) {
                mImagesLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    ImageView imageView = mImageViews.get(i);
                    if (i < item.getAttachments().size()) {
                        String url = item.getAttachments().get(i);
                        imageView.setVisibility(View.VISIBLE);
                        // The URL doubles as the transition name and the tag, so the listener can
                        // match a tapped thumbnail to its full image.
                        ViewCompat.setTransitionName(imageView, url);
                        imageView.setTag(R.id.imageTag, url);
                        // The play marker starts hidden and appears only after the thumbnail loads
                        // and the URL is a video path; a failed load leaves it hidden.
                        mPlays.get(i).setVisibility(View.GONE);
                        // Copy of the loop index for the lambdas below, which need an effectively
                        // final value.
                        int fi = i;
                        ImageLoaderHelper.getInstance().tigerShow(ImageLoaderHelper.getFullUrlFromWith(url, ImageLoaderHelper.IMG_WIDTH_SMALL), ImageLoaderHelper.IMG_WIDTH_SMALL, imageView,
                                new Tiger2022ImageLoaderListener() {
                                    @Override
                                    public void OnImageLoaderSuccess(String path, Drawable resource) {
                                        mPlays.get(fi).setVisibility(THUploadTask.isVideoFilePath(url) ? View.VISIBLE : View.GONE);
                                    }

                                    @Override
                                    public void OnImageLoaderFail(String path, Tiger2022ImageLoaderError errorType) {

                                    }
                                });
                        imageView.setOnClickListener(v -> {
                            if (listener != null) {
                                // The position is read at click time rather than bind time, so it
                                // stays correct if rows have moved since binding.
                                listener.onImageClick(getAdapterPosition(), mImageViews, item.getAttachments(), fi);
                            }
                        });
                    } else {
                        mPlays.get(i).setVisibility(View.GONE);
                        // Unused slots become INVISIBLE rather than GONE, so they keep their space
                        // in the layout.
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                mImagesLayout.setVisibility(View.GONE);
            }
        }

        private void starAnim(int index, ImageView star){
            // Cancels any property animation still running on the star before the new one is
            // scheduled.
            star.animate().cancel();
            Animation scaleAni = AnimationUtils.loadAnimation(star.getContext(), R.anim.scale_and_back);
            // Each star waits its index times 50 ms before lighting, so five stars light up over
            // 200 ms from first to last.
            star.postDelayed(() -> {
                // The count is checked when the delay ends, so a later tap that lowered quizCount
                // leaves this star unselected. For example, star index 3 waits 150 ms; choosing
                // star 2 before then sets quizCount to 2 and this star is skipped.
                if (index >= quizCount) return;
                star.setImageResource(R.drawable.rate_star_selected);
                star.startAnimation(scaleAni);
            }, index * 50L);
        }

    }

    private ImageClickListener mListener;
    /**
     * Backing list for all rows; it is final, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<FeedbackItem> mFeedbackList;

    FeedbackHistoryAdapter(ImageClickListener listener) {
        mFeedbackList = new ArrayList<>();
        mListener = listener;
    }

    interface ImageClickListener {
        void onImageClick(int position, List<ImageView> views, List<String> attachments, int index);
    }

    /**
     * Clears the list and then goes through addFeedbacks, so sorting and redrawing happen there.
     */
    void setFeedbacks(List<FeedbackItem> items) {
        mFeedbackList.clear();
        addFeedbacks(items);
    }

    void addFeedbacks(List<FeedbackItem> items) {
        // Sorting relies on FeedbackItem's own ordering, and the whole list is redrawn because any
        // position may have shifted.
        mFeedbackList.addAll(items);
        Collections.sort(mFeedbackList);
        notifyDataSetChanged();
    }

    void addFeedbacks(FeedbackItem item) {
        mFeedbackList.add(item);
        Collections.sort(mFeedbackList);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Rows bound after this get a null listener, which their thumbnail click handler checks
        // for; the list is also emptied and the view redrawn.
        mListener = null;
        mFeedbackList.clear();
        notifyDataSetChanged();
    }
}
