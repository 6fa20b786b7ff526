/*
 * Wires a SimpleHolder to its row view: it finds the required name and divider views, stores them
 * in the holder's fields, and sends taps on the name through a debouncing listener to the holder's
 * onClick. unbind undoes this and can run only once.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CommSelectDialog$SimpleBabyAdapter$SimpleHolder_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that null is what makes a second unbind throw.
     */
    private CommSelectDialog.SimpleBabyAdapter.SimpleHolder target;

    /**
     * Holds the clickable name view so unbind can detach its listener.
     */
    private View view7f0a0ef8;

    public CommSelectDialog$SimpleBabyAdapter$SimpleHolder_ViewBinding(final CommSelectDialog.SimpleBabyAdapter.SimpleHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the nameTv field and the click binding; findRequiredView throws,
        // quoting the description string, when the id is absent.
        target.nameTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_name, "field 'nameTv' and method 'onClick'"), R.id.tv_name, "field 'nameTv'", TextView.class);
        this.view7f0a0ef8 = view;
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);

            }
        });
        target.divideView = Utils.findRequiredView(source, R.id.divider, "field 'divideView'");
    }

    public void unbind() {
        CommSelectDialog.SimpleBabyAdapter.SimpleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameTv = null;
        target.divideView = null;

        // The listener is removed before the reference is dropped so the view stops calling into
        // the holder.
        this.view7f0a0ef8.setOnClickListener(null);
        this.view7f0a0ef8 = null;


        this.target = null;
    }

}
