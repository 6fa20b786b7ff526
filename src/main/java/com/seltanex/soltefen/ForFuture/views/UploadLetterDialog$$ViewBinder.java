/*
 * Looks up the upload progress bar and the progress text by id, stores them in the dialog's fields
 * on bind, and sets both fields to null on unbind so the dialog no longer refers to the views.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.UploadProgressBar;

public class UploadLetterDialog$$ViewBinder<T extends UploadLetterDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing view instead of returning null, and the quoted field
        // name labels that error.
        view = finder.findRequiredView(source, R.id.uploadProgressBar, "field 'uploadProgressBar'");
        target.uploadProgressBar = finder.castView(view, R.id.uploadProgressBar, "field 'uploadProgressBar'");
        view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
        target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    }

    @Override
    public void unbind(T target) {
        target.uploadProgressBar = null;
        target.tvProgress = null;
    }
}
