package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;

import java.util.List;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import notify2.PushNotificationHelper;

/**
 * Shows either a video block, when video_url is set, or a header with the baby's member avatar and
 * name. The two are never shown together.
 */
public class NotificationVipHolder extends BaseHolder {
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.btn_fullscreen)
    ImageView btnFullscreen;
    @BindView(R.id.fl_video)
    public FrameLayout flVideo;
    @BindView(R.id.cl_top_header)
    ConstraintLayout clTopHeader;
    @BindView(R.id.iv_vip_img)
    ImageView ivVipImg;
    @BindView(R.id.iv_vip_member_avatar)
    ImageView ivVipMemberAvatar;
    @BindView(R.id.tv_vip_member_name)
    TextView tvVipMemberName;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.btn_vip_expire)
    TextView btnVipExpire;

    private OnClickVIPListener onClickVIPListener;

    public interface Listener {
    }

    public NotificationVipHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }

    // The listener is accepted for chaining but not kept
    public NotificationVipHolder setListener(Listener listener) {
        return this;
    }

    @Override
    public void bind(NotificationV2Model item, List payloads) {
        super.bind(item, payloads);

        // The fullscreen button is shown only when flVideo has exactly three children.
        btnFullscreen.setVisibility(flVideo.getChildCount() == 3 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(item.video_url)) {
            // Both branches set the visibility of both blocks, so a recycled view never shows both
            // or neither.
            clTopHeader.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().display(Global.buildVideoSnapshotUrl(null, item.video_url, ImageLoader2.BASE_SIZE), ivThumb);
            btnFullscreen.setOnClickListener(v -> onFullscreenClick(item, v));
        } else {
            clTopHeader.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.GONE);
            ivVipImg.setImageResource(R.drawable.level_vip_full);
            // The member can be missing from the cache. In that case the avatar and name are
            // cleared.
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(item.baby_id);
            if (member != null) {
                member.showMemberAvatar(ivVipMemberAvatar);
                tvVipMemberName.setText(member.getMDisplayName());
            } else {
                ivVipMemberAvatar.setImageDrawable(null);
                tvVipMemberName.setText(null);
            }

            btnVipExpire.setVisibility(View.VISIBLE);
        }
        tvVipDesc.setText(item.msg);


    }

    public final void onFullscreenClick(NotificationV2Model item, View v) {
        THVideoPlayActivity.startVideo(itemView.getContext(), item.video_url);
    }

    /**
     * With a VIP click listener set, the click goes to it (it refreshes the VIP state before
     * opening the link) and the default opening is skipped; without one the url opens as usual.
     */
    @Override
    public boolean interceptOpenUrl(View v, NotificationV2Model item, String url) {
        if (onClickVIPListener != null) {
            onClickVIPListener.onClickVIP(v, item, url);
            return true;
        }
        return false;
    }

    public void setOnClickVIPListener(OnClickVIPListener listener) {
        this.onClickVIPListener = listener;
    }

    /** Told when a VIP notification is tapped: the row view, its notification and where it opens. */
    public interface OnClickVIPListener {
        void onClickVIP(View itemView, NotificationV2Model v2Model, String url);
    }
}
