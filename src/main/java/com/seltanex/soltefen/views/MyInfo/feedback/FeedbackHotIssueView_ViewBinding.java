// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FeedbackHotIssueView_ViewBinding implements Unbinder {
  private FeedbackHotIssueView target;

  @UiThread
  public FeedbackHotIssueView_ViewBinding(FeedbackHotIssueView target) {
    this(target, target);
  }

  @UiThread
  public FeedbackHotIssueView_ViewBinding(FeedbackHotIssueView target, View source) {
    this.target = target;

    target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'alertTitle'", TextView.class);
    target.llHotIssue = Utils.findRequiredViewAsType(source, R.id.ll_hot_issue, "field 'llHotIssue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackHotIssueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTitle = null;
    target.llHotIssue = null;
  }
}
