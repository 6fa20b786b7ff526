/*
 * Binds the five views of one row holder in the error-video list by id from the row's view and
 * clears them on unbind. Four are cast to ImageView or TextView, while file_not_found is bound as
 * a plain View. Each lookup fails if its id is missing from the row layout.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MistakeMomentsDetailFragment$MistakeMomentsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MistakeMomentsDetailFragment.MistakeMomentsDetailAdapter.ViewHolder target;

  @UiThread
  public MistakeMomentsDetailFragment$MistakeMomentsDetailAdapter$ViewHolder_ViewBinding(MistakeMomentsDetailFragment.MistakeMomentsDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mBtnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'mBtnUpload'", TextView.class);
    target.mFileNotFound = Utils.findRequiredView(source, R.id.file_not_found, "field 'mFileNotFound'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MistakeMomentsDetailFragment.MistakeMomentsDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields again. This
    // class has no base binding to call.
    this.target = null;

    target.mThumbnail = null;
    target.mDuration = null;
    target.mTime = null;
    target.mBtnUpload = null;
    target.mFileNotFound = null;
  }
}
