/*
 * Shows up to three photo or video previews from a list of rich-editor items as rounded cards,
 * plus a "+N" badge for items past the third. The constructor inflates the layout and caches the
 * three card, frame, image and duration views in index-aligned arrays. setData then drives
 * everything: it hides the view for empty input, picks a corner radius and a layout for the first
 * card from the item count, and loads each image through ImageLoader2. recycle cancels those loads
 * on all three image views.
 */
package com.seltanex.soltefen.widgets.rich_editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.List;

import app.media.url.ImageLoader2;

public class DairyPhotoView extends FrameLayout {
    /**
     * Index k of cardViews, frameLayouts, imageViews and videoTimeViews always refers to the same
     * slot, k from 0 to 2, so setData can walk one index across all four arrays.
     */
    public CardView[] cardViews;
    public FrameLayout[] frameLayouts;
    public ImageView[] imageViews;
    public TextView[] videoTimeViews;
    public FrameLayout videoLayout;
    /**
     * Duration label inside videoLayout, used only when a single item is a video; with several
     * items each slot's own videoTimeViews entry is used instead.
     */
    public TextView videoTimeView;
    /**
     * Shows "+N" for the items beyond the three that are drawn.
     */
    public TextView overflowCountView;

    /**
     * Fixed height in pixels for a single portrait item, converted from 308dp once at
     * construction.
     */
    public int singleHeight = DensityUtils.dpToPx(308);
    /**
     * Stored only by setData when the list is non-empty, so after an empty call getData still
     * returns the previous list.
     */
    public List data;

    public DairyPhotoView(@NonNull Context context) {
        this(context, null);
    }

    public DairyPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so the views are always inflated and looked up
     * whichever one is used.
     */
    public DairyPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_dairy_photo_view, this, true);

        this.cardViews = new CardView[3];
        this.cardViews[0] = this.findViewById(R.id.cardFirst);
        this.cardViews[1] = this.findViewById(R.id.cardSecond);
        this.cardViews[2] = this.findViewById(R.id.cardThird);

        this.frameLayouts = new FrameLayout[3];
        this.frameLayouts[0] = this.findViewById(R.id.viewSelectable1);
        this.frameLayouts[1] = this.findViewById(R.id.viewSelectable2);
        this.frameLayouts[2] = this.findViewById(R.id.viewSelectable3);

        this.imageViews = new ImageView[3];
        this.imageViews[0] = this.findViewById(R.id.imageView1);
        this.imageViews[1] = this.findViewById(R.id.imageView2);
        this.imageViews[2] = this.findViewById(R.id.imageView3);

        this.videoTimeViews = new TextView[3];
        this.videoTimeViews[0] = this.findViewById(R.id.textVideoTime1);
        this.videoTimeViews[1] = this.findViewById(R.id.textVideoTime2);
        this.videoTimeViews[2] = this.findViewById(R.id.textVideoTime3);

        this.videoLayout = this.findViewById(R.id.frameVideoInfo);
        this.videoTimeView = this.findViewById(R.id.textVideoTimeFormat);

        this.overflowCountView = this.findViewById(R.id.textPhotoOverFlow);
    }

    public List<RichMetaDataModel> getData() {
        return this.data;
    }

    /**
     * Cancels pending image loads on all three slots, including hidden ones, so a reused view does
     * not later show a stale image.
     */
    public void recycle() {
        if (this.imageViews != null) {
            for (ImageView imageView : this.imageViews) {
                ImageLoader2.getInstance().cancelLoad(imageView);
            }
        }
    }

    public void setData(List<RichMetaDataModel> data) {
        if (data == null || data.isEmpty()) {
            this.setVisibility(GONE);
            return;
        }
        this.data = data;
        this.setVisibility(VISIBLE);
        // Caps the visible slots at three; for example 5 items give size 3 and leave 2 for the
        // overflow badge.
        int size = Math.min(data.size(), 3);
        int radius = 0;

        // Fewer tiles get larger corners: 3 give 5dp, 2 give 8dp and 1 gives 10dp. The radius is
        // set on all three cards, including hidden ones.
        if (size == 3) {
            radius = DensityUtils.dpToPx(5);
        } else if (size == 2) {
            radius = DensityUtils.dpToPx(8);
        } else {
            radius = DensityUtils.dpToPx(10);
        }
        for (int i = 0, length = this.cardViews.length; i < length; i++) {
            this.cardViews[i].setRadius(radius);
            if (i < size) {
                this.cardViews[i].setVisibility(VISIBLE);
                NMoment nMoment = data.get(i);
                // Only the first card changes its constraints between the one-item and
                // several-item layouts; cards two and three keep their XML layout and just load a
                // thumbnail.
                if (i == 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.cardViews[i].getLayoutParams();
                    if (size == 1) {
                        // A landscape item fills the parent width at 4:3, so the height is three
                        // quarters of the width. A square or portrait item takes the other branch.
                        if (nMoment.getOriginalWidth() > nMoment.getOriginalHeight()) {
                            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
                            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
                            layoutParams.dimensionRatio = "4:3";
                            layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
                            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                            ImageLoader2.getInstance().displayRotatedDefault(nMoment.getPicture(ImageLoader2.remainingHeight), ImageLoader2.remainingHeight, this.imageViews[i], null);
                        } else {
                            // The height is fixed and the width follows from the 3:4 ratio: 308dp
                            // high gives 231dp wide. The end constraint is removed so the card is
                            // not stretched.
                            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
                            layoutParams.height = singleHeight;
                            layoutParams.dimensionRatio = "3:4";
                            layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
                            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                        }
                        ImageLoader2.getInstance().displayRotatedDefault(nMoment.getPicture(ImageLoader2.remainingHeight), ImageLoader2.remainingHeight, this.imageViews[i], null);
                    } else {
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
                        layoutParams.dimensionRatio = "1:1";
                        // With several items, the first tile is square and ends where the second
                        // card starts.
                        layoutParams.endToStart = R.id.cardSecond;
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                        ImageLoader2.getInstance().displayRotatedDefault(nMoment.getPicture(ImageLoader2.thumbSize), ImageLoader2.thumbSize, this.imageViews[i], null);

                        // In the multi-item layout the duration label sits at the bottom-end
                        // corner with no icon.
                        FrameLayout.LayoutParams videoTimeLayoutParams = (LayoutParams) this.videoTimeViews[i].getLayoutParams();
                        videoTimeLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                        this.videoTimeViews[i].setLayoutParams(videoTimeLayoutParams);

                        ViewUtils.setDrawables(this.videoTimeViews[i], 0, 0, 0, 0);
                    }
                    // The modified params must be set back on the card, or the new constraints are
                    // never applied.
                    this.cardViews[i].setLayoutParams(layoutParams);
                } else {
                    // Second and third slots use the smaller thumbSize, as the first card does
                    // when several items are shown.
                    ImageLoader2.getInstance().displayRotatedDefault(nMoment.getPicture(ImageLoader2.thumbSize), ImageLoader2.thumbSize, this.imageViews[i], null);
                }

                // One video shows its duration in the large videoLayout overlay. With several
                // items the duration goes on that slot's own label.
                if (nMoment.isVideo()) {
                    if (size == 1) {
                        this.videoLayout.setVisibility(VISIBLE);
                        this.videoTimeView.setText(nMoment.getVideoTimeFormat());
                        this.videoTimeViews[i].setVisibility(GONE);
                    } else {
                        this.videoLayout.setVisibility(GONE);
                        this.videoTimeViews[i].setVisibility(VISIBLE);
                        this.videoTimeViews[i].setText(nMoment.getVideoTimeFormat());
                    }
                } else {
                    // videoLayout is reset on every visible slot, so its final state comes from
                    // the last visible item.
                    this.videoLayout.setVisibility(GONE);
                    this.videoTimeViews[i].setVisibility(GONE);
                }

                // Only the last visible slot can show the badge, and it writes last, so its result
                // stays. For example 7 items show "+4" on the third card.
                if (i == size -1 && size < data.size()) {
                    this.overflowCountView.setVisibility(VISIBLE);
                    this.overflowCountView.setText("+" + (data.size() - size));
                } else {
                    this.overflowCountView.setVisibility(GONE);
                }
            } else {
                // Unused slots are hidden, and so are their duration labels, so nothing from an
                // earlier bind stays on screen.
                this.cardViews[i].setVisibility(GONE);
                this.videoTimeViews[i].setVisibility(GONE);
            }
        }
    }
}
