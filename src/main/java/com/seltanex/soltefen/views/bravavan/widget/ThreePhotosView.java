/*
 * Lays out up to three moments in one row, each as an image, a video thumbnail or a blank slot,
 * with a "+N" badge for more items. setData stores a PhotoSet and updates the badge at once.
 * Images load in showPhotos only while the window is visible, and their Glide requests are cleared
 * when it is hidden. onMeasure derives photoSize, which showPhotos uses for thumbnails. A tap on a
 * photo reaches onClick, which reports the slot index, moment id and whether to show all to
 * listener.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.AnimatorBuilderHelper;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NMoment;

import app.imageloader.ImageLoader2;

import java.util.HashSet;

public class ThreePhotosView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    public PhotoSet data;
    /**
     * Holds the pixel side of one photo, set on each measure pass and 0 before the first one.
     * showPhotos passes it as the size for local and video thumbnails.
     */
    public int photoSize;
    /**
     * Three photos have two gaps between them, so onMeasure subtracts twice this value from the
     * width.
     */
    public static final int PHOTO_GAP = DensityUtils.dpToPx(4);
    //是否一个moment占满全行
    public boolean fullSize = false;
    //是否显示位置信息布局
    public boolean showLocation = false;
    @BindViews({R.id.moment_frame_1, R.id.moment_frame_2, R.id.moment_frame_3})
    public FrameLayout[] mIvFrame;
    @BindViews({R.id.cl_location_1, R.id.cl_location_2, R.id.cl_location_3})
    public ConstraintLayout[] mClLocation;
    @BindViews({R.id.moment_first_civ, R.id.moment_second_civ, R.id.moment_third_civ})
    public VideoStateRoundNoGoneImageView[] mIVs;
    @BindView(R.id.moment_more_total_tv)
    TextView mMoreTV;
    public OnPhotoActionListener listener;

    public ThreePhotosView(@NonNull Context context) {
        super(context);
        init();
    }

    public ThreePhotosView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThreePhotosView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing attachToRoot as true adds the layout's children directly to this view.
        // ButterKnife.bind then fills the view fields, so any code that reads them must run after
        // init.
        LayoutInflater.from(getContext()).inflate(R.layout.view_three_photos, this, true);
        ButterKnife.bind(this);
    }

    /**
     * setData calls this only while the window is visible; otherwise images are loaded when the
     * window becomes visible again.
     */
    private void showPhotos() {
        if (mIVs == null || data == null || data.moments == null) {
            return;
        }
        // Filled slots are counted so that, in full-size mode, a lone moment can collapse the
        // empty frames instead of reserving space for them.
        int photoCount = 0;
        for (NMoment moment : data.moments) {
            if (moment != null) {
                photoCount++;
            }
        }
        for (int i = 0; i < mIVs.length; i++) {
            mIVs[i].setTag(R.id.three_moment_index, i);
            // moments is read by the image index, so it needs at least as many entries as mIVs;
            // the PhotoSet default has three.
            final NMoment moment = data.moments[i];
            if (moment != null) {
                int size = fullSize ? ImageLoader2.BASE_SIZE : ImageLoader2.QUARTER_SIZE;
                ViewUtils.bindTransitionName(mIVs[i], moment.id);
                // Sources are tried in order: a local file, then a remote picture at the chosen
                // size, then a video path. If none applies, the image is cleared so a reused view
                // shows no stale picture.
                if (moment.isLocal) {//本地图片
                    String filePath = moment.getLocalResPath();
                    ImageLoader2.getInstance().displayThumbnail(filePath, mIVs[i].getImageView(), photoSize, photoSize);
                } else if (moment.getPicture(size) != null) {//附带照片
                    String[] pics = moment.getPictures(size, true, true);
                    ImageLoader2.getInstance().display(pics[0], mIVs[i].getImageView());
                } else if (moment.isVideo() && !TextUtils.isEmpty(moment.getVideoPath())) {
                    String videoPath = moment.getVideoPath();
                    ImageLoader2.getInstance().displayThumbnail(videoPath, mIVs[i].getImageView(), photoSize, photoSize);
                } else {//显示空白图片
                    mIVs[i].setImageBitmap(null);
                }
                mIVs[i].setTag(R.id.three_moment_id, moment.id);
                mIvFrame[i].setVisibility(View.VISIBLE);
                mIVs[i].setOnClickListener(this);
                // The state is -1 when the set is not selectable; otherwise it is 1 or 0,
                // depending on selectedIds.
                mIVs[i].setSelectedState(data.selectable ? (data.isSelected(moment.id) ? 1 : 0) : -1);
                //设置为短视频时，需要将时长显示出来
                if (moment.isVideo()) {
                    // The 1000L multiplier keeps the product in long arithmetic, so large
                    // durations cannot overflow int; for example, 75 becomes 75000.
                    mIVs[i].setVideoState(DateUtils2.formatDuration(moment.getDduration() * 1000L));
                } else {
                    mIVs[i].setVideoState(null);
                }
                mIVs[i].setStarState(moment.isStar());
                mIVs[i].setLikeState(moment.isLike());
                mIVs[i].setCmtState(moment.comments_count > 0);
                //检查是否有live图
                mIVs[i].setLivePhoto(moment, moment.getPicture(size));
            } else {
                mIVs[i].setLivePhoto(false);
                ViewUtils.bindTransitionName(mIVs[i], null);
                // An empty slot stays INVISIBLE so the other photos keep their column places. It
                // becomes GONE only in full-size mode with exactly one moment.
                mIvFrame[i].setVisibility((fullSize && photoCount == 1) ? GONE : INVISIBLE);
            }
        }
    }

    @Override
    @OnLongClick
    public boolean onLongClick(View v) {
        // Reports every long press as handled and does nothing else.
        return true;
    }

    @Override
    @OnClick
    public void onClick(View v) {
        if (listener != null && v.getTag(R.id.three_moment_index) != null) {
            int index = (int) v.getTag(R.id.three_moment_index);
            String moment_id = (String) v.getTag(R.id.three_moment_id);
            // A tap on the third photo while the "+N" badge is visible passes shouldShowAll as
            // true; for example, moreCount 5 shows "+5". Any other tap passes false.
            listener.onPhotoAction(index, moment_id, index == 2 && mMoreTV.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        int width;
        // In full-size mode the view is a square of the given width, and children get the width
        // spec on both axes.
        if (fullSize) {
            height = widthSize;
            width = widthSize;
            photoSize = widthSize;
            measureChildren(widthMeasureSpec, widthMeasureSpec);
        } else {
            // For example, a width of 1080 px with a 12 px gap gives (1080 - 24) / 3 = 352, so the
            // view measures 1080 by 352.
            photoSize = (widthSize - PHOTO_GAP * 2) / 3;
            height = photoSize;
            width = widthSize;
            int photoMeasureSpec = MeasureSpec.makeMeasureSpec(photoSize, MeasureSpec.EXACTLY);
            measureChildren(widthMeasureSpec, photoMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window is hidden, each image's Glide request is cleared. Any Throwable is
        // ignored, including one caused by mIVs being null. When the window becomes visible again,
        // showPhotos reloads the images.
        if (visibility != VISIBLE) {
            try {
                for (VideoStateRoundNoGoneImageView imageView : mIVs) {
                    Glide.with(getContext()).clear(imageView.getImageView());
                }
            } catch (Throwable e) {
            }
        } else {
            showPhotos();
        }
    }

    public static class PhotoSet {
        /**
         * Slots in display order; a null entry is an empty slot.
         */
        public NMoment[] moments = new NMoment[3];
        public boolean selectable;
        public HashSet selectedIds;
        public int moreCount;

        public boolean isSelected(String id) {
            return selectedIds != null && selectedIds.contains(id);
        }
    }

    /**
     * Updates only the selection marks of filled slots and does not reload images. selectedIds
     * must be non-null whenever any slot holds a moment.
     */
    public void refresh() {
        if (mIVs == null || data == null || data.moments == null) {
            return;
        }
        for (int i = 0; i < data.moments.length; i++) {
            NMoment moment = data.moments[i];
            if (moment != null) {
                mIVs[i].setSelectedState(data.selectedIds.contains(moment.id) ? 1 : 0);
            }
        }
    }

    /**
     * The "+N" badge updates at once; images reload at once only while the window is visible.
     */
    public void setData(PhotoSet data) {
        this.data = data;
        if (mMoreTV != null) {
            // A null set, or a moreCount of 0 or less, hides the badge.
            if (this.data != null && this.data.moreCount > 0) {
                mMoreTV.setText("+" + this.data.moreCount);
                mMoreTV.setVisibility(View.VISIBLE);
            } else {
                mMoreTV.setVisibility(GONE);
            }
        }
        if (getWindowVisibility() == VISIBLE) {
            showPhotos();
        }
    }

    public void setShowLocationUI(boolean showLocationUI) {
        this.showLocation = showLocationUI;
    }

    public interface OnPhotoActionListener {
        void onPhotoAction(int index, String id, boolean shouldShowAll);
    }
}
