/*
 * Shows up to three moments of a tag entity as thumbnails in one row, and opens the full-screen
 * photo viewer at the tapped moment's place in the whole list. bindData stores the entity and
 * list, toggles the divider views, then calls init for each of the three slots. Slots beyond the
 * moment count are passed null and hidden as INVISIBLE, so they still take their place in the
 * layout. init stores the slot index on each image view as a tag. onClick reads that tag back to
 * find the moment, and showBigPhoto looks that moment up in allData.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.widgets.NoGoneImageView;

import java.util.List;

public class TagDetailAlbumVH extends BaseHolder {

    @BindView(R.id.divide_layout)       ViewGroup divideLayout;
    @BindView(R.id.right_divide)       View rightDivide;

    @BindViews({R.id.imageView1, R.id.imageView2, R.id.imageView3})
    NoGoneImageView[] imageViews;
    @BindViews({R.id.tvDuration1, R.id.tvDuration2, R.id.tvDuration3})
    TextView[] tvDurations;
    @BindViews({R.id.layoutItem1, R.id.layoutItem2, R.id.layoutItem3})
    ViewGroup[] layoutItems;
    @BindViews({R.id.iv_tag_mark1, R.id.iv_tag_mark2, R.id.iv_tag_mark3})
    TextView[] tagMarkIvs;

    int itemPosition;
    SpecialTagEntity model;
    Activity mActivity;
    List<NMoment> allData;

    public TagDetailAlbumVH(View itemView) {
        super(itemView);
    }

    public void bindData(Activity mActivity, int itemPosition, boolean showDivide, SpecialTagEntity model, List<NMoment> allData) {
        this.model = model;
        this.itemPosition = itemPosition;
        this.mActivity = mActivity;

        this.allData = allData;

        divideLayout.setVisibility(showDivide ? View.VISIBLE : View.GONE);
        rightDivide.setVisibility(showDivide ? View.VISIBLE : View.GONE);
        if (model != null && model.moments != null) {
            // Only the first three moments are shown, and any further ones are ignored. Example:
            // with two moments, slots 0 and 1 are filled and slot 2 is hidden.
            for (int i = 0; i < 3; i++) {
                if (i < model.moments.size()) {
                    init(i, model.moments.get(i));
                } else {
                    init(i, null);
                }
            }
        }
    }

    public void init(int position, NMoment moment) {
        // A moment whose type and client_id are both empty is treated like an absent one.
        if (moment == null || (TextUtils.isEmpty(moment.type) && TextUtils.isEmpty(moment.client_id))) {
            layoutItems[position].setVisibility(View.INVISIBLE);
        } else {
            layoutItems[position].setVisibility(View.VISIBLE);
            if (moment.isVideo()) {
                tvDurations[position].setVisibility(View.VISIBLE);
                // duration is multiplied by 1000L to get milliseconds, so the product is computed
                // as a long. Example: 90 becomes 90000.
                tvDurations[position].setText(DateHelper.getDurationFromMill(moment.duration * 1000L));
            } else {
                tvDurations[position].setVisibility(View.GONE);
            }
            ImageLoaderHelper.getInstance().rotate(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), imageViews[position], moment.orientation);

            // The mark can only show for UUID ids. For other ids it is hidden.
            if (StringHelper.isUUID(moment.getId())) {
                tagMarkIvs[position].setVisibility(moment.hasEditedSeparated ? View.VISIBLE : View.GONE);
            } else {
                tagMarkIvs[position].setVisibility(View.GONE);
            }

            // The indicator tag holds the slot index, which onClick uses to pick the moment from
            // model.moments.
            imageViews[position].setTag(R.id.item_view_tag_a, moment.getSelectedId());
            imageViews[position].setTag(R.id.indicator, position);
            ViewCompat.setTransitionName(imageViews[position], moment.getSelectedId());
        }
    }

    @OnClick({R.id.imageView1, R.id.imageView2, R.id.imageView3})
    public void onClick(View view) {
        // The index is valid only against the same model that bindData stored when the tag was
        // set.
        NMoment moment = model.moments.get((int)view.getTag(R.id.indicator));
        showBigPhoto(view, moment);
    }

    private void showBigPhoto(View imageView, NMoment clickedMoment) {
        if (allData != null && allData.size() > 0) {
            // indexOf matches by NMoment.equals. A result of -1 means the moment is not in
            // allData, and then nothing opens.
            int clickedIndex = allData.indexOf(clickedMoment);
            if(clickedIndex < 0) {
                return;
            }
            seeBigPhoto(imageView, clickedIndex, clickedMoment, allData);
        }
    }

    /**
     * Opens the viewer at index over the whole list, with the top bar shown and tap-to-go-back on,
     * and passes along the tapped view.
     */
    private void seeBigPhoto(View imageView, int index, NMoment clickedMoment , List<NMoment> allData) {
        BigPhotoShowerActivity.launchActivity4Moments(mActivity,
                new BigPhotoShowerActivity.EnterBeanFreeStyle(index, allData).setShowTopBar(true).setClickToBack(true),
                imageView);
    }
}
