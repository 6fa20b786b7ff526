/*
 * Builds the bottom sheet that confirms removing a family member and reports the choice through
 * MemberDeleteListener.onConfirm. The constructor chooses texts and visible controls from the
 * member's child and admin flags. It then wires the delete, checkbox and cancel handlers and sets
 * up the BottomSheetDialog. For an admin child, deleting needs the keyword highlighted by
 * buildConfirmTip to be typed. With the checkbox left unchecked, delete either shakes it or asks
 * again through a THTwoDialog shown on the FragmentManager. Dismissal unbinds the view holder.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.dialog.THTwoDialog;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;

import app.dialog.ToastUtils;

public class DeleteMemberDialog {

    public interface MemberDeleteListener {
        void onConfirm(IMember member, boolean isJustDeleteFace);
    }

    public final ViewHolder viewHolder;
    public final BottomSheetDialog dialog;
    public MemberDeleteListener listener;
    /**
     * Used only by showConfirmDialog to show the second confirmation dialog.
     */
    public final FragmentManager fragmentManager;

    public DeleteMemberDialog(final Context context, final IMember member, final IMember relatedMember, MemberDeleteListener listener, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        View v = LayoutInflater.from(context).inflate(2131558718, null, false);
        viewHolder = new ViewHolder(v);
        member.showMemberAvatar(viewHolder.ivMemberAvatar);
        // For children, the checkbox is shown only when the member is an admin, though its label
        // is set either way. Non-children leave the checkbox at its layout visibility.
        if(member.isChild()) {
            viewHolder.checkBox.setVisibility(member.isAdmin() ? View.VISIBLE : View.GONE);
            viewHolder.checkBox.setText(Global.getHtmlString(2131954836));
            // Admin children get the title, the highlighted typing tip and the input field in
            // place of the plain tip.
            if(member.isAdmin()) {
                viewHolder.tvRemoveMemberTitle.setVisibility(View.VISIBLE);
                viewHolder.tvRemoveMemberConfirmTip.setVisibility(View.VISIBLE);
                viewHolder.etMemberDelete.setVisibility(View.VISIBLE);
                viewHolder.tvRemoveMemberTip.setVisibility(View.GONE);
                viewHolder.tvRemoveMemberTitle.setText(Global.getFormattedString(2131954218, member.getMDisplayName()));
                viewHolder.tvRemoveMemberConfirmTip.setText(buildConfirmTip(context));
                viewHolder.btnDelete.setText(2131952500);
            }
            else {
                viewHolder.tvRemoveMemberTitle.setVisibility(View.GONE);
                viewHolder.tvRemoveMemberConfirmTip.setVisibility(View.GONE);
                viewHolder.tvRemoveMemberTip.setVisibility(View.VISIBLE);
                // Fills the plain tip with the member's name and one of two strings chosen by
                // isFemale. The input field's visibility is not changed in this branch.
                viewHolder.tvRemoveMemberTip.setText(String.format(Global.getStringResource(2131952717),
                        member.getMDisplayName(),
                        Global.getStringResource(member.isFemale() ? 2131951924 : 2131951925)));
                viewHolder.btnDelete.setText(2131952015);
                viewHolder.tvRemoveMemberConfirmTip.setText("");
            }
        }
        else {
            // For non-children, the display relation fills the first two placeholders of the same
            // tip string. The third is the related member's name, or a fixed string when
            // relatedMember is null.
            viewHolder.tvRemoveMemberTitle.setVisibility(View.GONE);
            viewHolder.tvRemoveMemberTip.setVisibility(View.VISIBLE);
            if(relatedMember != null) {
                viewHolder.tvRemoveMemberTip.setText(ResourceUtils.getFormattedString(2131952714,
                        member.getDisplayRelation(),
                        member.getDisplayRelation(),
                        relatedMember.getMDisplayName()));
            }
            else {
                viewHolder.tvRemoveMemberTip.setText(ResourceUtils.getFormattedString(2131952714,
                        member.getDisplayRelation(),
                        member.getDisplayRelation(),
                        Global.getStringResource(2131951831)));
            }
            viewHolder.btnDelete.setText(2131952016);
        }

        // Without a listener the delete button gets no handler.
        if(this.listener != null) {
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the confirmation field is shown, its text must match before deleting
                    if(viewHolder.etMemberDelete.getVisibility() == View.GONE
                            || TextUtils.equals(viewHolder.etMemberDelete.getText().toString(), Global.getStringResource(2131952715))) {
                        // Blocks deletion when the box is shown, unchecked and the member count is
                        // 1. For example, a count of 1 with the box unchecked shakes and returns,
                        // while a count of 3 unchecked falls through to the extra confirmation.
                        if(viewHolder.checkBox.getVisibility() == View.VISIBLE
                                && member.getFamilyMembersCount() == 1
                                && !viewHolder.checkBox.isChecked()) {
                            playCheckBoxShake();
                            return;
                        }

                        if(viewHolder.checkBox.getVisibility() == View.VISIBLE
                                && !viewHolder.checkBox.isChecked()) {
                            // An unchecked box asks again through THTwoDialog instead of
                            // reporting. The sheet stays open until that dialog's positive button
                            // runs onConfirmed.
                            showConfirmDialog(relatedMember == null ? member : relatedMember);
                        }
                        else {
                            // The related member, when given, is reported instead of member, and
                            // the checkbox state is passed as the isJustDeleteFace flag.
                            DeleteMemberDialog.this.listener.onConfirm(relatedMember == null ? member : relatedMember, viewHolder.checkBox.isChecked());
                            dialog.dismiss();
                        }
                    }
                    else {
                        // A wrong or empty entry keeps the sheet open. The toast uses the same tip
                        // string that buildConfirmTip highlights, and the expected text is the
                        // keyword resource coloured there.
                        ToastUtils.showToastRes(2131952713);
                    }
                }
            });
        }

        // The delete handler above refers to this field but reads it only on a tap, after
        // construction has assigned it.
        dialog = new BottomSheetDialog(context);

        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking the box is refused when the family has more than one member: the sheet
            // closes, the box is unchecked again and a toast is formatted with the baby's name.
            // Unchecking it again fires this listener with isChecked false, which the condition
            // ignores.
            if(isChecked && buttonView.isChecked() && member.getFamilyMembersCount() > 1) {
                dialog.dismiss();
                buttonView.setChecked(false);
                ToastUtils.showToastText(Global.getFormattedString(2131952761, member.getBaby().name));
            }
        });
        viewHolder.btnCancel.setOnClickListener(this::onCancelClicked);

        // The inflated view gains a parent only once the sheet holds it, so this must precede the
        // getParent call below.
        dialog.setContentView(v);
        try {
            // Let the layout's own background show instead of the sheet container's
            ((ViewGroup) v.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this::onDismissed);
    }

    public static void showDeleteDialog(final Context context, final IMember member, final IMember relatedMember, MemberDeleteListener listener, FragmentManager fragmentManager) {
        DeleteMemberDialog dialog = new DeleteMemberDialog(context, member, relatedMember, listener, fragmentManager);
        dialog.show();
    }

    /**
     * The keyword must occur in the tip. Its first index is where the coloured span starts, and
     * the span runs for the keyword's length. For example, a keyword found at index 10 with length
     * 4 colours characters 10 to 14.
     */
    public final SpannableStringBuilder buildConfirmTip(final Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String confirmTip = context.getString(2131952713);
        String jump = context.getString(2131952715);
        int start = confirmTip.indexOf(jump);
        builder.append(confirmTip);
        builder.setSpan(new ForegroundColorSpan(context.getColor(2131100856)), start, start + jump.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public final void onCancelClicked(View view) {
        dialog.dismiss();
    }

    public final void onDismissed(DialogInterface dialog1) {
        viewHolder.unbind();
    }

    /**
     * Positive-button path of the THTwoDialog. It re-reads the checkbox at that moment, reports
     * the member and closes the sheet; view and which are ignored.
     */
    public final void onConfirmed(IMember member, View view, boolean which) {
        listener.onConfirm(member, viewHolder.checkBox.isChecked());
        dialog.dismiss();
    }

    public final void playCheckBoxShake() {
        // Loads the shake animation with the sheet's context each time and plays it on the
        // checkbox to draw attention to it.
        viewHolder.checkBox.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), 2130772033));
    }

    public void show() {
        if(dialog != null) {
            dialog.show();
        }
    }

    /**
     * The negative button does nothing, so the sheet stays open for another choice.
     */
    public final void showConfirmDialog(IMember member) {
        new THTwoDialog.Builder()
                .titleVisible(false)
                .content(Global.getStringResource(2131954830))
                .positiveListener((view, which) -> onConfirmed(member, view, which))
                .negativeListener((view, which) -> {})
                .show(fragmentManager);
    }

    public static class ViewHolder {
        @BindView(R.id.iv_memberAvatar)
        ImageView ivMemberAvatar;
        @BindView(R.id.tv_remove_member_tip)
        TextView tvRemoveMemberTip;
        @BindView(R.id.tv_remove_member_confirm_tip)
        TextView tvRemoveMemberConfirmTip;
        @BindView(R.id.tv_remove_member_title)
        TextView tvRemoveMemberTitle;
        @BindView(R.id.et_member_delete)
        EditText etMemberDelete;
        @BindView(2131362537)
        TextView btnDelete;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        /**
         * Set by ButterKnife.bind through this holder's _ViewBinding class; unbind releases the
         * views through it.
         */
        public final Unbinder unbinder;

        public ViewHolder(View view) {
            unbinder = ButterKnife.bind(this, view);
        }

        public void unbind() {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }
    }
}
