/*
 * Shows a bottom-sheet dialog for one member with up to three actions and a cancel button, and
 * reports the choice to an ActionSheetListener. The constructor inflates the layout and decides
 * which rows are visible from needSync, needLetters and the member's upload right. It then wraps
 * the view in a cancelable BottomSheetDialog. A tap calls the matching listener method and then
 * dismisses the sheet. A dismissal with no tap, such as a back press or a touch outside, is
 * reported as onCancel. Callbacks are skipped while no listener is set.
 */
package com.seltanex.soltefen.views.image_tag.ltd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

public class MemberActionSheet implements View.OnClickListener {
    public final IMember member;
    public final BottomSheetDialog dialog;
    public final TextView firstOption;
    public final TextView secondOption;
    public final TextView thirdOption;
    public final TextView cancelButton;
    public final View divider;
    public ActionSheetListener listener;
    /**
     * Set by any tap before the dismissal that follows it, so onDismiss can tell a chosen action
     * from a plain dismissal and the cancel button does not report onCancel twice.
     */
    public boolean clicked = false;

    /**
     * Same as the four-argument form with needLetters true, so the second option depends only on
     * member.canUpload().
     */
    public MemberActionSheet(Context context, IMember member, boolean needSync) {
        this(context, member, needSync, true);
    }

    public MemberActionSheet(Context context, IMember member, boolean needSync, boolean needLetters) {
        this.member = member;

        View v = LayoutInflater.from(context).inflate(R.layout.dlg_tag_item_operation_v3, null, false);
        firstOption = v.findViewById(R.id.first_option);
        firstOption.setVisibility(View.VISIBLE);
        firstOption.setOnClickListener(this);
        secondOption = v.findViewById(R.id.second_option);
        secondOption.setOnClickListener(this);
        thirdOption = v.findViewById(R.id.third_option);
        // Without needSync the third option keeps its layout visibility and gets no click
        // listener.
        if (needSync) {
            thirdOption.setVisibility(View.VISIBLE);
            thirdOption.setOnClickListener(this);
        }
        cancelButton = v.findViewById(R.id.bt_option3);
        cancelButton.setOnClickListener(this);
        divider = v.findViewById(R.id.divider3);

        // The second option always has a click listener, but it and its divider become visible
        // only when both conditions hold.
        if (member.canUpload() && needLetters) {
            secondOption.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(this::onDismiss);
    }

    public final void onDismiss(DialogInterface dialog) {
        if (listener != null && !clicked) {
            listener.onCancel();
        }
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        clicked = true;
        switch (v.getId()) {
            case R.id.first_option:
                if (listener != null) {
                    listener.onFirstOption();
                }
                break;
            case R.id.second_option:
                if (listener != null) {
                    listener.onSecondOption();
                }
                break;
            case R.id.third_option:
                if (listener != null) {
                    listener.onThirdOption();
                }
                break;
            case R.id.bt_option3:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        dialog.dismiss();
    }

    public interface ActionSheetListener {
        void onSecondOption();

        void onFirstOption();

        void onThirdOption();

        void onCancel();
    }
}
