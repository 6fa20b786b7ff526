/*
 * Builds and shows a bottom-sheet dialog that asks the user to confirm a delete. The constructor
 * inflates the layout, binds its two buttons through ViewHolder, wires Delete to call the listener
 * and then dismiss, and wires Cancel to only dismiss. show, or the static showDialog, then
 * displays the sheet. Every dismissal, whether by button, back press or outside touch, runs the
 * dismiss listener, which unbinds the holder.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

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

public class CancelUploadDialog {

    public DeleteConfirmListener listener;
    public BottomSheetDialog bottomSheetDialog;
    public final ViewHolder viewHolder;

    public static class ViewHolder {

        public final Unbinder unbinder;

        @BindView(R.id.btnDelete)
        TextView btnDelete;
        @BindView(R.id.btnCancel)
        TextView btnCancel;

        public ViewHolder(View view) {
            unbinder = ButterKnife.bind(this, view);
        }

        public void unbind() {
            if (unbinder != null)
                unbinder.unbind();
        }
    }

    public CancelUploadDialog(final Context mContext, DeleteConfirmListener clickListener) {

        this.listener = clickListener;

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_pop_delete, null, false);
        viewHolder = new ViewHolder(contentView);

        // With a null listener, Delete gets no click handler and tapping it does nothing. Both
        // lambdas read bottomSheetDialog only when clicked, by which time it has been assigned
        // below.
        if (this.listener != null) this.viewHolder.btnDelete.setOnClickListener(v -> {
            listener.onConfirm();
            bottomSheetDialog.dismiss();
        });
        viewHolder.btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(contentView);
        // Once setContentView runs, the inflated view sits inside the sheet's container, and this
        // clears that container's background. If the parent is missing or is not a ViewGroup, the
        // error is only printed and the dialog is still built.
        try {
            ((ViewGroup)(contentView.getParent())).setBackgroundResource(android.R.color.transparent);
        }catch (Exception e){
            e.printStackTrace();
        }
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setOnDismissListener((dialog) ->
        {
            viewHolder.unbind();
        });
    }

    public static void showDialog(final Context mContext, DeleteConfirmListener clickListener) {
        new CancelUploadDialog(mContext, clickListener).show();
    }

    public void show() {
        if(bottomSheetDialog != null) bottomSheetDialog.show();
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }
}
