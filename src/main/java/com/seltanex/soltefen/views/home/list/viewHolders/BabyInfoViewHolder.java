/*
 * Fills a list header row with one Baby's background, avatar, crown, VIP badge, name, address and
 * age, and sends taps on the header, the avatar and the circle button to other screens. setData
 * stores the last baby in mBaby, and the touch listener, onClick, onClickBabyCircle and
 * toBabyDetail all read it. Until setData has run with a non-null baby, header and avatar taps do
 * nothing and the circle button shows a load-failed toast. The constructor uses header_avatarBGIV
 * straight after super, so the bound views must already be set by then.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.views.baby.BabySettingActivity;
import com.seltanex.soltefen.views.baby.BuddySettingActivity;
import com.seltanex.soltefen.baby.views.BabyCircleActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.Date;

public class BabyInfoViewHolder extends BaseRVHolder implements View.OnClickListener {

    @BindView(R.id.moment_header_RL)
    RelativeLayout header_avatarBGIV;
    @BindView(R.id.moment_header_bg)
    ImageView headerBG;
    @BindView(R.id.moment_header_imgAvatar)
    ImageView avatar;
    @BindView(R.id.moment_header_imgAvatar_decorate)
    ImageView imgAvatarDecorate;
    @BindView(R.id.tvBabyName)
    TextView tvBabyName;
    @BindView(R.id.tvAgeDesc)
    TextView tvAgeDesc;
    @BindView(R.id.tvMoment)
    TextView tvMoment;
    @BindView(R.id.imgBabyArrow)
    ImageView headerArrow;
    @BindView(R.id.baby_header_obmetixBtn)
    View mTCEnterBtn;
    @BindView(R.id.baby_header_vipState)
    ImageView mVIPState;

    @BindView(R.id.tv_msg_count)
    TextView circleCountTv;//朋友圈新消息数量
    @BindView(R.id.tv_active_point)
    TextView circleActiveTv;//朋友圈活跃标识

    /**
     * Row view kept so toBabyDetail has a Context for building and starting its Intent.
     */
    private View rootView;
    /**
     * Baby from the last setData call, which may be null; it also gives the previous birthday for
     * the age check.
     */
    private Baby mBaby;

    public BabyInfoViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // Returning true for down, move, up and cancel keeps the gesture on this layout. The arrow
        // dims to 0.7 while pressed and goes back to 1 on up or cancel. Up opens the detail page
        // without checking where the finger was lifted.
        header_avatarBGIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    headerArrow.setAlpha(0.7f);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    toBabyDetail();
                    headerArrow.setAlpha(1f);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    headerArrow.setAlpha(0.7f);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    headerArrow.setAlpha(1f);
                    return true;
                }

                // Any other action is not consumed.
                return false;
            }
        });
    }

    /**
     * A null baby leaves every view as it was but still clears mBaby below.
     */
    public void setData(Baby baby, BabyCount babyCount){
        if(baby != null) {
            String bg = baby.getBackground();
            // A null or empty background falls back to the bundled sample drawable.
            if (!TextUtils.isEmpty(bg))
                ImageLoaderHelper.getInstance().show(bg, headerBG);
            else
                headerBG.setImageResource(R.drawable.bg_sample_define);
            ViewHelper.setBabyCrown(baby, imgAvatarDecorate, true);
            if (baby.isVipAccount()) {
                mVIPState.setVisibility(View.VISIBLE);
            } else {
                mVIPState.setVisibility(View.GONE);
            }
            ViewHelper.showBabyCircleAvatar(baby,avatar);
            tvBabyName.setText(baby.getDisplayName());
            // Visibility depends on getAddress, while the text shown comes from getFullAddress.
            if(TextUtils.isEmpty(baby.getAddress()))
                tvMoment.setVisibility(View.GONE);
            else {
                tvMoment.setText(baby.getFullAddress());
                tvMoment.setVisibility(View.VISIBLE);
            }

            // Buddies get no avatar tap and no circle button; for other babies an avatar tap
            // reaches onClick and then toBabyDetail.
            if (baby.isBuddy()) {
                avatar.setOnClickListener(null);
                mTCEnterBtn.setVisibility(View.GONE);
            } else {
                avatar.setOnClickListener(this);//资料页进去
                mTCEnterBtn.setVisibility(View.VISIBLE);
            }

            // Only recompute the age text when the birthday changed
            if(mBaby == null || mBaby.birthday == null || !mBaby.birthday.equals(baby.birthday)) {
                // The text is rebuilt when there was no previous baby or its birthday was null. It
                // stays as it was only when the old and new birthday fields are equal and
                // non-null. The Runnable reads getBirthday() rather than the field.
                ThreadHelper.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Age is measured against the clock when the Runnable runs, not when
                        // setData was called.
                        Date toDate = new Date(System.currentTimeMillis());
                        if (baby.getBirthday() != null) {
                            int[] ymd = DateHelper.getYMD(baby.getBirthday(), toDate);
                            tvAgeDesc.setText(DateHelper.ymddayFromYMD(ymd[0], ymd[1], ymd[2]));
                        }else {
                            // With no birthday the age line is cleared rather than left from a
                            // previous baby.
                            tvAgeDesc.setText(null);
                        }
                    }
                });
            }
        }

        // Assigned even for null, so the next non-null baby always recomputes the age.
        mBaby = baby;
    }

    @Override
    public void onClick(View v) {
        // Only the avatar is registered with this listener in setData; the id check ignores any
        // other view.
        if (v.getId() == R.id.moment_header_imgAvatar) {
            toBabyDetail();
        }
    }

    @OnClick(R.id.baby_header_obmetixBtn)
    void onClickBabyCircle(View view) {
        // Opens the circle screen with the source tag "baby_info" and hides the active-point
        // marker; a buddy or missing baby only shows the load_failed toast.
        if (mBaby!= null && !mBaby.isBuddy()) {
            BabyCircleActivity.launchActivity(view.getContext(), mBaby.getId(), "baby_info");
            circleActiveTv.setVisibility(View.GONE);
        } else {
            THToast.show(R.string.load_failed);
        }
    }

    /**
     * Buddies open BuddySettingActivity and other babies open BabySettingActivity; either way the
     * baby id travels as the "id" extra.
     */
    private void toBabyDetail() {
        if(mBaby == null)
            return;
        Intent intent = null;
        if (!mBaby.isBuddy()) {
            intent = new Intent(rootView.getContext(), BabySettingActivity.class);
        } else {
            intent = new Intent(rootView.getContext(), BuddySettingActivity.class);
        }
        intent.putExtra("id", mBaby.getId());
        rootView.getContext().startActivity(intent);
    }
}
