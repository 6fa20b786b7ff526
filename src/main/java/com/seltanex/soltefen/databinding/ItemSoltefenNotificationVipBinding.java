/*
 * Holds the views of one inflated item_soltefen_notification_vip layout, including the included
 * header wrapped in its own binding. inflate builds the tree and passes the root to bind, which
 * looks up each required id in turn and calls the private constructor only when every lookup
 * succeeds. A missing id stops the lookups at once and is reported by resource name in a
 * NullPointerException. getRoot exposes the root so callers can add or return the whole item.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLTextView;

/**
 * VIP视频播放界面
 **/
public final class ItemSoltefenNotificationVipBinding implements ViewBinding {
    /**
     * Binding for item_soltefen_notification_vip. Once bind returns, all ten child views and the
     * root are non-null, so callers can use them without checks.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnFullscreen;

    @NonNull
    public final BLTextView btnUpgradeVip;

    /**
     * A binding, not a view. The cl_header view found in bind is passed to
     * ItemIncludeSoltefenNotificationHeaderBinding.bind, and only the result is kept.
     */
    @NonNull
    public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

    /**
     * Separate from clHeader. It is looked up by cl_top_header directly as a ConstraintLayout and
     * is not wrapped in a binding.
     */
    @NonNull
    public final ConstraintLayout clTopHeader;

    @NonNull
    public final FrameLayout flVideo;

    @NonNull
    public final ImageView ivThumb;

    /**
     * Declared as RoundImageView, so if the view under iv_vip_img is of another class, the
     * assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final RoundImageView ivVipImg;

    @NonNull
    public final ImageView ivVipMemberAvatar;

    @NonNull
    public final TextView tvVipDesc;

    @NonNull
    public final TextView tvVipMemberName;

    private ItemSoltefenNotificationVipBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ImageView btnFullscreen,
                                              @NonNull BLTextView btnUpgradeVip,
                                              @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
                                              @NonNull ConstraintLayout clTopHeader,
                                              @NonNull FrameLayout flVideo,
                                              @NonNull ImageView ivThumb,
                                              @NonNull RoundImageView ivVipImg,
                                              @NonNull ImageView ivVipMemberAvatar,
                                              @NonNull TextView tvVipDesc,
                                              @NonNull TextView tvVipMemberName) {
        this.rootView = rootView;
        this.btnFullscreen = btnFullscreen;
        this.btnUpgradeVip = btnUpgradeVip;
        this.clHeader = clHeader;
        this.clTopHeader = clTopHeader;
        this.flVideo = flVideo;
        this.ivThumb = ivThumb;
        this.ivVipImg = ivVipImg;
        this.ivVipMemberAvatar = ivVipMemberAvatar;
        this.tvVipDesc = tvVipDesc;
        this.tvVipMemberName = tvVipMemberName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSoltefenNotificationVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSoltefenNotificationVipBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and attaching is left to the check
        // below, so passing true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.item_soltefen_notification_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so when a view is missing, the root has already
        // been added to parent before the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ItemSoltefenNotificationVipBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception below.
        int id;
        // Ids are checked in declaration order starting with btn_fullscreen, and cl_header comes
        // third. With btn_upgrade_vip and fl_video both missing, the block exits at
        // btn_upgrade_vip and fl_video is never looked up.
        missingId: {
            id = R.id.btn_fullscreen;
            ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (btnFullscreen == null) {
                break missingId;
            }

            id = R.id.btn_upgrade_vip;
            BLTextView btnUpgradeVip = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgradeVip == null) {
                break missingId;
            }

            id = R.id.cl_header;
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            // The header binding is built as soon as its view is found, so anything it throws
            // comes before cl_top_header and the later ids are checked.
            ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

            id = R.id.cl_top_header;
            ConstraintLayout clTopHeader = ViewBindings.findChildViewById(rootView, id);
            if (clTopHeader == null) {
                break missingId;
            }

            id = R.id.fl_video;
            FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
            if (flVideo == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.iv_vip_img;
            RoundImageView ivVipImg = ViewBindings.findChildViewById(rootView, id);
            if (ivVipImg == null) {
                break missingId;
            }

            id = R.id.iv_vip_member_avatar;
            ImageView ivVipMemberAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivVipMemberAvatar == null) {
                break missingId;
            }

            id = R.id.tv_vip_desc;
            TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDesc == null) {
                break missingId;
            }

            id = R.id.tv_vip_member_name;
            TextView tvVipMemberName = ViewBindings.findChildViewById(rootView, id);
            if (tvVipMemberName == null) {
                break missingId;
            }

            // All ten lookups have succeeded at this point. The root cast requires the layout root
            // to be a ConstraintLayout.
            return new ItemSoltefenNotificationVipBinding((ConstraintLayout) rootView, btnFullscreen,
                    btnUpgradeVip, binding_clHeader, clTopHeader, flVideo, ivThumb, ivVipImg,
                    ivVipMemberAvatar, tvVipDesc, tvVipMemberName);
        }
        // id still holds the lookup that failed, because each break follows its assignment.
        // getResourceName turns it into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
