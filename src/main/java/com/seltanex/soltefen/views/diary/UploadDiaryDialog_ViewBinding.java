package com.seltanex.soltefen.views.diary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

import butterknife.internal.Utils;

/**
 * Binds the dialog's progress text and bar to their views by id and clears them on unbind; a
 * second unbind throws because target is already null.
 */
public class UploadDiaryDialog_ViewBinding implements Unbinder {
  private UploadDiaryDialog target;

  @UiThread
  public UploadDiaryDialog_ViewBinding(UploadDiaryDialog target, View source) {
    this.target = target;

    // Both views are required; a missing id fails at construction with the quoted field name.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.progress, "field 'pb'", THHorizontalProgressBar.class);
  }

  @Override
  public void unbind() {
    UploadDiaryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.pb = null;
  }
}
