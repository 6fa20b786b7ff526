/*
 * Binding for DialogGalteTra: the constructor, marked for the UI thread, asks ViewFinder for the
 * required TextView with id select_baby_view_title_tv in source, labelled as field mTitleTv. The
 * class is typed as Butter Knife's Unbinder.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

import butterknife.Unbinder;

public class DialogGalteTra_ViewBinding implements Unbinder {
    @UiThread
    public DialogGalteTra_ViewBinding(DialogGalteTra target, View source) {
        TextView titleTv = ViewFinder.findRequiredViewAsType(source, R.id.select_baby_view_title_tv, "field 'mTitleTv'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
