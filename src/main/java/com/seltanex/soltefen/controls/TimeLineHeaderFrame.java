/*
 * Header at the top of a baby timeline: it shows background, avatar with crown, name, age, address
 * and optional social and upload banners. Every click target shares the one listener passed to the
 * constructor, so the caller must tell them apart by view id. The social area and the upload
 * banner may start as ViewStubs and are inflated on first show, and their child views and
 * listeners are bound only then. setHeaderContent is the main refresh entry, and setSimpleMode is
 * a reduced variant for a given baby. Buddy babies get a shorter header with no social area, no
 * avatar click and no upload banner.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

public class TimeLineHeaderFrame extends LinearLayout{
	public ImagePlus avatar;
    public ImageView headerArrow;
    public ImageView headerNewTip;
    public RelativeLayout header_avatarBGIV;
    public ImageView headerBG;
	public GifImageView headerGifBanner;
    public TextView tvBabyName;
    public TextView tvAgeDesc;
    public TextView tvMoment;

    /**
     * Single listener forwarded to the header touch, avatar, GIF banner, family and fans buttons,
     * upload banner and its close button.
     */
    private View.OnClickListener mOnClickListener;
    public ImageView imgAvatarDecorate;

    /**
     * May be a ViewStub until showSocialLayout inflates it; the family and fans fields below stay
     * unset until then.
     */
    public View headerSocialZone;
    private RelativeLayout headerFamilyInvite;
    private TextView headerFamilyNum;
    private TextView headerFamilyWord;
    private RelativeLayout headerFansInvite;
    private TextView headerFansNum;
    private TextView headerFansWord;

    public View headerUploadNewPhotoLL;

    public TimeLineHeaderFrame(Context context, View.OnClickListener onClickListener) {
        super(context, null);
        init(context, onClickListener);
    }

    private void init(Context context, View.OnClickListener onClickListener){
        mOnClickListener = onClickListener;
        LayoutInflater.from(context).inflate(R.layout.moment_header, this, true);
        headerNewTip = (ImageView) findViewById(R.id.imgBabyArrowHasNew);
        header_avatarBGIV = (RelativeLayout) findViewById(R.id.moment_header_RL);
        headerBG = (ImageView) findViewById(R.id.moment_header_bg);
		headerGifBanner = (GifImageView) findViewById(R.id.moment_header_gif);
        avatar = (ImagePlus) findViewById(R.id.moment_header_imgAvatar);
        imgAvatarDecorate = (ImageView)findViewById(R.id.moment_header_imgAvatar_decorate);
        tvBabyName = (TextView) findViewById(R.id.tvBabyName);

        tvAgeDesc = (TextView) findViewById(R.id.tvAgeDesc);
        tvMoment = (TextView) findViewById(R.id.tvMoment);
        headerArrow = (ImageView) findViewById(R.id.imgBabyArrow);

        headerSocialZone = findViewById(R.id.layout_social);
        headerUploadNewPhotoLL = findViewById(R.id.moment_header_uploadNewPhotoLL);

        // Returning true for DOWN keeps later MOVE and UP events coming to this listener. DOWN and
        // MOVE show the pressed arrow, and UP fires the shared click and restores the normal
        // arrow. Any other action, such as cancel, returns false and leaves the arrow as it was.
        header_avatarBGIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean res = true;
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    headerArrow.setImageResource(R.drawable.btn_baby_settings_pressed);
                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                    onClickMe(v);
                    headerArrow.setImageResource(R.drawable.btn_baby_settings_normal);
                } else if(event.getAction()==MotionEvent.ACTION_MOVE) {
                    headerArrow.setImageResource(R.drawable.btn_baby_settings_pressed);
                } else
                    res = false;

                return res;
            }
        });
    }

    private void onClickMe(View v) {
        if(mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    public void hideSocialLayout()
    {
        // A stub that was never inflated has nothing to hide, so only the real layout is set to
        // GONE.
        if(headerSocialZone != null && !(headerSocialZone instanceof ViewStub))
            headerSocialZone.setVisibility(GONE);
    }

    public void showSocialLayout()
    {
        if(headerSocialZone != null) {
            if (headerSocialZone instanceof ViewStub) {
                // Making a ViewStub visible inflates its layout and replaces the stub, so the
                // field is looked up again under the same id. After that it points at the inflated
                // view, whose children can now be found and wired.
                headerSocialZone.setVisibility(View.VISIBLE);
                headerSocialZone = findViewById(R.id.layout_social);
                LinearLayout headerFamilyBtn = (LinearLayout) findViewById(R.id.moment_header_SocialFamily);
                LinearLayout headerFansBtn = (LinearLayout) findViewById(R.id.moment_header_SocialFans);
                headerFamilyInvite = (RelativeLayout) findViewById(R.id.moment_header_SocialFamily_invite);
                headerFamilyNum = (TextView) findViewById(R.id.moment_header_SocialFamily_num);
                headerFamilyWord = (TextView) findViewById(R.id.moment_header_SocialFamily_word);
                headerFansInvite = (RelativeLayout) findViewById(R.id.moment_header_SocialFans_invite);
                headerFansNum = (TextView) findViewById(R.id.moment_header_SocialFans_num);
                headerFansWord = (TextView) findViewById(R.id.moment_header_SocialFans_word);

                headerGifBanner.setOnClickListener(mOnClickListener);
                headerFamilyBtn.setOnClickListener(mOnClickListener);
                headerFansBtn.setOnClickListener(mOnClickListener);
            }

            headerSocialZone.setVisibility(View.VISIBLE);
        }
    }

    public void setBabRelativeInfo(BabyCount babyCount) {
        // Called first so the family and fans views are inflated and bound before they are used.
        showSocialLayout();
        long parents = 0;
        long followers = 0;
        if(babyCount != null) {
            parents = babyCount.getParents();
            followers = babyCount.getFollowers();
        }

        // With fewer than two parents the invite prompt shows instead of a count; 3 parents show "
        // 3". A null babyCount counts as zero for both, so both invite prompts show.
        if (parents < 2) {
            headerFamilyInvite.setVisibility(VISIBLE);
            headerFamilyNum.setVisibility(GONE);
            headerFamilyWord.setVisibility(GONE);
        }else{
            headerFamilyInvite.setVisibility(GONE);
            headerFamilyNum.setVisibility(VISIBLE);
            headerFamilyWord.setVisibility(VISIBLE);
            headerFamilyNum.setText(" " + parents);
        }
        // Followers use a lower threshold: any follower at all replaces the invite with the count.
        if (followers < 1) {
            headerFansInvite.setVisibility(VISIBLE);
            headerFansNum.setVisibility(GONE);
            headerFansWord.setVisibility(GONE);
        }else{
            headerFansInvite.setVisibility(GONE);
            headerFansNum.setVisibility(VISIBLE);
            headerFansWord.setVisibility(VISIBLE);
            headerFansNum.setText(" " + followers);
        }
    }

    public void setHeaderContent(boolean isLoadOriginal, Baby data) {
        if(data != null) {
            refreshBabyBackGround(isLoadOriginal, data.getBackground());
            refreshBabyCrown(data.crown);
            if(data.isBuddy()) {
                hideSocialLayout();
                avatar.setOnClickListener(null);
                // Buddy babies get an 88dp avatar area, no social area and an unclickable avatar;
                // others get 126dp with the shared listener on the avatar.
                header_avatarBGIV.getLayoutParams().height = Global.dpToPx(88);
            }
            else
            {
                showSocialLayout();
                avatar.setOnClickListener(mOnClickListener);
                header_avatarBGIV.getLayoutParams().height = Global.dpToPx(126);
            }
            header_avatarBGIV.invalidate();

            String avatarUrl = data.getAvatar();

            // Without an avatar URL, a default head is chosen by gender, and the neutral one is
            // also the fallback for a URL that fails.
            if(TextUtils.isEmpty(avatarUrl)) {
                if(data.isBoy())
                    avatar.setImageResource(R.drawable.image_head_babyboy_rounded);
                else if(data.isGirl())
                    avatar.setImageResource(R.drawable.image_head_babygirl_rounded);
                else
                    avatar.setImageResource(R.drawable.image_head_baby2_rounded);
            }
            else {
                avatar.setImageDrawableAvatar(data.getAvatar(), R.drawable.image_head_baby2_rounded);
            }
            tvBabyName.setText(data.getDisplayName());
            int[] days_gap = DateHelper.getYMD(data.getBirthday(), new Date(System.currentTimeMillis()));
            int gap = DateHelper.getGapCount(data.getBirthday(), new Date(System.currentTimeMillis()));
            // The quantity label is appended only when the gap count is not negative and at least
            // one whole month has passed. With 0 years, 0 months and 20 days, only the age text
            // shows; with 1 month and a gap of 40, the label gets quantity 41.
            if(gap < 0 || days_gap[0]*12+days_gap[1] <= 0) {
                tvAgeDesc.setText(DateHelper.ymddayFromYMD(days_gap[0], days_gap[1], days_gap[2]));
            }else{
                tvAgeDesc.setText(DateHelper.ymddayFromYMD(days_gap[0], days_gap[1], days_gap[2]) + Global.getQuantityString(R.plurals.label_baby_days_in_home, gap+1, gap+1));
            }
            if(TextUtils.isEmpty(data.getAddress())) {
                tvMoment.setVisibility(GONE);
            }else{
                tvMoment.setText(data.getFullAddress());
                tvMoment.setVisibility(VISIBLE);
            }
            if(!data.isBuddy()) {
                // For non-buddy babies the new-tip dot shows while the book tip flag is unset.
                // After that it shows only when the baby has no address and the global address-set
                // flag is false. Buddies never show it.
                if(!HomeSharePreferenceHelper.getBabyNewBookTip())
                    headerNewTip.setVisibility(VISIBLE);
                else {
                    if(TextUtils.isEmpty(data.getAddress()) && !Global.getSetBabyAddress())
                        headerNewTip.setVisibility(VISIBLE);
                    else
                        headerNewTip.setVisibility(GONE);
                }
            }
            else
                headerNewTip.setVisibility(GONE);

            showHeaderUploadNewPhotoLL(data);
        }
    }

    private void showHeaderUploadNewPhotoLL(Baby baby) {
        if(!baby.isBuddy()) {
            // The flag is looked up per baby id; no entry leaves the banner's current visibility
            // unchanged.
            Boolean showFlags = GlobalData.uploadNewPhotoBabysId.get(baby.getId());

            if(showFlags != null) {
                setHeaderUploadNewPhotoLLVisible(showFlags);
            }
        }
        else
        {
            setHeaderUploadNewPhotoLLVisible(false);
        }
    }

    public void setHeaderUploadNewPhotoLLVisible(boolean visible) {
        if(visible) {
            // First show inflates the stub, re-fetches the inflated view by the same id and wires
            // it and its close button to the shared listener once; later shows only change
            // visibility.
            if(headerUploadNewPhotoLL instanceof ViewStub) {
                headerUploadNewPhotoLL.setVisibility(VISIBLE);
                headerUploadNewPhotoLL = findViewById(R.id.moment_header_uploadNewPhotoLL);
                headerUploadNewPhotoLL.setOnClickListener(mOnClickListener);
                findViewById(R.id.moment_header_uploadNewPhotoTopClose).setOnClickListener(mOnClickListener);
            }
            else {
                headerUploadNewPhotoLL.setVisibility(VISIBLE);
            }
        }
        else
        {
            // Hiding a stub that was never inflated is skipped, so it stays uninflated.
            if(!(headerUploadNewPhotoLL instanceof ViewStub))
                headerUploadNewPhotoLL.setVisibility(GONE);
        }
    }

    public void refreshBabyCrown(String crownValue) {
        // Matching is case-insensitive, and a null or any other value hides the decoration.
        if("silver".equalsIgnoreCase(crownValue)) {
            imgAvatarDecorate.setVisibility(View.VISIBLE);
            imgAvatarDecorate.setImageResource(R.drawable.crown_silver);
        }
        else if("gold".equalsIgnoreCase(crownValue)) {
            imgAvatarDecorate.setVisibility(View.VISIBLE);
            imgAvatarDecorate.setImageResource(R.drawable.crown_gold);
            imgAvatarDecorate.setVisibility(View.VISIBLE);
        }
        else {
            imgAvatarDecorate.setVisibility(View.GONE);
        }
    }

    public void refreshBabyBackGround(boolean isLoadOriginal, String backgroundUrl) {
        // A null or empty URL falls back to the bundled sample background.
        if(!TextUtils.isEmpty(backgroundUrl))
        {
            ImageLoaderHelper.getInstance().show(backgroundUrl, headerBG);
        }
        else
            headerBG.setImageResource(R.drawable.bg_sample_define);
    }

    public void setSimpleMode(Baby baby) {
        headerArrow.setVisibility(GONE);
        headerNewTip.setVisibility(GONE);
        // Age text comes from the baby id instead of the birthday split used by setHeaderContent.
        tvAgeDesc.setText(DateHelper.ymddayFromBirthday(baby.getId(), new Date(System.currentTimeMillis())));
        avatar.setImageDrawableAvatar(baby.getAvatar(), R.drawable.image_head_baby2_rounded);
        hideSocialLayout();
        header_avatarBGIV.getLayoutParams().height = Global.dpToPx(88);
        header_avatarBGIV.invalidate();
        tvBabyName.setText(baby.getDisplayName() + "    ");

        Paint mp = tvBabyName.getPaint();
        // The skew and fake bold are set on the TextView's own paint and stay for later text;
        // setHeaderContent does not reset them.
        mp.setTextSkewX(-0.1f);
        mp.setFakeBoldText(true);

        if(TextUtils.isEmpty(baby.getAddress())) {
            tvMoment.setVisibility(GONE);
        }else{
            tvMoment.setText(baby.getFullAddress());
            tvMoment.setVisibility(VISIBLE);
        }
    }
}
