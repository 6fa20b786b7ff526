/*
 * Connects the activity's four buttons to its onClick method and undoes the connection on unbind.
 * The constructor runs the parent binding first. It then looks up each button in source, keeps it
 * in a field and gives it a listener that forwards clicks to target.onClick. unbind removes the
 * listeners, clears the fields and calls the parent unbind, and a second call throws because
 * target is already null.
 */
package com.seltanex.soltefen.uploader;

import android.view.View;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import binding.BindingClickListener;
import binding.ViewFinder;

public class THUploadTestActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which treats a null here as the sign that the
     * bindings were already cleared.
     */
    public THUploadTestActivity target;

    public View firstButton;
    public View secondButton;
    public View thirdButton;
    public View fourthButton;

    @UiThread
    public THUploadTestActivity_ViewBinding(final THUploadTestActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each button is kept in a field so that unbind can later remove its listener.
        view = ViewFinder.findRequiredView(source, R.id.first_button, "method 'onClick'");
        firstButton = view;
        // The listener passes on the clicked view itself, so onClick can switch on its id.
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.second_button, "method 'onClick'");
        secondButton = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.third_button, "method 'onClick'");
        thirdButton = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.fourth_button, "method 'onClick'");
        fourthButton = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        THUploadTestActivity activity = this.target;
        if (activity != null) {
            // Cleared first, so that a repeated call falls through to the exception below.
            this.target = null;
            // Each listener is removed before its field is dropped, so the buttons stop holding a
            // reference to the activity.
            this.firstButton.setOnClickListener(null);
            this.firstButton = null;
            this.secondButton.setOnClickListener(null);
            this.secondButton = null;
            this.thirdButton.setOnClickListener(null);
            this.thirdButton = null;
            this.fourthButton.setOnClickListener(null);
            this.fourthButton = null;
            // The parent unbind runs only after this class's own fields are cleared.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
