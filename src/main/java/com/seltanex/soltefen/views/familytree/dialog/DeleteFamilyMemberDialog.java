/*
 * Shows a bottom sheet with three actions for a family member: switch the relation, remove, or
 * cancel. The private constructor inflates the layout, binds the holder, labels the buttons from
 * the member's current relation, sets the click handlers and builds the sheet. The static show
 * method is the entry point. Closing the sheet in any way unbinds the holder.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

public class DeleteFamilyMemberDialog {
    private ViewHolder holder;
    private BottomSheetDialog dialog;

    /**
     * The click handlers read this field when clicked, so a later call to the setter changes who
     * is notified, but only if a listener was passed at construction.
     */
    private OnMemberDeleteListener onMemberDeleteListener;

    public void setOnMemberDeleteListener(OnMemberDeleteListener onMemberDeleteListener) {
        this.onMemberDeleteListener = onMemberDeleteListener;
    }

    private DeleteFamilyMemberDialog(Context context, IMember member, OnMemberDeleteListener l) {
        onMemberDeleteListener = l;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_family_member, null, false);
        holder = new ViewHolder(view);

        // The labels depend on the current relation: a family member gets the fans option and the
        // remove-family-member text, and any other member gets the reverse.
        holder.btnChangeFamily.setText(member.isOurFamily() ? R.string.btn_setting_fans : R.string.btn_setting_family_member);
        holder.btnDelete.setText(member.isOurFamily() ? R.string.btn_remove_family_member : R.string.btn_remove_fans);
        // With no listener, the change and delete buttons get no handler and do nothing when
        // tapped.
        if (onMemberDeleteListener != null) {
            holder.btnChangeFamily.setOnClickListener(v -> {
                // The opposite of the current state is passed: a member who is now family leads to
                // changeRelation(false).
                onMemberDeleteListener.changeRelation(!member.isOurFamily());
                // The lambda refers to dialog, which is only assigned further down; this works
                // because a click can only happen after the sheet exists.
                dialog.dismiss();
            });
            holder.btnDelete.setOnClickListener(v -> {
                onMemberDeleteListener.delete(member);
                dialog.dismiss();
            });
        }
        holder.btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // The content view's parent is the sheet's container; making it transparent lets the
        // layout's own background show. If the parent is not a ViewGroup, the error is printed and
        // the default look is kept.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Runs on every dismissal, whether from a button, a back press or a touch outside, and
        // releases the holder's bindings.
        dialog.setOnDismissListener(d -> {
            holder.destroy();
        });
    }

    public static void show(Context context, IMember member, OnMemberDeleteListener l) {
        new DeleteFamilyMemberDialog(context, member, l).show();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class ViewHolder {
        @BindView(R.id.btn_change_family)
        TextView btnChangeFamily;
        @BindView(R.id.btn_delete)
        TextView btnDelete;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;

        private final Unbinder unbinder;

        ViewHolder(View v) {
            unbinder = ButterKnife.bind(this, v);
        }

        public void destroy() {
            if (unbinder != null) unbinder.unbind();
        }
    }


    public interface OnMemberDeleteListener {
        void changeRelation(boolean isMyFamily);

        void delete(IMember member);
    }
}
