/*
 * Connects one list row's views to the fields of its ViewHolder, and later releases them. The
 * constructor finds each view by id in the row and casts it where a type is asked for. unbind,
 * which may run only once, sets every field back to null so the holder no longer refers to the
 * row's views.
 */
package com.seltanex.soltefen.views.upload.queue;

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

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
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
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mDuration = null;
    target.mTime = null;
    target.mBtnUpload = null;
    target.mFileNotFound = null;
  }
}
