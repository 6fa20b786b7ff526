/*
 * Butter Knife binding for UploadDiaryDialog: finds the progress text and progress bar in the
 * dialog's view tree and assigns them to its fields, and unbind clears them again.
 */
package com.seltanex.soltefen.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.util.THHorizontalProgressBar;

public class UploadDiaryDialog_ViewBinding implements Unbinder {
  private UploadDiaryDialog target;

  @UiThread
  public UploadDiaryDialog_ViewBinding(UploadDiaryDialog target) {
    // The window's decor view is the lookup root, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDiaryDialog_ViewBinding(UploadDiaryDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the requested type.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.upload_diary_diary_tv, "field 'tvProgress'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.upload_diary_pb, "field 'pb'", THHorizontalProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDiaryDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.pb = null;
  }
}
