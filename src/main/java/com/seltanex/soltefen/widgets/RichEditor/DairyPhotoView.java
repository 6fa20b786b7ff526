/*
 * Shows a list of media items as a preview strip of at most three image cards from one inflated
 * layout. setData drives everything: it picks a corner radius from the item count, re-constrains
 * the first card by count and by the first item's shape, loads each visible thumbnail through
 * ImageLoaderHelper2, and toggles video duration labels and a "+N" overflow counter. Cards with no
 * item are hidden, and null or empty input hides the whole view. recycle clears the three image
 * views through the same loader.
 */
package com.seltanex.soltefen.widgets.RichEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;

import java.util.List;

public class DairyPhotoView extends FrameLayout {
    /**
     * The card, container, image and duration arrays are filled in the same order, so index i in
     * each refers to the same card.
     */
    public FrameLayout[] frameLayouts;
    private FrameLayout flVideoDuration;
    public ImageView[] imageViews;
    public CardView[] cardViews;
    private TextView[] durationTVs;
    private TextView tvVideoDuration;
    private TextView tvMoreCount;
    /**
     * Fixed height in pixels of the card when one portrait item is shown; the 3:4 ratio then gives
     * its width.
     */
    private int maxItemHeight = DeviceUtils.dpToPx(308);
    /**
     * Last non-empty list passed to setData; a null or empty call leaves it unchanged.
     */
    private List<RichMetaDataModel> mData;

    public List<RichMetaDataModel> getData() {
        return mData;
    }

    public DairyPhotoView(Context context) {
        this(context, null);
    }

    public DairyPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DairyPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the attached parent, so the findViewById lookups that follow
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_dairy_photo_item, this, true);
        cardViews = new CardView[]{findViewById(R.id.cardView1), findViewById(R.id.cardView2), findViewById(R.id.cardView3)};
        frameLayouts = new FrameLayout[]{findViewById(R.id.fl_video_content1), findViewById(R.id.fl_video_content2), findViewById(R.id.fl_video_content3)};
        imageViews = new ImageView[]{findViewById(R.id.image1), findViewById(R.id.image2), findViewById(R.id.image3)};
        durationTVs = new TextView[]{findViewById(R.id.video_duration1), findViewById(R.id.video_duration2), findViewById(R.id.video_duration3)};
        flVideoDuration = findViewById(R.id.fl_video_duration1_top);
        tvVideoDuration = findViewById(R.id.video_duration1_top);
        tvMoreCount = findViewById(R.id.tv_more_count);
    }

    public void setData(List<RichMetaDataModel> data) {
        if (data != null && !data.isEmpty()) {
            mData = data;
            setVisibility(VISIBLE);
            // Only the first three items get a card; for example, 5 items give imageCount 3 and a
            // "+2" counter on the third card.
            int imageCount = Math.min(data.size(), 3);
            // Fewer cards get rounder corners: 3 cards use 5dp, 2 use 8dp and 1 uses 10dp.
            int radius = DeviceUtils.dpToPx(imageCount == 3 ? 5 : imageCount == 2 ? 8 : 10);
            for (int i = 0; i < cardViews.length; i++) {
                cardViews[i].setRadius(radius);
                if (i < imageCount) {
                    cardViews[i].setVisibility(VISIBLE);
                    NMoment data1 = data.get(i);
                    if (i == 0) {
                        // Only the first card's constraints are rewritten here; the other cards
                        // keep the constraints they were inflated with.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardViews[i].getLayoutParams();
                        if (imageCount == 1) {
                            if (data1.getOriginalWidth() > data1.getOriginalHeight()) {//图片宽大于高，显示为4:3
                                // Width and height of 0 let the 4:3 ratio size the card, and
                                // ending at the parent (0) rather than at another card stretches
                                // it across the full width.
                                layoutParams.width = 0;
                                layoutParams.height = 0;
                                layoutParams.dimensionRatio = "4:3";
                                layoutParams.endToStart = -1;
                                layoutParams.endToEnd = 0;
                                ImageLoaderHelper2.getInstance().tigerShow(data1.getPicture(ImageLoaderHelper2.IMG_WIDTH_MIDDLE), ImageLoaderHelper2.IMG_WIDTH_MIDDLE, imageViews[i], null);
                            } else {//图片高大于宽，显示为3:4
                                // Height is pinned to maxItemHeight and width follows the 3:4
                                // ratio, so 308dp tall gives 231dp wide; both end constraints are
                                // unset (-1), so nothing stretches the card.
                                layoutParams.width = 0;
                                layoutParams.height = maxItemHeight;
                                layoutParams.dimensionRatio = "3:4";
                                layoutParams.endToStart = -1;
                                layoutParams.endToEnd = -1;
                            }
                            ImageLoaderHelper2.getInstance().tigerShow(data1.getPicture(ImageLoaderHelper2.IMG_WIDTH_MIDDLE), ImageLoaderHelper2.IMG_WIDTH_MIDDLE, imageViews[i], null);
                        } else {//图片大于1张，第一张图都显示为1:1，尺寸为small
                            // With both sizes at 0 and a 1:1 ratio, the first card becomes a
                            // square sized by its constraints, loaded at the small width.
                            layoutParams.width = 0;
                            layoutParams.height = 0;
                            layoutParams.dimensionRatio = "1:1";
                            // With several items the first card ends where the second card
                            // starts.
                            layoutParams.endToStart = R.id.cardView2;
                            layoutParams.endToEnd = -1;

                            ImageLoaderHelper2.getInstance().tigerShow(data1.getPicture(ImageLoaderHelper2.IMG_WIDTH_SMALL), ImageLoaderHelper2.IMG_WIDTH_SMALL, imageViews[i], null);
                            ((FrameLayout.LayoutParams) durationTVs[i].getLayoutParams()).gravity = Gravity.END | Gravity.BOTTOM;
                            durationTVs[i].setLayoutParams(durationTVs[i].getLayoutParams());
                            ViewHelper.setTextViewDrawable(durationTVs[i], 0, 0, 0, 0);
                        }
                        // Reassigning the params requests a new layout, so the changed constraints
                        // apply.
                        cardViews[i].setLayoutParams(layoutParams);
                    } else {//剩余的图片都是small
                        ImageLoaderHelper2.getInstance().tigerShow(data1.getPicture(ImageLoaderHelper2.IMG_WIDTH_SMALL), ImageLoaderHelper2.IMG_WIDTH_SMALL, imageViews[i], null);
                    }
                    // flVideoDuration is a single shared overlay: a lone video uses it and hides
                    // its own card label, while with several items each card shows its own label
                    // and the overlay is hidden.
                    if (data1.isVideo()) {
                        if (imageCount == 1) {
                            flVideoDuration.setVisibility(VISIBLE);
                            tvVideoDuration.setText(data1.getVideoTimeFormat());
                            durationTVs[i].setVisibility(GONE);
                        } else {
                            flVideoDuration.setVisibility(GONE);
                            durationTVs[i].setVisibility(VISIBLE);
                            durationTVs[i].setText(data1.getVideoTimeFormat());
                        }
                    } else {
                        flVideoDuration.setVisibility(GONE);
                        durationTVs[i].setVisibility(GONE);
                    }

                    // The counter is decided on the last shown card, so its state after the loop
                    // reflects the whole list.
                    if (i == imageCount - 1 && imageCount < data.size()) {
                        tvMoreCount.setVisibility(View.VISIBLE);
                        tvMoreCount.setText("+" + (data.size() - imageCount));
                    } else {
                        tvMoreCount.setVisibility(View.GONE);
                    }
                } else {
                    // Cards past the item count are hidden along with their duration labels, so a
                    // view that earlier showed more items drops the extras.
                    cardViews[i].setVisibility(GONE);
                    durationTVs[i].setVisibility(GONE);
                }
            }
        } else {
            // Null or empty data hides the view and leaves mData and any loaded images as they
            // were.
            setVisibility(GONE);
        }
    }

    /**
     * Releases what the loader bound to each of the three image views; a later setData loads them
     * again.
     */
    public void recycle() {
        if(imageViews != null) {
            for (ImageView iv : imageViews) {
                ImageLoaderHelper2.getInstance().tigerClear(iv);
            }
        }
    }
}
