/*
 * Connects the four view fields of SearchAllFragment to views found by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.seltanex.soltefen.views.search.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class SearchAllFragment_ViewBinding implements Unbinder {
  public SearchAllFragment target;

  @UiThread
  public SearchAllFragment_ViewBinding(SearchAllFragment target, View source) {
    this.target = target;

    // Each lookup is required. The quoted field name is only used to identify the view in the
    // error raised when it is missing.
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutStickerDate = ViewFinder.findRequiredViewAsType(source, R.id.layout_sticker_date, "field 'layoutStickerDate'", ViewGroup.class);
    target.tvDateTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    target.tvDateSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_date_subtitle, "field 'tvDateSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAllFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutStickerDate = null;
    target.tvDateTitle = null;
    target.tvDateSubTitle = null;
  }
}
