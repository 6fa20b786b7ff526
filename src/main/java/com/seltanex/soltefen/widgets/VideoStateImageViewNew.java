package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.video.PlayerState;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.home.list.views.AlbumLayoutHelper;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutHelper;

import velvenor.freedom.os.io.FileUtils;

/**
 * One picture cell of a timeline album (up to three per album): the moment's picture, the
 * duration of a video, a "+N more" label on the last cell. A live photo is shown by a
 * {@link LivePhotoPlayerView} (its cover, live badge and long-press playback) instead of the plain
 * picture.
 * <p>
 * The album can also play the cells' videos one after another with one shared player, which it
 * puts into the cell as child 1 (right above the picture). For a live photo the album asks
 * {@link #beginCarouselPlayback} first; the live-photo view keeps covering the player until its
 * first frame is shown, and comes back when the carousel ends or the player stops.
 */
public class VideoStateImageViewNew extends FrameLayout {

    public ImageView imageView;
    public TextView tvDuration;
    public TextView moreTV;
    public LivePhotoPlayerView livePhotoView;

    private NMoment moment;
    private boolean livePhoto;
    private boolean carouselActive;

    public VideoStateImageViewNew(Context context) {
        this(context, null);
    }

    public VideoStateImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.a_home_album_image_item_new, this, true);
        imageView = findViewById(R.id.imageView);
        tvDuration = findViewById(R.id.tvDuration);
        moreTV = findViewById(R.id.album_layout_more_tv);

        // The picture is the bottom child, so a player inserted at index 1 lies on it and under
        // the labels.
        removeView(imageView);
        addView(imageView, 0);

        livePhotoView = new LivePhotoPlayerView(context);
        livePhotoView.setListMode(true);
        livePhotoView.setLivePhotoIndicatorEnabled(true);
        livePhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        livePhotoView.setVisibility(GONE);
        addView(livePhotoView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows {@code moment} in a cell of the size of {@code rect}. This cell has no name or date
     * labels, so {@code isHideNameDate} changes nothing here.
     */
    public void setData(NMoment moment, MainAlbumLayoutHelper.AlbumRect rect, boolean isHideNameDate) {
        setData(moment, rect != null ? rect.getRect() : null);
    }

    /**
     * The same for the newer album layout helper. This cell has no place label, so
     * {@code recordPlace} changes nothing here.
     */
    public void setData(NMoment moment, AlbumLayoutHelper.AlbumRect rect, boolean recordPlace) {
        setData(moment, rect != null ? rect.rect : null);
    }

    private void setData(NMoment moment, Rect r) {
        this.moment = moment;
        if (carouselActive)
            endCarouselPlayback();
        if (moment == null) {
            imageView.setImageBitmap(null);
            setDuration(null);
            showLivePhoto(false);
            return;
        }
        if (r == null)
            r = new Rect(0, 0, getWidth(), getHeight());
        setTag(R.id.item_view_tag_a, moment.getSelectedId());
        setDuration(moment.isVideo() && !moment.isFakePicture() ? moment.getVideoTimeFormat() : null);

        String videoUrl = moment.isLivePhoto() ? moment.getVideoOnlineUrl() : null;
        if (!TextUtils.isEmpty(videoUrl)) {
            String cover = moment.getPictures(Math.max(r.width(), r.height()), false)[0];
            if (!TextUtils.isEmpty(cover)) {
                showLivePhoto(true);
                livePhotoView.setCoverDecodeSize(r.width(), r.height());
                livePhotoView.setSource(cover, videoUrl);
                imageView.setImageDrawable(null);
                return;
            }
        }
        showLivePhoto(false);
        showPhoto(moment, r);
    }

    public NMoment getData() {
        return moment;
    }

    private void showLivePhoto(boolean show) {
        livePhoto = show;
        if (show) {
            livePhotoView.setVisibility(VISIBLE);
        } else if (livePhotoView.getVisibility() != GONE) {
            livePhotoView.clearSource();
            livePhotoView.setVisibility(GONE);
        }
    }

    /** The same picture sizes as the old cell: local files at 1.5x the width, remote at the cell's. */
    private void showPhoto(NMoment m, Rect rect) {
        int compressLength = Math.max(rect.width(), rect.height());
        String url = m.getLocalResPath();
        if (m.isLocal) {
            ImageLoaderHelper2.getInstance().resizeAndRotate(url, imageView,
                    rect.width() * 3 / 2, rect.width() * 3 / 2, m.orientation);
        } else if (FileUtils.isFileExists(url)) {
            ImageLoaderHelper2.getInstance().resize(url, imageView, rect.width(), rect.height());
        } else {
            String[] urls = m.getPictures(compressLength, false);
            ImageLoaderHelper2.getInstance().resize(urls[0], imageView, rect.width(), rect.height());
        }
    }

    /** The view that shows the picture: the live photo's cover, or the plain picture. */
    public ImageView getDisplayImageView() {
        if (livePhoto && livePhotoView.getCoverView() != null)
            return livePhotoView.getCoverView();
        return imageView;
    }

    /** The picture shown: the live photo's cover, or the plain picture; null while loading. */
    public Drawable getDrawable() {
        if (livePhoto && livePhotoView.getCoverView() != null)
            return livePhotoView.getCoverView().getDrawable();
        return imageView.getDrawable();
    }

    public void setDuration(String time) {
        if (TextUtils.isEmpty(time)) {
            tvDuration.setVisibility(GONE);
        } else {
            tvDuration.setText(time);
            tvDuration.setVisibility(VISIBLE);
        }
    }

    /** "+N" on the last cell when the album has more moments than cells; null hides it. */
    public void showMoreText(String textStr) {
        if (TextUtils.isEmpty(textStr)) {
            moreTV.setVisibility(GONE);
        } else {
            moreTV.setText(textStr);
            moreTV.setVisibility(VISIBLE);
        }
    }

    /** A smaller duration label for small cells (10 sp, 4 dp from the corner). */
    public void smallDuration() {
        setDurationStyle(4);
    }

    /** A smaller duration label right in the corner. */
    public void smallDurationNoMargin() {
        setDurationStyle(0);
    }

    private void setDurationStyle(int marginDp) {
        tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        ViewGroup.LayoutParams lp = tvDuration.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            int margin = Math.round(marginDp * getResources().getDisplayMetrics().density);
            ((MarginLayoutParams) lp).setMargins(margin, margin, margin, margin);
            tvDuration.setLayoutParams(lp);
        }
    }

    // ---- live photo playback ----

    public boolean isPlayingByLongPress() {
        return livePhoto && livePhotoView.isPlayingByLongPress();
    }

    public void pauseLongPressPlayback() {
        if (isPlayingByLongPress())
            livePhotoView.pauseAndShowCover();
    }

    /**
     * The album's player is about to play this live photo: the view's own playback steps back.
     * False when this cell shows no live photo or the user is playing it by long press.
     */
    public boolean beginCarouselPlayback() {
        if (!livePhoto || livePhotoView.isPlayingByLongPress())
            return false;
        carouselActive = true;
        livePhotoView.setExternalPlaybackActive(true);
        return true;
    }

    /** The album's player shows its first frame: the live photo's cover makes way for it. */
    public void onCarouselFirstFrameRendered() {
        if (carouselActive)
            livePhotoView.setVisibility(INVISIBLE);
    }

    /** A stopped or failed player brings the cover back. */
    public void onCarouselStateChanged(PlayerState state) {
        if (!carouselActive)
            return;
        if (state == PlayerState.THVideoStop || state == PlayerState.THVideoErr)
            livePhotoView.setVisibility(livePhoto ? VISIBLE : GONE);
    }

    /** The album's player has left this cell. */
    public void endCarouselPlayback() {
        if (!carouselActive)
            return;
        carouselActive = false;
        livePhotoView.setExternalPlaybackActive(false);
        livePhotoView.setVisibility(livePhoto ? VISIBLE : GONE);
    }

    /** The cell goes out of use: playback ends and the labels are cleared. */
    public void recycle() {
        endCarouselPlayback();
        if (livePhoto)
            livePhotoView.stopAndShowCover();
        showMoreText(null);
    }
}
