/*
 * Bottom-sheet menu offering save-to-disk, save-to-timeline, cancel and an optional custom first
 * button, reported through OnDialogItemClickListener. The timeline entry is made visible only when
 * the member can upload. The custom entry is made visible only when its text is non-empty. A
 * shared flag keeps a dismissal caused by a button tap from also being reported as a cancel.
 */
package com.seltanex.soltefen.views.ImageTag.ltd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

public class LastTheDayMoreDialog implements View.OnClickListener {
    private BottomSheetDialog dialog;

    private IMember mMember;
    /**
     * Tells apart a dismissal caused by a button tap from one caused by swiping, tapping outside
     * or pressing back.
     */
    private boolean hadClickBtn = false;
    private final TextView btnSaveDisk;
    private final TextView btnSaveTimeline;
    private final TextView btnCancel;
    private final View saveTimelineLine;

    public LastTheDayMoreDialog(Context context, IMember member, String customBtn1) {
        this.mMember = member;
        View view = LayoutInflater.from(context).inflate(R.layout.last_the_day_more_bottom_sheet_dialog, null, false);
        if (!TextUtils.isEmpty(customBtn1)) {
            TextView menu1 = view.findViewById(R.id.sheet_dialog_menu1_tv);
            menu1.setText(customBtn1);
            view.findViewById(R.id.sheet_dialog_menu1_tv).setOnClickListener(this);
            view.findViewById(R.id.sheet_dialog_menu1_tv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sheet_dialog_menu1_div).setVisibility(View.VISIBLE);
        }
        btnSaveDisk = view.findViewById(R.id.btnSaveDisk);
        btnSaveDisk.setOnClickListener(this);
        btnSaveTimeline = view.findViewById(R.id.btnSaveTimeline);
        btnSaveTimeline.setOnClickListener(this);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        saveTimelineLine = view.findViewById(R.id.saveTimelineLine);

        // When the member cannot upload, these views keep whatever visibility the layout gives
        // them.
        if (member.canUpload()) {
            btnSaveTimeline.setVisibility(View.VISIBLE);
            saveTimelineLine.setVisibility(View.VISIBLE);
        }

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Only dismissals that were not caused by a button report onCancel, so the cancel button
        // does not report it twice.
        dialog.setOnDismissListener(di-> {
            if(onDialogItemClickListener != null && !hadClickBtn) {
                onDialogItemClickListener.onCancel();
            }
        });
    }

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.onDialogItemClickListener = listener;
    }

    public void show() {
        if (dialog != null) {
            // Reset on every show, so a tap during an earlier showing does not hide a later
            // cancel.
            hadClickBtn = false;
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Set before dismiss is called, so the dismiss listener sees the tap.
        hadClickBtn = true;
        switch (view.getId()) {
            case R.id.btnSaveDisk -> {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.saveLocal();
                }
            }
            case R.id.btnSaveTimeline -> {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.saveTimeline();
                }
            }
            case R.id.btnCancel -> {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onCancel();
                }
            }
            case R.id.sheet_dialog_menu1_tv -> {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onCustomBtn1Click();
                }
            }
        }
        // Every tap closes the sheet after its callback runs.
        dialog.dismiss();
    }


    public interface OnDialogItemClickListener {
        void saveLocal();

        void saveTimeline();

        void onCancel();

        void onCustomBtn1Click();
    }
}
