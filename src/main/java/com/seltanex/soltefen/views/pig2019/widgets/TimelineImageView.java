/*
 * Shows one timeline thumbnail with an optional video duration label and an optional "more" label,
 * bound through ButterKnife in the constructor. One setData overload takes a local MediaEntity and
 * the other a server NMoment. Each sets the duration label, resizes the frame to the given Rect
 * when it differs, loads the picture, and tags both the frame and the inner clickable view with a
 * selection id.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.media.url.ImageLoader2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.soltefen.lego.entity.MediaEntity;

public class TimelineImageView extends FrameLayout {
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.tvDuration)
    public TextView tvDuration;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.more_tv)
    public TextView moreTV;

    public TimelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_timeline_image_view, this, true);
        ButterKnife.bind(this);
    }

    public void showMoreText(String text) {
        if (TextUtils.isEmpty(text)) {
            moreTV.setVisibility(GONE);
        } else {
            moreTV.setText(text);
            moreTV.setVisibility(VISIBLE);
        }
    }

    /**
     * Local media loads from its local path at ImageLoader2.remainingHeight, unlike the NMoment
     * path, which picks the size from the slot width.
     */
    private void showPhoto(MediaEntity o) {
        ImageLoader2.getInstance().displayRotatedDefault(o.getLocalPath(), ImageLoader2.remainingHeight, imageView,null);
    }

    /**
     * size is read only when model is not null and must then be non-null. The result is false on
     * every path.
     */
    public boolean setData(MediaEntity model, Rect size) {
        if (model == null) {
            imageView.setImageBitmap(null);
            setDuration(null);
        } else {
            if (model.isVideo()) {
                long d = model.getDuration();
                // A negative duration shows "--:--" instead of a formatted time.
                setDuration(d >= 0 ? DateUtils2.formatDuration(d) : "--:--");
            } else {
                setDuration(null);
            }

            // Margins change only when the Rect differs from the current size. Before the first
            // layout, getWidth and getHeight are 0, so the first call always applies it.
            if (size.width() != getWidth() || size.height() != getHeight()) {
                ViewUtils.wrapMargins(this)
                        .height(size.height())
                        .width(size.width())
                        .apply();
            }

            showPhoto(model);
            // The id is stored as a string under moment_selected_id on both the frame and the
            // inner view, so whichever one a listener receives carries it.
            setTag(R.id.moment_selected_id, String.valueOf(model.getId()));

            view.setTag(R.id.moment_selected_id, String.valueOf(model.getId()));
        }
        return false;
    }

    public void setDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            tvDuration.setVisibility(GONE);
        } else {
            tvDuration.setText(duration);
            tvDuration.setVisibility(VISIBLE);
        }
    }

    /**
     * The listener goes to the inner view only, so the view handed to it is that inner view, which
     * carries the selection tag.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        view.setOnClickListener(l);
    }


    private void showPhoto(NMoment moment, Rect size) {
        int iWidth = 0;

        // Slots wider than half the screen request the larger screenHeight size. On a 1080-pixel
        // screen, a 600-pixel slot uses screenHeight and a 500-pixel slot uses remainingHeight.
        if (size.width() > DensityUtils.screenWidth / 2) {
            iWidth = ImageLoader2.screenHeight;
        } else {
            iWidth = ImageLoader2.remainingHeight;
        }

        String url = moment.getPicture4Timeline(iWidth);

        Object obj = imageView.getTag(2131365635);
        // The tag is rewritten only when the URL changed; the load below runs either way.
        if (obj == null || !TextUtils.equals(url, obj.toString())) {
            imageView.setTag(2131365635, url);
        }

        ImageLoader2.getInstance().displayRotatedDefault(url, iWidth, imageView,null);
    }

    public boolean setData(NMoment model, Rect size) {
        if (model == null) {
            imageView.setImageBitmap(null);
            setDuration(null);
        } else {
            if (model.isVideo()) {
                setDuration(model.getVideoTimeFormat());

                // A video with no stored size gets its width and height from the image loader. These
                // are written back onto the caller's model.
                if (model.picture_height == 0 || model.picture_width == 0) {
                    int[] imageSize = app.imageloader.ImageLoader2.getInstance().getImageSize(model.service, model.getPicture(false, app.imageloader.ImageLoader2.QUARTER_SIZE));
                    model.picture_width = imageSize[0];
                    model.picture_height = imageSize[1];
                }
            } else {
                setDuration(null);
            }

            if (size.width() != getWidth() || size.height() != getHeight()) {
                ViewUtils.wrapMargins(this)
                        .height(size.height())
                        .width(size.width())
                        .apply();
            }

            showPhoto(model, size);
            // NMoment supplies its own selection id, rather than the stringified id used for
            // MediaEntity.
            setTag(R.id.moment_selected_id, model.getSelectedId());

            view.setTag(R.id.moment_selected_id, model.getSelectedId());
        }
        return false;
    }
}
