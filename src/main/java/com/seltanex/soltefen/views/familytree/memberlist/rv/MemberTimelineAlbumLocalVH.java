/*
 * Binds one member-timeline row for photos still on the device: a header with age and photo date,
 * up to three cover thumbnails from the item's recommendCover list, and a footer that is always
 * hidden. bindData takes the adapter position as well as the item, because only the first row gets
 * extra space above its left divider. Clicks reach clickRoot through the binding class. There the
 * upload button opens the local photo grid, and the comment and like controls only show a toast.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithRecommendPhotos;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineAlbumLocal;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.AntiShakeUtils;

public class MemberTimelineAlbumLocalVH extends BaseViewHolder<MemberTimelineAlbumLocal> {
    @BindView(R.id.member_timeline_event_header_left_divider)
    View mLeftDivider;
    @BindView(R.id.member_timeline_event_header_title_tv)
    TextView mFeedHeaderTimeTv1;
    @BindView(R.id.member_timeline_event_header_sub_title_tv)
    TextView mFeedHeaderTimeTv2;
    @BindView(R.id.member_timeline_footer_root)
    ViewGroup mSocialView;

    @BindView(R.id.member_timeline_album_local_cover)
    ViewGroup coverRoot;
    @BindView(R.id.ivAlbum1)
    ImageView ivAlbum1;
    @BindView(R.id.layoutAlbumSub)
    View layoutAlbumSub;
    @BindView(R.id.ivAlbum2)
    ImageView ivAlbum2;
    @BindView(R.id.ivAlbum3)
    ImageView ivAlbum3;

    public MemberTimelineAlbumLocalVH(View itemView) {
        super(itemView);
    }

    public void bindData(int position, MemberTimelineAlbumLocal data) {
        super.bindData(data);

        // Only the first row gets a 20 dp gap above its left divider. Other rows reset the margin
        // to 0, because a recycled holder may still carry the margin from a first-row item.
        if(position == 0) {
            ViewHelper.resetLayoutParams(mLeftDivider).setTopMargin(DeviceUtils.dpToPx(20)).requestLayout();
        }else{
            ViewHelper.resetLayoutParams(mLeftDivider).setTopMargin(0).requestLayout();
        }

        // With an age string, the header reads the age followed by " · " and the photo date, split
        // across two views. Without one, the photo date moves into the title and the subtitle is
        // cleared.
        if(!TextUtils.isEmpty(data.getData().getBirthdayAgeStr())) {
            mFeedHeaderTimeTv1.setText(data.getData().getBirthdayAgeStr());
            mFeedHeaderTimeTv2.setText(" · "+data.getData().getPhotoDateStr());
        }else{
            mFeedHeaderTimeTv1.setText(data.getData().getPhotoDateStr());
            mFeedHeaderTimeTv2.setText(null);
        }
        mSocialView.setVisibility(View.GONE);

        // Hidden up front so a holder recycled from a multi-cover row keeps no stale thumbnails
        // when this item has only one cover or none.
        layoutAlbumSub.setVisibility(View.GONE);
        if(data != null && data.getData().recommendCover != null && !data.getData().recommendCover.isEmpty()){
            ImageLoaderHelper.getInstance().show(data.getData().recommendCover.get(0), ivAlbum1);
            // Two covers show ivAlbum1 and ivAlbum2 with ivAlbum3 gone. Three or more fill all
            // three slots, and covers past the third are not shown.
            if(data.getData().recommendCover.size()>1){
                layoutAlbumSub.setVisibility(View.VISIBLE);
                ivAlbum3.setVisibility(View.GONE);
                ImageLoaderHelper.getInstance().show(data.getData().recommendCover.get(1), ivAlbum2);

                if (data.getData().recommendCover.size()>2){
                    ivAlbum3.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().show(data.getData().recommendCover.get(2), ivAlbum3);
                }
            }
            coverRoot.setVisibility(View.VISIBLE);
        }else{
            coverRoot.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.member_timeline_footer_cmt_icon,
            R.id.member_timeline_footer_cmt_tv,
            R.id.member_timeline_footer_like_icon,
            R.id.btnUploadNow
    })
    void clickRoot(View view) {
        int id = view.getId();
        // Only the upload button does any work. Taps on the comment icon, comment text or like
        // icon fall to the else branch and just show the photos_not_uplaoded toast.
        if (id == R.id.btnUploadNow) {
            // A click that AntiShakeUtils reports as invalid is dropped before any event is
            // recorded or screen launched.
            if (AntiShakeUtils.isInvalidClick(view)) return;

            THStatisticsUtils.recordEvent("upload_self_preview_click_upload");
            // The grid gets this item's member id, the static
            // TimelineItemWithRecommendPhotos.allRecommendPhotos list rather than this row's
            // covers, and the source tag "ai_my_timeline". The global flag is set right after the
            // launch call.
            SimplePhotoLocalGridActivity.launchActivity(view.getContext(), mData.getData().memberId,
                    TimelineItemWithRecommendPhotos.allRecommendPhotos, "ai_my_timeline");
            GlobalData.isFromMyselfTimeAIGuide = true;
        }else{
            THToast.show(R.string.photos_not_uplaoded);
        }
    }
}
