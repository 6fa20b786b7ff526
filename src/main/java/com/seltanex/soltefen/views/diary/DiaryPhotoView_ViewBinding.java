/*
 * Fills DiaryPhotoView's image and duration fields from a view tree and clears them on unbind.
 */
package com.seltanex.soltefen.views.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class DiaryPhotoView_ViewBinding implements Unbinder {
  public DiaryPhotoView target;

  @UiThread
  public DiaryPhotoView_ViewBinding(DiaryPhotoView target, View source) {
    this.target = target;

    target.mIV = ViewFinder.findRequiredViewAsType(source, R.id.ivContent, "field 'mIV'", ImageView.class);
    target.mDurationTV = ViewFinder.findRequiredViewAsType(source, R.id.tvDuration, "field 'mDurationTV'", TextView.class);
  }

  @Override
  public void unbind() {
    DiaryPhotoView target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV = null;
    target.mDurationTV = null;
  }
}
