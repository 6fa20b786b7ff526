/*
 * A frame layout that inflates the album image item and shows one moment's picture. It adds a
 * duration badge for videos or a stack badge for items with a parent id, plus optional "more"
 * text. setData fills the views and returns whether the caller should auto-play the video.
 * showPhoto picks the image source: a local item is decoded with rotation, an existing file is
 * resized to the cell, and otherwise a remote picture URL sized to the cell's longer side is used.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutHelper;

import velvenor.freedom.os.io.FileUtils;

public class VideoStateImageView extends FrameLayout{

    /**
     * Read once per view at construction, so a later change to the setting does not affect
     * existing views.
     */
    private final boolean isAutoPlayVideos = Global.autoPlayVideo();

    @BindView(R.id.album_layout_round_mask)
    View roundMask;

    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.tvDuration)
    public TextView tvDuration;
    @BindView(R.id.tvStackCount)
    public TextView tvStackCount;
    @BindView(R.id.album_layout_more_tv)
    public TextView moreTV;


    private NMoment moment;

    public VideoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.a_home_album_image_item, this, true);

        // Must come after inflation so the bound views exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * A non-empty time also hides the stack badge, so at most one of the two badges shows.
     */
    public void setDuration(String time){
        if(TextUtils.isEmpty(time)){
            tvDuration.setVisibility(View.GONE);
        }
        else{
            tvDuration.setText(time);
            tvDuration.setVisibility(View.VISIBLE);
            tvStackCount.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false leaves the duration badge unchanged.
     */
    public void setStack(boolean isStack) {
        if(isStack) {
            tvDuration.setVisibility(View.GONE);
            tvStackCount.setVisibility(View.VISIBLE);
        } else {
            tvStackCount.setVisibility(View.GONE);
        }
     }

    public void showMoreText(String textStr){
        if(TextUtils.isEmpty(textStr)) {
            moreTV.setVisibility(View.GONE);
        } else {
            moreTV.setText(textStr);
            moreTV.setVisibility(View.VISIBLE);
        }
     }


    public boolean setData(NMoment moment, MainAlbumLayoutHelper.AlbumRect rect){
        this.moment = moment;

        // A null moment clears the image, hides both badges and returns false. rect is not used in
        // this branch, and the earlier tag is left in place.
        if( moment == null ){
            this.imageView.setImageBitmap(null);
            setDuration(null);
            tvStackCount.setVisibility(View.GONE);
        }
        else {
            // whether the video should auto play
            boolean isPlayVideo = false;
            if( moment.isVideo() && !moment.isFakePicture())
            {
                setDuration(moment.getVideoTimeFormat());

                // Auto-play needs the global setting, a duration above 3 and a non-empty video
                // path. A fake-picture video takes the photo branch instead.
                isPlayVideo = isAutoPlayVideos
                        && moment.getDduration() > 3
                        && !TextUtils.isEmpty(moment.getVideoPath());
            }
            else{
                setDuration(null);
                setStack(!TextUtils.isEmpty(moment.parentId));
            }

            showPhoto(moment, rect.getRect());
            setTag(R.id.item_view_tag_a, moment.getSelectedId());

            return isPlayVideo;
        }
        return false;
    }

    private void showPhoto(NMoment m, Rect rect) {
        // The longer side of the cell, used only to pick a remote picture size.
        int compressLength = Math.max(rect.width(), rect.height());
        String url = m.getLocalResPath();
        if (m.isLocal) {
            // Local items are decoded at 1.5 times the cell width in both dimensions. For example,
            // a 200 px wide cell gives 300 by 300, rotated by the moment's orientation.
            ImageLoaderHelper2.getInstance().resizeAndRotate(url, imageView,
                    rect.width() * 3 / 2, rect.width() * 3 / 2, m.orientation);
        } else if (FileUtils.isFileExists(url)) {
            ImageLoaderHelper2.getInstance().resize(url, imageView, rect.width(), rect.height());
        } else {
            String[] urls = m.getPictures(compressLength, false);
            // Only the first returned URL is used.
            ImageLoaderHelper2.getInstance().resize(urls[0], imageView, rect.width(), rect.height());
        }
    }

    public NMoment getData(){
        return moment;
    }

    private void showVideo(NMoment m, Rect rect) {
    }
}
