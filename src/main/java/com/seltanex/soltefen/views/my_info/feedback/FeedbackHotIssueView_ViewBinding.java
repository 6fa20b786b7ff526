/*
 * Binds the hot-issue view's list container and alert title by id. Both lookups are required, so a
 * layout missing either fails in the constructor. unbind clears the fields and works only once; a
 * second call throws.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class FeedbackHotIssueView_ViewBinding implements Unbinder {
    public FeedbackHotIssueView target;

    @UiThread
    public FeedbackHotIssueView_ViewBinding(FeedbackHotIssueView target, View source) {
        this.target = target;

        target.llHotIssue = Utils.findRequiredViewAsType(source, R.id.ll_hot_issue, "field 'llHotIssue'", LinearLayout.class);
        target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'alertTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedbackHotIssueView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llHotIssue = null;
        target.alertTitle = null;
    }
}
