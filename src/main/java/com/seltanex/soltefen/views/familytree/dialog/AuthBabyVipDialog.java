/*
 * Shows a bottom sheet for one member, filled with that member's avatar, name and VIP badge, and a
 * tip text. It reports a confirm through OnMemberAuthListener.auth. The static show builds the
 * dialog through the private constructor and displays it at once. Confirm passes the member to the
 * listener and dismisses; cancel, back, or an outside tap only dismiss. Every dismissal unbinds
 * the ViewHolder's views.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

public class AuthBabyVipDialog {

    /**
     * Created last in the constructor; the button lambdas read it only when tapped, and by then it
     * is set.
     */
    private BottomSheetDialog dialog;
    private final ViewHolder holder;
    private OnMemberAuthListener onMemberAuthListener;

    public void setOnMemberAuthListener(OnMemberAuthListener onMemberAuthListener) {
        this.onMemberAuthListener = onMemberAuthListener;
    }

    private AuthBabyVipDialog(Context context, IMember member, OnMemberAuthListener onMemberAuthListener) {
        this.onMemberAuthListener = onMemberAuthListener;

        // Inflated with no parent; the sheet supplies one in setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth_baby_vip, null, false);
        holder = new ViewHolder(view);
        member.showMemberAvatar(holder.ivMemberAvatar);
        holder.tvMemberName.setText(member.getMDisplayName());
        // A current VIP gets the active badge; otherwise a positive expiration marks a lapsed VIP
        // and gets the expired badge. With neither, the badge keeps its layout visibility.
        if (member.isMVIP()) {
            holder.ivVip.setImageResource(R.drawable.timeline_member_vip);
            holder.ivVip.setVisibility(View.VISIBLE);
        } else if (member.getMVIPExpiration() > 0) {
            holder.ivVip.setImageResource(R.drawable.bb_vip_expired);
            holder.ivVip.setVisibility(View.VISIBLE);
        }
        // The date in the tip is the current user's expiration, not the member's. It is multiplied
        // by 1000L so the product is a long in milliseconds and cannot overflow int.
        IMember me = MemberProvider.getInstance().getMe();
        holder.tvTip.setText(ResourceUtils.getString(R.string.label_dialog_auth_baby_vip ,
                member.getMDisplayName(),
                Global.getString(member.isFemale() ? R.string.cap_her : R.string.cap_his),
                DateHelper.getYYYYMMDDFormat(me.getMVIPExpiration()*1000L)));
        holder.btnConfirm.setOnClickListener(v -> {
            // The listener field is read at tap time, so a listener set later through
            // setOnMemberAuthListener still takes effect.
            if (this.onMemberAuthListener != null) this.onMemberAuthListener.auth(member);
            dialog.dismiss();
        });
        holder.btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // Makes the sheet's container transparent so only the inflated layout's own background
        // shows; the catch keeps the dialog working if the parent is missing or not a ViewGroup.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Every dismissal calls unbind, which throws when run twice, so an instance supports one
        // show-and-dismiss cycle.
        dialog.setOnDismissListener(dialog -> holder.destroy());
    }

    /**
     * The instance is not returned, so this dialog is closed only by its own buttons, back, or an
     * outside touch.
     */
    public static void show(Context context, IMember member, OnMemberAuthListener onMemberAuthListener) {
        new AuthBabyVipDialog(context, member, onMemberAuthListener).show();
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public static class ViewHolder {

        private final Unbinder unbinder;

        ViewHolder(View view) {
            unbinder = ButterKnife.bind(this, view);
        }

        @BindView(R.id.iv_member_avatar)
        ImageView ivMemberAvatar;
        @BindView(R.id.tv_name)
        TextView tvMemberName;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.btn_confirm)
        TextView btnConfirm;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;

        public void destroy() {
            if (unbinder != null) unbinder.unbind();
        }
    }

    public interface OnMemberAuthListener {
        void auth(IMember member);
    }
}
