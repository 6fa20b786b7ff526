/*
 * Wires an EditTagDialog to its view: it finds the required text field, and routes taps on the OK
 * button through a debouncing listener to onViewClick. unbind clears the field and the listener
 * once and throws if called again.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class EditTagDialog_ViewBinding implements Unbinder {

    private EditTagDialog target;

    /**
     * Holds the OK button so unbind can remove its listener.
     */
    private View view7f0a0925;

    public EditTagDialog_ViewBinding(final EditTagDialog target, View source) {
        this.target = target;

        target.mET = Utils.findRequiredViewAsType(source, R.id.member_delete_et, "field 'mET'", EditText.class);
        View view;
        // Only the OK button gets a click binding, so onViewClick always receives that view.
        view = Utils.findRequiredView(source, R.id.member_delete_ok, "method 'onViewClick'");
        this.view7f0a0925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClick(v);

            }
        });
    }

    public void unbind() {
        EditTagDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mET = null;

        this.view7f0a0925.setOnClickListener(null);
        this.view7f0a0925 = null;


        this.target = null;
    }

}
