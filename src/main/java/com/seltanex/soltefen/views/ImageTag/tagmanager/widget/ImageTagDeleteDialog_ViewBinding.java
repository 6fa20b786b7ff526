/*
 * Wires an ImageTagDeleteDialog to its view: it finds the text field, title and tip views, and
 * gives the OK and cancel buttons separate debouncing listeners that both call onViewClick, which
 * tells them apart by view id. unbind clears the fields, detaches both listeners and then marks
 * the binding cleared, so a second call throws.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ImageTagDeleteDialog_ViewBinding implements Unbinder {

    private ImageTagDeleteDialog target;

    /**
     * OK button, kept so unbind can detach its listener.
     */
    private View view7f0a0925;

    /**
     * Cancel button, kept for the same reason.
     */
    private View view7f0a0923;

    public ImageTagDeleteDialog_ViewBinding(final ImageTagDeleteDialog target, View source) {
        this.target = target;

        target.mET = Utils.findRequiredViewAsType(source, R.id.member_delete_et, "field 'mET'", EditText.class);
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogTip = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip, "field 'tvDialogTip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.member_delete_ok, "method 'onViewClick'");
        this.view7f0a0925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClick(v);

            }
        });
        // The local view variable is reused for the second button; each button's reference is
        // saved in its own field first.
        view = Utils.findRequiredView(source, R.id.member_delete_cancel, "method 'onViewClick'");
        this.view7f0a0923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClick(v);

            }
        });
    }

    public void unbind() {
        ImageTagDeleteDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mET = null;
        target.tvDialogTitle = null;
        target.tvDialogTip = null;

        // Both listeners are removed so neither button calls into the dialog after unbind.
        this.view7f0a0925.setOnClickListener(null);
        this.view7f0a0925 = null;

        this.view7f0a0923.setOnClickListener(null);
        this.view7f0a0923 = null;


        this.target = null;
    }

}
