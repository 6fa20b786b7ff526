/*
 * Renders the header of the tag detail list in one of two forms: an animated moment view with
 * title, count text and an optional play button, or two plain text views. bind reads the shared
 * params and their entity. It stops early and leaves the views as they were when the params,
 * entity or tag are absent, and it uses the edited name with zero counts when the params carry
 * one. pause, resume and release pass the host's lifecycle on to the animated view.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.AnimatorBuilderHelper;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.bravavan.albumsocial.video.PhotoPlayerActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.raldevio.shop.R;

import app.babies.FamilyMemberCache;

public class NTagDetailHeaderVH extends ContextViewHolder {

    @BindView(R.id.cowIV)
    CowMomentAnimImageView cowIV;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subTitle)
    TextView mSubTitle;

    public NTagDetailActivity.TagDetailParams data;

    public NTagDetailHeaderVH(View itemView) {
        super(itemView);
    }

    public void bind(NTagDetailActivity.TagDetailParams data, boolean textOnly){
        this.data = data;
        if(data == null)
            return;
        if(data.hasName()) {
            mTitle.setText(data.editTagName);
            mSubTitle.setText(buildCountText(0, 0));
            return;
        }
        if(data.getEntity() == null)
            return;
        TagEntity tagEntity = data.getEntity().getTag();
        if(tagEntity == null) {
            return;
        }

        String title = tagEntity.tag_name;
        String subTitle = buildCountText(data.getEntity().getPictureCount(), data.getEntity().getVideoCount());
        if(!textOnly) {
            // The play button needs Android 10 or later and at least five media in all; 3 pictures
            // plus 2 videos make 5 and show it, while 4 in all do not.
            if(DensityUtils.isAndroid10OrLater() && data.getEntity().getPictureCount()+data.getEntity().getVideoCount() >= 5) {
                cowIV.showPlayButton(true);
                cowIV.setOverrideClickListener(view -> openPhotoPlayer(data, view));
                // The video click reuses the override listener, so both click paths open the photo
                // player.
                cowIV.setVideoClickListener(cowIV.getOverrideClickListener());
            } else {
                cowIV.showPlayButton(false);
            }

            // Makes the view a square whose side is the screen width less 20dp.
            AnimatorBuilderHelper.wrapMargins(cowIV)
                    .setHeight(DensityUtils.screenWidth - DensityUtils.dpToPxDouble(20.0))
                    .setWidth(DensityUtils.screenWidth - DensityUtils.dpToPxDouble(20.0))
                    .apply();

            cowIV.setTitle(title);
            // The count text goes in the description slot, and the subtitle slot is cleared.
            cowIV.setSubTitle(null);
            cowIV.setDesc(subTitle);
            cowIV.initDataByMoments(data.getEntity().getMoments());

            // Each mode hides the other mode's views, since a recycled holder may last have been
            // bound in the other mode.
            mTitle.setVisibility(View.GONE);
            mSubTitle.setVisibility(View.GONE);
            cowIV.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText(title);
            mSubTitle.setText(subTitle);

            mTitle.setVisibility(View.VISIBLE);
            mSubTitle.setVisibility(View.VISIBLE);
            cowIV.setVisibility(View.GONE);
        }
    }

    public final String buildCountText(int picture_count, int videos_count) {
        // English text is built by hand: a count of 1 gets the singular, while 0 and counts above
        // 1 get the plural, so 1 picture and 3 videos give "Photo 1 + Videos 3".
        if(DensityUtils.isEnglishLocale()) {
            StringBuilder countTxt = new StringBuilder();
            countTxt.append("Photo")
                    .append((picture_count!=0&&picture_count<=1)?" ":"s ")
                    .append(picture_count);
            countTxt.append(" + Video")
                    .append((videos_count!=0&&videos_count<=1)?" ":"s ")
                    .append(videos_count);
            return countTxt.toString();
        } else {
            // Other locales use a formatted string resource that receives the picture count and
            // then the video count as its two arguments.
            return Global.getFormattedString(2131954248, picture_count, videos_count);
        }
    }

    public static void openPhotoPlayer(NTagDetailActivity.TagDetailParams data, View v) {
        // The player needs the member id mapped from the baby id; when that id is empty, the click
        // does nothing.
        String babyId = FamilyMemberCache.getInstance().getMemberIdByBabyId(data.babyId);
        if(!TextUtils.isEmpty(babyId)) {
            PhotoPlayerActivity.launchActivity(v.getContext(), babyId, data.getEntity());
        }
    }
    public void pause() {
        cowIV.pauseAnim();
    }

    public void resume() {
        cowIV.resumeAnim();
    }

    public void release() {
        cowIV.release();
    }
}
