/*
 * Binds one row of up to three moment thumbnails in an upload album list. setData stores the row's
 * context, then runs init for each of the three slots. init shows or hides the slot, the video
 * duration, the location marker and the tag mark, loads the thumbnail, and stores the slot index
 * and selected id on the image view. A thumbnail click, when showBig was set, finds the moment in
 * the whole list and opens UploadEditActivity at that index with a shared-element transition. The
 * view arrays are filled by the binding class, which must run before setData.
 */
package com.seltanex.soltefen.views.ImageTag.upload.rv;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.upload.UploadEditActivity;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadAlbumModel;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

import java.util.List;

public class UploadAlbumVH extends BaseHolder {
    @BindViews({R.id.imageView1, R.id.imageView2, R.id.imageView3})
    public ImageView[] imageViews;
    @BindViews({R.id.tag_album_bottom_bg1, R.id.tag_album_bottom_bg2, R.id.tag_album_bottom_bg3})
    View[] bottomBgs;
    @BindViews({R.id.tvDuration1, R.id.tvDuration2, R.id.tvDuration3})
    TextView[] tvDurations;
    @BindViews({R.id.layoutItem1, R.id.layoutItem2, R.id.layoutItem3})
    ViewGroup[] layoutItems;
    @BindViews({R.id.iv_tag_mark1, R.id.iv_tag_mark2, R.id.iv_tag_mark3})
    TextView[] tagMarkIvs;
    @BindViews({R.id.layoutHasLocation1, R.id.layoutHasLocation2, R.id.layoutHasLocation3})
    View[] locationItems;

    List<Baby> mUploadBabies;

    UploadAlbumModel model;
    List<NMoment> allData;
    int itemPosition;
    Activity mActivity;
    boolean isTagMode;
    long currentBabyId;

    /**
     * When false, thumbnail clicks do nothing.
     */
    boolean needShowBig;

    public UploadAlbumVH(View itemView, boolean showBig) {
        super(itemView);
        needShowBig = showBig;
    }

    public void setData(Activity activity, int itemPosition, UploadAlbumModel data, List<NMoment> allData, boolean isTagMode, List<Baby> babies, long currentBabyId) {
        model = data;
        mUploadBabies = babies;
        this.itemPosition = itemPosition;
        mActivity = activity;
        this.allData = allData;
        this.isTagMode = isTagMode;
        this.currentBabyId = currentBabyId;

        // With a null model or null lineMoments nothing is updated, so a reused holder keeps the
        // previous row's views.
        if(model != null && model.lineMoments != null){
            // Exactly three slots are set on every bind, and slots past the list's size get null
            // and are hidden. For example, two moments fill slots 0 and 1 and hide slot 2.
            for(int i=0;i<3;i++){
                // Reset first because holders are reused, and init turns it back on only for a
                // video or a located moment.
                bottomBgs[i].setVisibility(View.GONE);

                if(i < model.lineMoments.size()){
                    init(i, model.lineMoments.get(i));
                }else{
                    init(i, null);
                }
            }
        }
    }

    public void init(int i, NMoment nMoment){
        // A moment with both type and client_id empty counts as empty. INVISIBLE keeps the slot's
        // space, so the other thumbnails keep their positions.
        if(nMoment == null || (TextUtils.isEmpty(nMoment.type) && TextUtils.isEmpty(nMoment.client_id))){
            layoutItems[i].setVisibility(View.INVISIBLE);
            return;
        }

        layoutItems[i].setVisibility(View.VISIBLE);

        if(nMoment.isVideo()){
            tvDurations[i].setVisibility(View.VISIBLE);
            // duration is scaled by 1000 into milliseconds, so 75 becomes 75000 before formatting.
            tvDurations[i].setText(DateHelper.getDurationFromMill(nMoment.duration*1000L));
            bottomBgs[i].setVisibility(View.VISIBLE);
        }else{
            tvDurations[i].setVisibility(View.GONE);
        }
        if(nMoment.getLatlng() == null){
            locationItems[i].setVisibility(View.GONE);
        }else{
            locationItems[i].setVisibility(View.VISIBLE);
            bottomBgs[i].setVisibility(View.VISIBLE);
        }

        // Loads the small-width picture, rotated by the moment's manual orientation.
        ImageLoaderHelper.getInstance().tigerShow(nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), ImageLoaderHelper.IMG_WIDTH_SMALL, nMoment.orientation_manual, imageViews[i], null);

        // The tag mark can show only for UUID ids. For other ids it is hidden.
        if(StringHelper.isUUID(nMoment.getId())){
            tagMarkIvs[i].setVisibility(nMoment.hasEditedSeparated ? View.VISIBLE : View.GONE);
        }else{
            tagMarkIvs[i].setVisibility(View.GONE);
        }

        // The indicator tag holds the slot index that onClick reads back. The transition name is
        // the selected id, which seeBigPhoto uses for the shared-element animation.
        imageViews[i].setTag(R.id.item_view_tag_a, nMoment.getSelectedId());
        imageViews[i].setTag(R.id.indicator, i);
        ViewCompat.setTransitionName(imageViews[i], nMoment.getSelectedId());
    }

    @OnClick({R.id.imageView1, R.id.imageView2, R.id.imageView3})
    public void onClick(View v){
        if(!needShowBig){
            return;
        }

        // This is the slot index stored by init, which picks the same moment out of lineMoments.
        int i = (int) v.getTag(R.id.indicator);
        showBigPhoto(v, model.lineMoments.get(i));
    }

    private void showBigPhoto(View view, NMoment nMoment){
        if(allData != null && allData.size()>0){
            // indexOf matches by equals, and a moment not found in allData opens nothing.
            int index = allData.indexOf(nMoment);
            if(index >= 0) {
                seeBigPhoto(view, index, nMoment, allData);
            }
        }
    }

    //进入图片详情
    private void seeBigPhoto(final View view, final int pos, NMoment nMoment, final List<NMoment> moments) {
        Bundle bundle = null;
        // Without a transition name the bundle stays null and the screen opens with no
        // shared-element animation.
        if (view != null && !TextUtils.isEmpty(view.getTransitionName())) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(mActivity, view, view.getTransitionName());
            bundle = activityOptions.toBundle();
        }
        // itemPosition is the row's position, and pos is the moment's index in the full list.
        UploadEditActivity.launchActivity(mActivity, itemPosition, pos, moments, bundle, isTagMode, currentBabyId);
    }
}
