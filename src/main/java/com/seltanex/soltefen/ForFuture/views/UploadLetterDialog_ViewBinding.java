package com.seltanex.soltefen.ForFuture.views;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.UploadProgressBar;

/**
 * Binds both views as required, so ButterKnife fails if either id is missing from the layout.
 * Unbind sets the fields to null, which is why the dialog checks them for null.
 */
public class UploadLetterDialog_ViewBinding implements Unbinder {
  private UploadLetterDialog target;

  public UploadLetterDialog_ViewBinding(final UploadLetterDialog target, View source) {

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.uploadProgressBar, "field 'uploadProgressBar'");
        target.uploadProgressBar = Utils.castView(view, R.id.uploadProgressBar, "field 'uploadProgressBar'", UploadProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
        target.tvProgress = Utils.castView(view, R.id.tvProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadLetterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.uploadProgressBar = null;
        target.tvProgress = null;
  }
}
