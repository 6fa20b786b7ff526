/*
 * Builds a bottom sheet with a copy action, an optional delete action and a cancel action,
 * reporting taps to a caller-supplied listener. The constructor inflates the layout, binds it
 * through ViewHolder, wires the click handlers and prepares the BottomSheetDialog, and show then
 * displays it. Copy and delete call the listener first and dismiss afterwards. Each dismissal runs
 * onDismissed, which unbinds the holder.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltanex.soltefen.R;

public class CopyAndDeleteDialog {

    public interface CopyDeleteListener {
        void copy();
        void delete();
    }

    public BottomSheetDialog dialog;
    public final ViewHolder viewHolder;
    public CopyDeleteListener listener;

    public CopyAndDeleteDialog(Context context, boolean isDelete, CopyDeleteListener listener) {
        this.listener = listener;
        View v = LayoutInflater.from(context).inflate(2131558717, null, false);
        viewHolder = new ViewHolder(v);
        // With isDelete false, both the delete button and its divider line are hidden, leaving
        // only copy and cancel.
        viewHolder.btnDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        viewHolder.lineDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);

        // With a null listener, copy and delete get no click handler here; cancel is wired in
        // every case.
        if(listener != null) {
            viewHolder.btnCopy.setOnClickListener(this::onCopyClicked);
            viewHolder.btnDelete.setOnClickListener(this::onDeleteClicked);
        }
        viewHolder.btnCancel.setOnClickListener(this::onCancelClicked);

        dialog = new BottomSheetDialog(context);
        // The inflated view has no parent until the sheet holds it, so setContentView must run
        // before getParent is read below.
        dialog.setContentView(v);
        try {
            // Let the layout's own background show instead of the sheet container's
            ((ViewGroup) v.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A back press or an outside tap also closes the sheet, and that close still runs
        // onDismissed.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this::onDismissed);
    }

    public static void showDialog(Context context, boolean isDelete, CopyDeleteListener listener) {
        CopyAndDeleteDialog dialog = new CopyAndDeleteDialog(context, isDelete, listener);
        dialog.show();
    }

    public final void onCopyClicked(View view) {
        // The listener is non-null here because this handler is attached only when one was
        // supplied.
        listener.copy();
        dialog.dismiss();
    }

    public final void onDeleteClicked(View view) {
        listener.delete();
        dialog.dismiss();
    }

    public final void onCancelClicked(View view) {
        dialog.dismiss();
    }

    public final void onDismissed(DialogInterface dialog1) {
        // Releases the bound views once the sheet is gone; the holder's view fields are null
        // afterwards.
        viewHolder.unbind();
    }

    public void show() {
        if(dialog != null) {
            dialog.show();
        }
    }

    public static class ViewHolder {
        @BindView(R.id.btn_copy)
        TextView btnCopy;
        @BindView(2131362430)
        TextView btnDelete;
        @BindView(R.id.line_delete)
        View lineDelete;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;

        /**
         * Set by ButterKnife.bind, which looks up this holder's matching _ViewBinding class and
         * fills the annotated fields through it.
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
