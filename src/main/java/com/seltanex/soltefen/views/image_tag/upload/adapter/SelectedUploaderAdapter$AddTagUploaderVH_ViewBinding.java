/*
 * Binding for an abstract holder. Its constructor looks up the divider view and then throws, so it
 * never returns an instance, and its unbind always throws IllegalStateException.
 */
package com.seltanex.soltefen.views.image_tag.upload.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class SelectedUploaderAdapter$AddTagUploaderVH_ViewBinding implements Unbinder {
  @UiThread
  public SelectedUploaderAdapter$AddTagUploaderVH_ViewBinding(
      SelectedUploaderAdapter$AddTagUploaderVH target, View source) {
    ViewFinder.findRequiredView(source, R.id.divider, "field 'divider'");
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
