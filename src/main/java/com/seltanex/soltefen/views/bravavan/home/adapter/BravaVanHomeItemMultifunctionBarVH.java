/*
 * Holder for a multifunction bar row whose model mode selects one of three states. Mode 1 shows a
 * normal recommended-photos panel, mode 2 shows a new-baby upload guide, and any other value
 * collapses the row to zero height. Each panel comes from its own ViewStub, inflated on first use
 * and toggled by visibility afterwards, and the two panels hide each other. Tapping upload, or
 * closing the normal panel, sets the shared model's mode to 0 and collapses the row, so a later
 * rebind keeps it hidden. hideView and showView share the saved height and margin fields.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithMultiBar;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.NewBabyUploadGuideView;

public class BravaVanHomeItemMultifunctionBarVH extends BravaVanHomeItemBaseVH {
    @BindView(R.id.moment_header_uploadNewPhotoLL)
    ViewGroup mRoot;
    @BindView(R.id.bravavan_home_multifunction_bar_ai_photos_normal_VS)
    ViewStub mAIPhotosNormalVS;
    @BindView(R.id.bravavan_home_multifunction_bar_ai_photos_new_baby_VS)
    ViewStub mAIPhotosNewBabyVS;

    /**
     * The fields from here to mAIPhotosNewBabyView stay null until the matching stub is inflated;
     * code checks the layout field to tell whether that has happened.
     */
    ViewGroup mAIPhotosNormalLayout;
    ImageView mAPIPhotosIV0;
    ImageView mAPIPhotosIV1;
    ImageView mAPIPhotosIV2;
    ImageView mAPIPhotosIV3;
    TextView mAPIPhotosTV3;
    TextView mAPIPhotosTitle;

    ViewGroup mAIPhotosNewBabyLayout;
    TextView mAPIPhotosNBTitle;
    TextView mAPIPhotosNBSubTitle;
    NewBabyUploadGuideView mAIPhotosNewBabyView;

    /**
     * Holds the model from the latest bind; the click listeners read this field because they are
     * attached only once, while the holder is reused for other rows.
     */
    BravaVanMultifunctionBarModel mModel;
    /**
     * True while the row is collapsed; mOrigHeight and mOrigBottomMargin are valid only while it
     * is true.
     */
    private boolean mCollapsed;
    private int mOrigHeight;
    private int mOrigBottomMargin;

    public BravaVanHomeItemMultifunctionBarVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(TimelineItemBaseModel data) {
        super.bindData(data);

        TimelineItemWithMultiBar item = (TimelineItemWithMultiBar)data;
        BravaVanMultifunctionBarModel multifunctionBarModel = item.getData();
        mModel = multifunctionBarModel;


        // Default is placed before case 0, so an unknown mode also collapses the row.
        switch (multifunctionBarModel.mode) {
            case 1:
                showView();
                aiUploadNormal(multifunctionBarModel);
                break;
            case 2:
                showView();
                aiUploadNewBaby(multifunctionBarModel);
                break;
            default:
            case 0:
                hideView();
                break;
        }
    }

    private void hideView() {
        RecyclerView.LayoutParams tempP11 = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        // The original size is saved only on the first collapse; collapsing again would otherwise
        // save the zeros as the original.
        if(!mCollapsed) {
            mOrigHeight = tempP11.height;
            mOrigBottomMargin = tempP11.bottomMargin;
            mCollapsed = true;
        }
        tempP11.height = 0;
        tempP11.bottomMargin = 0;
        mRoot.setLayoutParams(tempP11);
    }

    private void showView() {
        // A row that was never collapsed keeps its layout values, so there is nothing to restore.
        if(!mCollapsed) return;
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        p.height = mOrigHeight;
        p.bottomMargin = mOrigBottomMargin;
        mRoot.setLayoutParams(p);
        mCollapsed = false;
    }

    private void aiUploadNormal(BravaVanMultifunctionBarModel model) {
        // ViewStub.inflate() may run only once, because the stub replaces itself in its parent;
        // later binds just make the kept layout visible.
        if(null == mAIPhotosNormalLayout) {
            View t_v = mAIPhotosNormalVS.inflate();
            mAIPhotosNormalLayout = (ViewGroup) t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_layout);

            // Closing calls RecommendUploadHelper.dismiss(), sets mode 0 and collapses the row,
            // and it logs the same event name that toAIUpload uses for a non-new-baby tap.
            t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_close).setOnClickListener((v)->{
                RecommendUploadHelper.dismiss();

                mModel.mode = 0;
                hideView();

                UmengCommitHelper.onEvent(v.getContext(), "Tips_UploadHasNew");
            });
            View t_v2 = t_v.findViewById(R.id.multifunction_bar_ai_photos_upload);
            t_v2.setOnClickListener((v)->{
                toAIUpload(v, mModel);
            });
            ViewGroup.LayoutParams params = t_v2.getLayoutParams();
            if(params != null) {
                // The tap area is a quarter of the screen width, less 44dp, plus 32dp. With
                // screenWPixels 1080 and dpToPx giving 132 for 44 and 96 for 32, it is (1080 -
                // 132) / 4 + 96 = 333 pixels.
                params.height = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(16 * 2 + 12)) / 4 + DeviceUtils.dpToPx(16 * 2);
                t_v2.setLayoutParams(params);
            }

            mAPIPhotosTitle = (TextView) t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_title);
            mAPIPhotosIV0 = (ImageView) t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_iv0);
            mAPIPhotosIV1 = (ImageView) t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_iv1);
            mAPIPhotosIV2 = (ImageView) t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_iv2);
            mAPIPhotosIV3 = (ImageView) t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_iv3);
            mAPIPhotosTV3 = (TextView) t_v.findViewById(R.id.multifunction_bar_ai_photos_normal_tv3);
        } else {
            mAIPhotosNormalLayout.setVisibility(View.VISIBLE);
        }

        // With no member for memberId, the title uses the cap_he string in place of a display
        // name.
        IMember member = MemberProvider.getInstance().getMemberById(model.memberId);
        if(member != null)
            mAPIPhotosTitle.setText(Global.getString(R.string.homeUploadNewPhoto, member.getMDisplayName()));
        else
            mAPIPhotosTitle.setText(Global.getString(R.string.homeUploadNewPhoto, Global.getString(R.string.cap_he)));
        RecommendUploadEvent recommendPhotos = model.recommendPhotos;
        int over_count = 0;
        if(recommendPhotos.getData() != null) {
            over_count = recommendPhotos.getData().size();
            // On Xiaomi devices the four thumbnails are the last four entries in reverse order;
            // elsewhere they are the first four. Either way the list needs at least four entries.
            if(DeviceUtils.isXiaomi()) {
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(over_count - 1).picture, mAPIPhotosIV0);
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(over_count - 2).picture, mAPIPhotosIV1);
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(over_count - 3).picture, mAPIPhotosIV2);
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(over_count - 4).picture, mAPIPhotosIV3);
            } else {
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(0).picture, mAPIPhotosIV0);
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(1).picture, mAPIPhotosIV1);
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(2).picture, mAPIPhotosIV2);
                ImageLoaderHelper.getInstance().show(recommendPhotos.getData().get(3).picture, mAPIPhotosIV3);
            }
        }
        // The badge counts photos beyond the four thumbnails: 7 photos show "+3", and 4 or fewer
        // hide it. A null list leaves the count at -4, so the badge is hidden.
        over_count -= 4;
        if(over_count > 0) {
            mAPIPhotosTV3.setText("+" + over_count);
            mAPIPhotosTV3.setVisibility(View.VISIBLE);
        } else {
            mAPIPhotosTV3.setVisibility(View.GONE);
        }

        if(mAIPhotosNewBabyLayout != null) {
            mAIPhotosNewBabyLayout.setVisibility(View.GONE);
        }
    }

    private void aiUploadNewBaby(BravaVanMultifunctionBarModel model) {
        // This show event is logged on every bind in mode 2, not only on first inflation.
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "FaceDetection_NewBaby_SHOW");
        if(null == mAIPhotosNewBabyLayout) {
            View t_v = mAIPhotosNewBabyVS.inflate();
            mAIPhotosNewBabyLayout = (ViewGroup) t_v.findViewById(R.id.multifunction_bar_ai_photos_new_baby_layout);
            mAPIPhotosNBTitle = (TextView) t_v.findViewById(R.id.multifunction_bar_ai_photos_new_baby_title);
            mAPIPhotosNBSubTitle = (TextView) t_v.findViewById(R.id.multifunction_bar_ai_photos_new_baby_title2);
            mAIPhotosNewBabyView = (NewBabyUploadGuideView) t_v.findViewById(R.id.multifunction_bar_ai_photos_new_baby_view);
            mAIPhotosNewBabyLayout.setOnClickListener((v)->{
                toAIUpload(v, mModel);
            });
        } else {
            mAIPhotosNewBabyLayout.setVisibility(View.VISIBLE);
        }

        IMember member = MemberProvider.getInstance().getMemberById(model.memberId);
        if(member != null)
            mAPIPhotosNBTitle.setText(Global.getString(R.string.homeUploadNewPhoto, member.getMDisplayName()));
        else
            mAPIPhotosNBTitle.setText(Global.getString(R.string.homeUploadNewPhoto, Global.getString(R.string.cap_he)));
        // The guide view gets the subtitle view and member id before it is handed the photos to
        // show.
        mAIPhotosNewBabyView.setData(mAPIPhotosNBSubTitle, model.memberId);
        mAIPhotosNewBabyView.showNewBabyUploadGuide(model.recommendPhotos);

        if(mAIPhotosNormalLayout != null) {
            mAIPhotosNormalLayout.setVisibility(View.GONE);
        }
    }

    private void toAIUpload(View view, BravaVanMultifunctionBarModel model) {
        // The click event name depends on the mode: 2 logs the new-baby click, and anything else
        // logs the normal upload tip.
        if(model.mode == 2) {
            UmengCommitHelper.onEvent(view.getContext(), "FaceDetection_NewBaby_Click");
        } else {
            UmengCommitHelper.onEvent(view.getContext(), "Tips_UploadHasNew");
        }
        SimplePhotoLocalGridActivity.launchActivity(view.getContext(), null, RecommendUploadHelper.getData().getDataPath(), "home_recommend_upload");
        //标记为已读
        RecommendUploadHelper.read();
        //隐藏本ITEM
        model.mode = 0;
        hideView();
    }
}
