/*
 * Compact card for one diary picture or video. init inflates the layout into this view and binds
 * the image and the duration label. setData then sizes the card from the picture's dimensions and
 * loads a half-size thumbnail.
 */
package com.seltanex.soltefen.views.diary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

public class DiaryPhotoView extends RelativeLayout {
    public RichMetaDataModel data;

    @BindView(R.id.ivContent)
    ImageView mIV;
    @BindView(R.id.tvDuration)
    TextView mDurationTV;

    public DiaryPhotoView(Context context) {
        super(context);
        init();
    }

    public DiaryPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(2131558754, this, true);
        ButterKnife.bind(this);
    }

    /**
     * model must not be null; it is stored in data and read at once.
     */
    public void setData(RichMetaDataModel model) {
        this.data = model;

        if(data.isVideo()) {
            long duration = data.getDduration();
            // The stored duration is in seconds and is scaled to milliseconds for the formatter,
            // so 75 becomes 75000.
            mDurationTV.setText(DateUtils2.formatDuration(duration * 1000L));
            mDurationTV.setVisibility(View.VISIBLE);
        }else{
            mDurationTV.setVisibility(View.GONE);
        }

        // The card is the screen width minus 100dp wide.
        int maxWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(100);
        int realWidth;
        int realHeight;
        // Height keeps the picture's aspect ratio, rounded up: a maxWidth of 980 with a 2000x1000
        // picture gives 490. Without both dimensions the card is square.
        if (data.picture_height > 0 && data.picture_width > 0)
            realHeight = (int) Math.ceil(data.picture_height * ((double) maxWidth / data.picture_width));
        else
            realHeight = maxWidth;

        if (data.picture_height > 0 && data.picture_width > 0)
            realWidth = (int) Math.ceil(data.picture_height * ((double) maxWidth / data.picture_width));
        else
            realWidth = maxWidth;

        ViewUtils.wrapMargins(this)
                .setWidth(maxWidth)
                .setHeight(realHeight)
                .apply();

        ImageLoader2.getInstance().displayThumbnail(data.getPicture( ImageLoader2.HALF_SIZE), mIV, maxWidth, realWidth);
        // The card is shown only after it has been sized and its thumbnail requested.
        setVisibility(VISIBLE);
    }
}
