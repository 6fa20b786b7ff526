/*
 * Binds the state ImageView of a holder row: the constructor, marked for the UI thread, asks
 * ViewFinder for the required view with id image_select_baby_state_iv in source, typed as
 * ImageView and labelled as field stateIv. The class is typed as Butter Knife's Unbinder.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

import butterknife.Unbinder;

public class DialogGalteTra$SimpleBabyAdapter$SimpleHolder_ViewBinding implements Unbinder {
    @UiThread
    public DialogGalteTra$SimpleBabyAdapter$SimpleHolder_ViewBinding(DialogGalteTra$SimpleBabyAdapter$SimpleHolder target, View source) {
        ImageView stateIv = ViewFinder.findRequiredViewAsType(source, R.id.image_select_baby_state_iv, "field 'stateIv'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
