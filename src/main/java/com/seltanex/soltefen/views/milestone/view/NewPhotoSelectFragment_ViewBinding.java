/*
 * Connects the fragment's empty-view text and recycler view fields to views in the inflated layout
 * after the base binding has run, and clears them again on unbind.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.raldevio.shop.R;

public class NewPhotoSelectFragment_ViewBinding extends FragmentBase_ViewBinding {
  public NewPhotoSelectFragment fragment;

  @UiThread
  public NewPhotoSelectFragment_ViewBinding(NewPhotoSelectFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
    fragment.mRV = Utils.findRequiredViewAsType(source, R.id.rv_new_photo, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewPhotoSelectFragment fragment = this.fragment;
    // A second unbind throws because fragment is nulled on the first call. This class's fields are
    // cleared before the base class clears its own.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mEmptyView = null;
    fragment.mRV = null;
    super.unbind();
  }
}
