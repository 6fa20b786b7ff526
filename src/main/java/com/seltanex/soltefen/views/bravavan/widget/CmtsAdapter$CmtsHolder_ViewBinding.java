/*
 * Copies five views from an inflated comment row into a CmtsHolder's fields by id through
 * ViewFinder, and clears them again on unbind. The constructor is marked for the UI thread and
 * must run before CmtsHolder.bind, which uses every one of these fields. unbind may run only once
 * per binding.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class CmtsAdapter$CmtsHolder_ViewBinding implements Unbinder {
    public CmtsAdapter.CmtsHolder target;

    @UiThread
    public CmtsAdapter$CmtsHolder_ViewBinding(CmtsAdapter.CmtsHolder target, View source) {
        this.target = target;

        // Each lookup passes a quoted field name with the id, so a failed lookup can say which
        // field it was for.
        target.rootView = ViewFinder.findRequiredViewAs(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
        target.cmtItemNameTV = ViewFinder.findRequiredViewAs(source, R.id.cmtItemNameTV, "field 'cmtItemNameTV'", TextView.class);
        target.cmtItemTV = ViewFinder.findRequiredViewAs(source, R.id.cmtItemTV, "field 'cmtItemTV'", TextView.class);
        target.cmtTimeTV = ViewFinder.findRequiredViewAs(source, R.id.cmtTimeTV, "field 'cmtTimeTV'", TextView.class);
        target.bottomLine = ViewFinder.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    }

    @Override
    public void unbind() {
        CmtsAdapter.CmtsHolder target = this.target;
        // The target is nulled before its fields are cleared, so a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.cmtItemNameTV = null;
        target.cmtItemTV = null;
        target.cmtTimeTV = null;
        target.bottomLine = null;
    }
}
