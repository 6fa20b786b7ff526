/*
 * Shows a bar that suggests AI-recommended photos to upload for one member: four thumbnails, a
 * "+N" count for any extras, and a caption with the member's name. The bar is collapsed by setting
 * its height to 0 and expanded to 84 dp; hiding never sets it GONE here. Tapping the bar opens the
 * local photo grid with every recommended path. Then, as with the close button, it marks the
 * suggestion read for the member's baby id and collapses the bar.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import app.babies.FamilyMemberCache;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineMultibar;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;

import java.util.List;

public class MemberTimelineMultibarVH extends BaseViewHolder<MemberTimelineMultibar> {
    @BindView(R.id.pig_2019_tab1_ai_root)
    ViewGroup mRoot;
    @BindView(R.id.pig_2019_tab1_ai_tv1)
    TextView mAIText;
    @BindView(R.id.pig_2019_tab1_ai_more_tv)
    TextView mAIMoreText;
    @BindViews({R.id.pig_2019_tab1_ai_iv1, R.id.pig_2019_tab1_ai_iv2, R.id.pig_2019_tab1_ai_iv3, R.id.pig_2019_tab1_ai_iv4})
    ImageView[] ivs;

    public MemberTimelineMultibarVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(MemberTimelineMultibar data) {
        super.bindData(data);

        List<String> paths = data.getAIRecommendPath();
        IMember member = MemberProvider.getInstance().getMemberById(data.getData().memberId);
        // Every thumbnail slot must be filled, so fewer than four paths, or a member id with no
        // member behind it, collapses the bar.
        if(data == null || paths == null || paths.size()<ivs.length || member==null) {
            hideView();
            return;
        }

        mAIText.setText(Global.getString(R.string.upload_to_child, member.getMName()));

        for(int i = 0; i<ivs.length; i++) {
            ImageLoaderHelper.getInstance().show(paths.get(i), ivs[i]);
        }
        // Seven paths fill the four slots and show "+3". Exactly four paths hide the counter.
        if(paths.size()>ivs.length) {
            mAIMoreText.setText("+"+(paths.size()-ivs.length));
            mAIMoreText.setVisibility(View.VISIBLE);
        }else {
            mAIMoreText.setVisibility(View.GONE);
        }
        mRoot.setVisibility(View.VISIBLE);
        showView();
    }

    private void showView(){
        ViewHelper.resetLayoutParams(mRoot).setHeight(DeviceUtils.dpToPx(84)).setBottomMargin(0).requestLayout();
    }

    private void hideView(){
        ViewHelper.resetLayoutParams(mRoot).setHeight(0).setBottomMargin(0).requestLayout();
    }

    @OnClick(R.id.pig_2019_tab1_ai_root)
    void clickAIRoot(View view) {
        if(mData == null) {
            clickAIClose(view);
            return;
        }

        // The full path list is passed, including the paths past the fourth.
        SimplePhotoLocalGridActivity.launchActivity(view.getContext(),
                mData.getData().memberId,
                ((MemberTimelineMultibar) mData).getAIRecommendPath(), "ai");
        clickAIClose(view);
    }

    @OnClick(R.id.pig_2019_tab1_ai_close)
    void clickAIClose(View view) {
        // The member id is mapped to a baby id through FamilyMemberCache before the suggestion is
        // marked read. The bar then collapses at once, without waiting for a rebind.
        Pig2019AIHelper.setAIReaded(FamilyMemberCache.getInstance().getBabyIdOf(mData.getData().memberId));
        hideView();
    }
}
