/*
 * Renders a diary entry inside a family timeline row. bindEventInfo picks where the moment comes
 * from: an inline moment, or an id that is loaded from MomentManager on a background thread.
 * bindDiaryContent then turns the moment into a title plus a column of text views, voice players
 * and one photo grid, all within a line budget. The grid it builds is kept in photoView and reused
 * by playVideoPreview, which moves one shared video view between its first three slots.
 * loadDisposable is shared by binding, loading and release, so a rebind or a release cancels a
 * pending load.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.widgets.rich_editor.DairyPhotoView;
import com.seltanex.soltefen.widgets.rich_editor.VoicePlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.viewholder.RichImageViewHolder;

import app.imageload.ImageLoadCallback;
import app.imageloader.ImageLoader2;

import collection.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class MemberTimelineDiaryVH extends MemberTimelineEventVH {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content_root)
    public LinearLayout mContentRoot;
    @BindView(R.id.btn_more)
    View mMoreBtn;

    /**
     * Available text width in pixels, computed lazily on first use as the screen width minus 40dp
     * and then reused for every line estimate.
     */
    public int maxTextWidth = 0;
    /**
     * Extra width in pixels added for each character counted by countCjkChars when estimating how
     * many lines a text wraps to.
     */
    public int cjkIndent = DensityUtils.dpToPx(12);

    public MemberTimelineDiaryVH(View itemView) {
        super(itemView);
    }

    /**
     * Adds one TextView for content and returns its estimated wrapped line count, not the number
     * of lines shown. The estimate is ceil(measured width / maxTextWidth) plus one per newline: a
     * width of 2500 against 1000 with one newline gives 3 + 1 = 4. If onlyShowRemainLines is set
     * and the budget is 3, the view is cut to 3 lines with an ellipsis, yet 4 is returned, so the
     * caller's budget goes negative. A budget of zero or less adds nothing and returns 0.
     */
    public final int addTextLine(int depth, Context context, String content, boolean onlyShowRemainLines, int remainLineCount) {
        if (remainLineCount <= 0) {
            return 0;
        }

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dpToPx(10);
        tv.setLayoutParams(lp);
        tv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, ResourceUtils.getResources2().getDisplayMetrics()), 1f);
        tv.setTextColor(ResourceUtils.getColor(2131100835));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(15));
        tv.setText(content);
        // split drops trailing empty strings, so a newline at the very end of content adds no
        // extra line.
        String[] ss = content.split("\n");
        int extLines = ss.length - 1;
        float width = tv.getPaint().measureText(content);
        int n = countCjkChars(content);
        if (n > 0) {
            width += n * cjkIndent;
        }
        if (maxTextWidth == 0) {
            maxTextWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(40);
        }

        int linesCnt = (int) Math.ceil(width / maxTextWidth) + extLines;
        if (onlyShowRemainLines && linesCnt > remainLineCount) {
            tv.setLines(remainLineCount);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        mContentRoot.addView(tv, mContentRoot.getChildCount());
        return linesCnt;
    }

    /**
     * Example: one emoji stored as a surrogate pair counts 2 before the halving and 1 after it.
     */
    public int countCjkChars(CharSequence str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (Character.getType((int) c)) {
                case Character.SURROGATE:
                case Character.OTHER_SYMBOL:
                    count++;
                    break;
            }
        }

        // surrogate pairs are counted once per char
        count /= 2;
        return count;
    }

    /**
     * Builds an empty voice player at full width with a 10dp top margin; the caller sets its data
     * and adds it to the content root.
     */
    public final VoicePlayerView createVoicePlayer(int depth, Context context) {
        VoicePlayerView player = new VoicePlayerView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dpToPx(10);
        player.setLayoutParams(lp);

        return player;
    }

    /**
     * Photo grid created by the most recent rich-text bind; playVideoPreview and release work on
     * it, and it stays null until such a bind happens.
     */
    public DairyPhotoView photoView;

    /**
     * Rebuilds the content area from moment, starting from an empty container with the more button
     * hidden, so a null moment leaves the area blank. Rich-text moments get a budget of 9 lines,
     * or 5 when any picture or video is present; text items spend their estimated lines, audio
     * spends a fixed 2, and media goes only into the photo grid. A moment whose source is
     * to_be_delete gets a different title and untruncated text, and its more button stays hidden.
     * Other moment types show their plain content capped at 9 lines.
     */
    public final void bindDiaryContent(NMoment moment) {
        mContentRoot.removeAllViews();
        mMoreBtn.setVisibility(View.GONE);

        if (moment == null) {
            return;
        }

        boolean isToBeDelete = "to_be_delete".equals(moment.source);
        if (isToBeDelete) {
            mTitle.setText(2131952780);
        } else {
            mTitle.setText(Global.getFormattedString(2131954285, mData.getAuthor()));
        }

        boolean showMoreBtn = false;
        final int CNT = 9;
        int remainLineCount = CNT;
        boolean skipText = false;
        // When fields and its moments exist, this block always ends at the return below; if either
        // is missing, nothing beyond the title is shown.
        if ("rich_text".equals(moment.type)) {
            moment.initRichText();
            CapsuleServerModel content = moment.fields;
            if (content != null && content.moments != null) {
                StringBuilder sb = new StringBuilder();
                List<RichMetaDataModel> listOfImages = new ArrayList<>();
                for(int m=0; m<moment.fields.moments.size(); ++m) {
                    RichMetaDataModel rmodel = moment.fields.moments.get(m);
                    if ("picture".equals(rmodel.type) || "video".equals(rmodel.type)) {
                        listOfImages.add(rmodel);
                    }
                }

                // leave room for the photos below the text
                if (!listOfImages.isEmpty()) {
                    remainLineCount = 5;
                }

                // Walks the items in order, adding views until the budget runs out or the more
                // button has been decided.
                for(int m=0; m<moment.fields.moments.size(); ++m) {
                    RichMetaDataModel rmodel = moment.fields.moments.get(m);

                    // Once the budget is spent, the next audio item, or text item with content,
                    // shows the more button and stops the walk. An empty text item stops the walk
                    // without the button. Pictures and videos pass through because they belong to
                    // the grid.
                    if (remainLineCount <= 0) {
                        if ("audio".equals(rmodel.type)
                                || "text".equals(rmodel.type)
                                || "rich_text".equals(rmodel.type))
                        {
                            if (!"text".equals(rmodel.type) && !"rich_text".equals(rmodel.type)) {
                                showMoreBtn = true;
                            } else if (!TextUtils.isEmpty(rmodel.content)) {
                                showMoreBtn = true;
                            } else {
                                showMoreBtn = false;
                            }
                            break;
                        } //else skip image and video
                    }

                    switch (rmodel.type) {
                        case "rich_text":
                        case "text":
                            if (!TextUtils.isEmpty(rmodel.content)) {
                                sb.append(rmodel.content).append("\n");
                                int usedLines = addTextLine(0, mContentRoot.getContext(), rmodel.content, !isToBeDelete, remainLineCount);
                                remainLineCount -= usedLines;
                                // This break only leaves the switch; the showMoreBtn check below
                                // ends the loop. Example: items of 4 and 6 lines against a budget
                                // of 9 leave 5, then -1.
                                if (remainLineCount < 0) {
                                    showMoreBtn = true;
                                    break;
                                }
                            }
                            break;
                        case "audio":
                            // An audio item needs 2 lines of budget; with fewer left, the more
                            // button is shown instead.
                            if (remainLineCount >= 2) {
                                VoicePlayerView vp = createVoicePlayer(0, mContentRoot.getContext());
                                vp.setData((RichVoiceDataModel)rmodel, false);
                                mContentRoot.addView(vp, mContentRoot.getChildCount());
                                remainLineCount -= 2; //audio max 2 line
                                // Once any audio is shown, the per-item views are kept rather than
                                // merged into one block below.
                                skipText = true;
                            } else {
                                showMoreBtn = true;
                            }
                            break;
                        case "picture":
                        case "video":
                            break;
                    }

                    if (showMoreBtn) {
                        break;
                    }
                }

                // without audio, redraw all the text as a single block
                if (!skipText && sb.length() > 0) {
                    // Discards the per-item views added above and resets the more button. The
                    // joined text, minus its final newline, is then measured against a fresh
                    // budget of 9 or 5 lines.
                    mContentRoot.removeAllViews();
                    mMoreBtn.setVisibility(View.GONE);

                    int len = listOfImages.isEmpty() ? CNT : 5;
                    int usedLines = addTextLine(0, mContentRoot.getContext(), sb.substring(0, sb.length() - 1), !isToBeDelete, len);
                    remainLineCount = len - usedLines;
                    if (remainLineCount < 0) {
                        showMoreBtn = true;
                    }
                }

                // The grid is added even when no pictures or videos were found, and it replaces
                // the reference used by the video preview.
                photoView = new DairyPhotoView(mContentRoot.getContext());
                photoView.setData(listOfImages);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = DensityUtils.dpToPx(10);
                mContentRoot.addView(photoView, lp);

                if (showMoreBtn && !isToBeDelete) {
                    mMoreBtn.setVisibility(View.VISIBLE);
                } else {
                    mMoreBtn.setVisibility(View.GONE);
                }
                return;
            }
        } else if (!TextUtils.isEmpty(moment.content)) {
            addTextLine(0, mContentRoot.getContext(), moment.content, !isToBeDelete, CNT);
        }
    }

    /**
     * Tapping the row opens the diary screen without the comment input.
     */
    @OnClick(R.id.item_root)
    public void clickRoot(View rv) {
        openComments(rv.getContext(), false);
    }

    @Override
    public void bindData(MemberTimelineEvent data) {
        bindEventInfo(data);
    }

    /**
     * Cancels any pending load and clears the author tag before choosing a source, in this order:
     * an inline layout_detail moment; else an id loaded asynchronously; else, only while mData is
     * null, the first inline moment. Inactive data empties the content area instead. Diary guide
     * entries hide the comment and like icons.
     */
    @Override
    public void bindEventInfo(MemberTimelineEvent eInfo) {
        super.bindEventInfo(eInfo);
        // The tag lets code that holds only the row view reach this holder.
        itemView.setTag(this);
        if (loadDisposable != null) {
            loadDisposable.unsubscribe();
        }
        if (mAuthorTV != null) {
            mAuthorTV.setTag(null);
        }

        if (eInfo.getData() != null && (eInfo.getData().active)) {
            if(!CollectionUtils2.isEmpty(eInfo.getData().layout_detail)){
                bindDiaryContent(eInfo.getData().layout_detail.get(0));
            }else if (!CollectionUtils2.isEmpty(eInfo.getData().getLayoutDetails())) {
                String id = eInfo.getData().getLayoutDetails().get(0);
                bindDiaryContent(null);
                mTitle.setText("");
                // The id tag marks which moment this row now expects; onMomentLoaded drops any
                // result whose id no longer matches, for example when the row was rebound in the
                // meantime.
                mAuthorTV.setTag(id);
                // The lookup runs on an io thread after a 50ms delay, and the result is bound on
                // the main thread.
                loadDisposable = Observable.just(id)
                        .subscribeOn(Schedulers.io())
                        .delay(50L, TimeUnit.MILLISECONDS)
                        .map(this::loadMoment)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMomentLoaded, MemberTimelineDiaryVH::logError);
            } else if (this.mData == null && !CollectionUtils2.isEmpty(eInfo.getData().moments)) {
                bindDiaryContent(eInfo.getData().moments.get(0));
            } else {
                bindDiaryContent(null);
            }
            if (eInfo.getData().isDiaryGuide()) {
                mCmtIV.setVisibility(View.GONE);
                mLikeIV.setVisibility(View.GONE);
            } else {
                mCmtIV.setVisibility(View.VISIBLE);
                mLikeIV.setVisibility(View.VISIBLE);
            }
        } else {
            mContentRoot.removeAllViews();
        }
    }

    /**
     * Returns null when the load was cancelled before it ran; onMomentLoaded ignores null.
     */
    public final NMoment loadMoment(String givenId) {
        if (loadDisposable.isUnsubscribed()) {
            return null;
        } else {
            return MomentManager.getInstance().findMomentById(givenId);
        }
    }

    /**
     * Binds only if the author view still carries this moment's id.
     */
    public final void onMomentLoaded(NMoment moment) {
        if (null == moment) {
            return;
        }
        if (null != mAuthorTV && moment.getId().equals(mAuthorTV.getTag())) {
            bindDiaryContent(moment);
        }
    }

    public static void logError(Throwable th) {
    }

    public Subscription loadDisposable;

    @Override
    public void openComments(Context context, boolean showInputLayout) {
        // Items flagged as non-social do not open the diary screen.
        if (!this.mData.isNoSocialFeedItem())
            DiaryActivity.startDiaryWithEvent(context, this.mData.getData(), showInputLayout);
    }

    /**
     * Removes v from its current parent when that parent is a ViewGroup; a null view, or any other
     * kind of parent, is left alone.
     */
    public void detachFromParent(View v) {
        if(v==null){
            return;
        }
        final ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }

    /**
     * Grid slot picked by the last preview; -1 means none yet, so the next pick is slot 0.
     */
    public int previewIndex = -1;

    /**
     * Advances to the next slot, cycling from 0 up to the smaller of (item count minus one) and 2;
     * with 5 items the sequence from -1 runs 0, 1, 2, 0. It then tries each slot in that cycle at
     * most once and attaches the shared video view to the first one holding a video with a path
     * and a duration over 3. If no item is playable, previewIndex ends on the slot after the one
     * it started from. Nothing happens unless the grid exists, is attached and has data.
     */
    public void playVideoPreview(THVideo2022View videoView) {
        if (videoView == null || photoView == null || photoView.getParent() == null || photoView.getData() == null)
            return;

        if (previewIndex >= photoView.getData().size() - 1 || previewIndex >= 2) {
            previewIndex = 0;
        } else {
            previewIndex++;
        }

        //对于图片非常多的情况，默认只取前面3张图片上的视频
        for (int i = 0; i < photoView.getData().size() && i < 3; i++) {
            final NMoment rmodel = (NMoment) photoView.getData().get(previewIndex);
            if (rmodel.isVideo() && !TextUtils.isEmpty(rmodel.getVideoPath()) && rmodel.duration > 3) {
                final FrameLayout layout = photoView.frameLayouts[previewIndex];
                // When the video view already sits in this slot, it is left playing untouched.
                if (videoView.getParent() != layout) {
                    String thumbnailUrl = rmodel.getPicture(false, ImageLoader2.HALF_SIZE);
                    // The thumbnail loads asynchronously; it is handed to the video view on
                    // success and cleared on failure.
                    ImageLoader2.getInstance().preloadWithCallback(thumbnailUrl, new ImageLoadCallback() {
                        @Override
                        public void OnImageLoaderFail(String uri, int loaderType) {
                            videoView.setThumbnailBmp(null);
                        }

                        @Override
                        public void OnImageLoaderSuccess(String uri, Bitmap bmp) {
                            videoView.setThumbnailBmp(bmp);
                        }
                    });
                    videoView.setUrl(rmodel.getVideoPath(), thumbnailUrl, null);
                    // Attaching and playing are deferred to the layout's message queue, and
                    // playVideoInLayout checks again that the slot is attached to a window.
                    layout.post(() -> {
                        playVideoInLayout(layout, videoView);
                    });
                }
                break;
            }

            if (previewIndex >= photoView.getData().size() - 1 || previewIndex >= 2)
                previewIndex = 0;
            else
                previewIndex++;
        }
    }

    /**
     * Plays v in slot l, moving it there first if needed. It gives up when l is not attached to a
     * window, or when v keeps a parent that is not a ViewGroup.
     */
    public final void playVideoInLayout(FrameLayout l, THVideo2022View v) {
        if (!l.isAttachedToWindow()) {
            return;
        }

        if (v.getParent() != l) {
            detachFromParent(v);
            if (v.getParent() != null) {
                return;
            }
            // Index 1 puts the video above the slot's first child; the slot must already hold at
            // least one child, or addView throws.
            l.addView(v, 1);
        }

        v.play();
    }

    /**
     * Resetting to -1 makes the search start again from slot 0.
     */
    public void restartVideoPreview(THVideo2022View videoView) {
        previewIndex = -1;
        playVideoPreview(videoView);
    }

    /**
     * Frees the grid's images and cancels a pending moment load; the field is nulled so a later
     * bind does not unsubscribe it again.
     */
    public void release() {
        if (photoView != null)
            photoView.recycle();
        if (loadDisposable != null) {
            loadDisposable.unsubscribe();
            loadDisposable = null;
        }
    }

    public static class DiaryPhotoView extends RelativeLayout {
        @BindView(R.id.image)
        ImageView mIV;
        @BindView(R.id.play_btn)
        ImageView mBtnPlay;
        @BindView(R.id.duration)
        TextView mDurationTV;
        @BindView(R.id.mask_view)
        CameraCornersMaskView maskView;

        public DiaryPhotoView(Context context) {
            super(context);
            init();
        }

        public DiaryPhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        /**
         * Inflates the item layout into this view, binds its four children and rounds the mask
         * corners by 10dp; setData relies on these fields being bound.
         */
        private void init() {
            LayoutInflater.from(getContext()).inflate(2131558754, this, true);
            ButterKnife.bind(this);
            maskView.refreshRadius(DensityUtils.dpToPx(10));
        }

        public RichMetaDataModel data;

        public RichMetaDataModel getData() {
            return data;
        }

        /**
         * Shows one picture or video thumbnail. Video items also show the play button and the
         * duration, which is multiplied by 1000 before formatting.
         */
        public void setData(RichMetaDataModel data) {
            this.data = data;

            mIV.setVisibility(VISIBLE);
            if (data.isVideo()) {
                mDurationTV.setText(DateUtils2.formatDuration(data.getDduration() * 1000L));
                mDurationTV.setVisibility(VISIBLE);
                mBtnPlay.setVisibility(VISIBLE);
            } else {
                mDurationTV.setVisibility(GONE);
                mBtnPlay.setVisibility(GONE);
            }

            // A video view at child index 3 is kept when its tag already matches this item's video
            // url. Otherwise it is released and removed before the thumbnail is redrawn.
            if (getChildCount() > 3) {
                View childAt = getChildAt(3);
                if (childAt instanceof THVideo2022View) {
                    THVideo2022View v = (THVideo2022View) getChildAt(3);
                    if (data.isVideo() && v.getTag() != null && TextUtils.equals((String) v.getTag(), data.getVideoUrl())) {
                        return;
                    }
                    v.release();
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                }
            }
            // The width is the screen width minus 44dp when the server id exceeds 10000, and minus
            // 114dp otherwise.
            final int maxLen = (data.getServerId() > 10000) ? DensityUtils.screenWidth - DensityUtils.dpToPx(44) : DensityUtils.screenWidth - DensityUtils.dpToPx(114);
            maskView.setVisibility(View.VISIBLE);
            // Height defaults to the width, giving a square. With a known picture size it keeps
            // the aspect ratio: a width of 1000 and an 800x600 picture give ceil(600 * 1000 / 800)
            // = 750. It is then capped at the shared maximum image size.
            int picHeight = maxLen;
            if (data.picture_height > 0 && data.picture_width > 0) {
                picHeight = (int) Math.ceil(data.picture_height * ((double) maxLen / data.picture_width));
            }
            final int MAX_IMAGE_SIZE = RichImageViewHolder.MAX_IMAGE_SIZE;
            if (picHeight > MAX_IMAGE_SIZE) {
                picHeight = MAX_IMAGE_SIZE;
            }
            ViewUtils.wrapMargins(this)
                    .width(maxLen)
                    .height(picHeight)
                    .apply();
            // The thumbnail is requested at the computed box size.
            ImageLoader2.getInstance().displayThumbnail(data.getPicture(ImageLoader2.HALF_SIZE), mIV, maxLen, picHeight);
            setVisibility(VISIBLE);
        }
    }

}
