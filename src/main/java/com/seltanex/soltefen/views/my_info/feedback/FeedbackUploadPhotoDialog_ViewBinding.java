/*
 * Connects the dialog's two option views to its onViewClicked handler and undoes this on unbind.
 * Both views are required, so a layout lacking either fails at binding. They are kept in fields
 * only so that unbind can remove their click listeners.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackUploadPhotoDialog_ViewBinding implements Unbinder {
    public FeedbackUploadPhotoDialog target;

    public View optionOneView;
    public View optionTwoView;

    @UiThread
    public FeedbackUploadPhotoDialog_ViewBinding(FeedbackUploadPhotoDialog target, View source) {
        this.target = target;

        View option1 = Utils.findRequiredView(source, R.id.option_1, "method 'onViewClicked'");
        optionOneView = option1;
        // DebouncingOnClickListener ignores any click that comes before it re-enables itself on a
        // later main-thread pass, so a quick double tap reaches onViewClicked only once.
        option1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View option2 = Utils.findRequiredView(source, R.id.option_2, "method 'onViewClicked'");
        optionTwoView = option2;
        option2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Works only once: the target is cleared before the views are released, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        optionOneView.setOnClickListener(null);
        optionOneView = null;
        optionTwoView.setOnClickListener(null);
        optionTwoView = null;
    }
}
