/*
 * Shows one moment as a single large image in a list row, and opens the full-screen photo viewer
 * over the whole moment list when the image is tapped. The click listener is set up in the
 * constructor but reads moment, mActivity and allData, so bindData must run before any tap.
 * bindData also sizes the image and its right margin from the screen width left after 81dp is
 * taken off.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.app.ActivityOptions;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;

import java.util.List;

public class TagDetailAlbumSingleVH extends BaseHolder {

    @BindView(R.id.tag_detail_single_iv)      ImageView singleIv;
    @BindView(R.id.play_btn)       ImageView playBtn;
    @BindView(R.id.single_layout)  ViewGroup singleLayout;

    int position;
    ActivityBase mActivity;
    NMoment moment;
    List<NMoment> allData;

    public TagDetailAlbumSingleVH(View itemView) {
        super(itemView);

        singleIv.setOnClickListener(v -> {
            ViewHelper.setTransitionName(singleIv, moment.getSelectedId());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (singleIv != null && singleIv != null && !TextUtils.isEmpty(singleIv.getTransitionName()))
                    ActivityOptions.makeSceneTransitionAnimation(mActivity, singleIv, singleIv.getTransitionName()).toBundle();
            }

            if (allData != null && allData.size() > 0) {
                // This keeps the last entry whose id matches, ignoring case. If no entry matches,
                // position keeps the value bindData stored.
                for(int i=0; i<allData.size(); i++) {
                    if(moment.getId().equalsIgnoreCase(allData.get(i).getId()))
                        position = i;
                }
                BigPhotoShowerActivity.launchActivity4Moments(mActivity,
                        new BigPhotoShowerActivity.EnterBeanFreeStyle(position, allData).setShowTopBar(true).setClickToBack(true),
                        singleIv);
            }
        });
    }

    public void bindData(int position, ActivityBase mActivity, SpecialTagEntity model, List<NMoment> allData) {
        this.position = position;
        this.mActivity = mActivity;
        // Only the first moment is used, so model.moments must hold at least one entry.
        moment = model.moments.get(0);

        this.allData = allData;

        ViewGroup.LayoutParams layoutParams = singleIv.getLayoutParams();
        // The image takes two thirds of the remaining width plus 1.5dp. With a 1080px screen, 81dp
        // as 243px and 1.5dp as 4px, this gives (1080-243)*2/3+4 = 558+4 = 562.
        layoutParams.width = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(81.0)) *2 /3 + DeviceUtils.dpToPx(1.5);
        singleIv.setLayoutParams(layoutParams);
        // The right margin is the other third of the same width, 837/3 = 279 in the example above.
        ViewHelper.setMargins(singleLayout, 0, DeviceUtils.dpToPx(10.0),
                (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(81.0))/3,
                DeviceUtils.dpToPx(10.0));

        // The play button shows only when the moment has a non-empty video path.
        playBtn.setVisibility(TextUtils.isEmpty(moment.getVideoPath()) ? View.GONE : View.VISIBLE);
        ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG), singleIv);
    }
}
