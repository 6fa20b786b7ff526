/*
 * Fills the header of a tag detail list from an EnterBean, either as two plain text lines or as a
 * square animated moment view, and passes animation lifecycle calls on to that view. bindData
 * picks the layout on each call. resumeAnim, pauseAnim and stopAnim act only on the animated view,
 * and stopAnim releases it.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.ltd.LastTheDayActivity;
import com.seltanex.soltefen.views.ImageTag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

public class NTagDetailHeaderVH extends BaseHolder {

    @BindView(R.id.tag_detail_header_cmaiv)
    CowMomentAnimImageView cowIV;
    @BindView(R.id.tag_detail_header_title)
    TextView mTitle;
    @BindView(R.id.tag_detail_header_sub_title)
    TextView mSubTitle;

    private NTagDetailActivity.EnterBean enterBean;

    public NTagDetailHeaderVH(View itemView) {
        super(itemView);
    }

    public void bindData(NTagDetailActivity.EnterBean enterBean, boolean isTitleMode) {
        this.enterBean = enterBean;
        if(enterBean == null) {
            return;
        }

        // Recommended tags show their name with both counts as zero and return before any
        // visibility change, so whichever layout was visible before stays visible.
        if(enterBean.isRecommendTag()) {
            mTitle.setText(enterBean.recommendTagName);
            mSubTitle.setText(Global.getString(R.string.res_num, 0, 0));
            return;
        }

        // Without a server bean or its tag the method returns early and the header keeps whatever
        // it showed before.
        if(enterBean.getServerBean() == null) {
            return;
        }

        TagEntity tagDetailEntity = enterBean.getServerBean().getTag();
        if(tagDetailEntity == null) return;
        String title = tagDetailEntity.tag_name;
        // The subtitle formats the picture count, then the video count, into R.string.res_num.
        String subTitle = Global.getString(R.string.res_num, enterBean.getServerBean().getPictureCount(), enterBean.getServerBean().getVideoCount());

        if(isTitleMode) {
            mTitle.setText(title);
            mSubTitle.setText(subTitle);

            mTitle.setVisibility(View.VISIBLE);
            mSubTitle.setVisibility(View.VISIBLE);
            cowIV.setVisibility(View.GONE);
        } else {
            // The play button appears only when DeviceUtils.isUpAsQ() holds and pictures plus
            // videos reach five. For example, 3 pictures and 2 videos give 5 and show it, while 4
            // items hide it.
            if(DeviceUtils.isUpAsQ() && enterBean.getServerBean().getPictureCount() + enterBean.getServerBean().getVideoCount() >= 5) {
                cowIV.showPlayButton(true);
                cowIV.setOverrideClickListener(v -> {
                    // The member id is looked up at click time from the bean's babyId, and an
                    // empty result means nothing opens.
                    String memberId = MemberProvider.getInstance().getMemberIdByBabyId(enterBean.babyId);
                    if(!TextUtils.isEmpty(memberId)) {
                        LastTheDayActivity.Companion.launchActivity(v.getContext(), memberId, enterBean.getServerBean());
                    }
                });
                // Reuses the listener just set so that both click targets open the same screen,
                // which means this must run after setOverrideClickListener.
                cowIV.setVideoClickListener(cowIV.getOverrideClickListener());
            } else {
                cowIV.showPlayButton(false);
            }

            // Makes the animated view square, with each side equal to the screen width less 20 dp.
            ViewHelper.resetLayoutParams(cowIV)
                    .setWidth(DeviceUtils.screenWPixels-DeviceUtils.dpToPx(20.0))
                    .setHeight(DeviceUtils.screenWPixels-DeviceUtils.dpToPx(20.0))
                    .requestLayout();

            cowIV.setTitle(title);
            // The subtitle slot is cleared and the counts go into the description instead.
            cowIV.setSubTitle(null);
            cowIV.setDesc(subTitle);
            cowIV.initDataByMoment(enterBean.getServerBean().getMoments());

            mTitle.setVisibility(View.GONE);
            mSubTitle.setVisibility(View.GONE);
            cowIV.setVisibility(View.VISIBLE);
        }
    }

    public void resumeAnim(){
        cowIV.resumeAnim();
    }

    public void pauseAnim(){
        cowIV.pauseAnim();
    }

    public void stopAnim(){
        cowIV.release();
    }
}
