/*
 * Turns an inflated item_soltefen_notification_vip_upgrade view tree into typed fields. inflate
 * builds the tree and passes its root to bind. bind checks six ids in order and wraps the header
 * in ItemIncludeSoltefenNotificationHeaderBinding. It then either calls the private constructor or
 * throws for the first id it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

/**
 * VIP升级提醒
 **/
public final class ItemSoltefenNotificationVipUpgradeBinding implements ViewBinding {
    /**
     * Binding for item_soltefen_notification_vip_upgrade. It reuses the header include and the vip
     * image, avatar, description and name ids of the VIP item, and adds an upgrade time view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

    /**
     * Declared as RoundImageView, so if the view under iv_vip_img is another class, the assignment
     * in bind throws a ClassCastException rather than yielding null.
     */
    @NonNull
    public final RoundImageView ivVipImg;

    @NonNull
    public final ImageView ivVipMemberAvatar;

    @NonNull
    public final TextView tvVipDesc;

    @NonNull
    public final TextView tvVipMemberName;

    /**
     * Looked up last, so it is checked only when every other id in this layout has been found.
     */
    @NonNull
    public final TextView tvVipUpgradeTime;

    private ItemSoltefenNotificationVipUpgradeBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
                                                     @NonNull RoundImageView ivVipImg,
                                                     @NonNull ImageView ivVipMemberAvatar,
                                                     @NonNull TextView tvVipDesc,
                                                     @NonNull TextView tvVipMemberName,
                                                     @NonNull TextView tvVipUpgradeTime) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ivVipImg = ivVipImg;
        this.ivVipMemberAvatar = ivVipMemberAvatar;
        this.tvVipDesc = tvVipDesc;
        this.tvVipMemberName = tvVipMemberName;
        this.tvVipUpgradeTime = tvVipUpgradeTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSoltefenNotificationVipUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params at
        // inflate time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSoltefenNotificationVipUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only to build layout params, since attachToRoot is false. The manual
        // addView below runs only when attachToParent is true, and then it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_soltefen_notification_vip_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSoltefenNotificationVipUpgradeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception below.
        int id;
        // With iv_vip_member_avatar and tv_vip_upgrade_time both missing, the block breaks at
        // iv_vip_member_avatar, so that is the only id the exception names.
        missingId: {
            id = R.id.cl_header;
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            // Binding the header right after it is found means anything the header binding throws
            // surfaces before iv_vip_img is checked.
            ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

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

            id = R.id.tv_vip_upgrade_time;
            TextView tvVipUpgradeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVipUpgradeTime == null) {
                break missingId;
            }

            // Every lookup has returned non-null by this point, and the root must be a
            // ConstraintLayout for the cast to succeed.
            return new ItemSoltefenNotificationVipUpgradeBinding((ConstraintLayout) rootView,
                    binding_clHeader, ivVipImg, ivVipMemberAvatar, tvVipDesc, tvVipMemberName,
                    tvVipUpgradeTime);
        }
        // id was assigned before each break, so it names the failed lookup. getResourceName gives
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
