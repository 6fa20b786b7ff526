/*
 * Binds NTagListEmptyVH's five view fields from an item view by id and clears them again on
 * unbind. The constructor fails on any missing required view.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NTagListEmptyVH_ViewBinding implements Unbinder {
  private NTagListEmptyVH target;

  /**
   * Each lookup is required, so a layout lacking any of these ids fails here rather than leaving a
   * null field.
   */
  public NTagListEmptyVH_ViewBinding(NTagListEmptyVH target, View source) {
    this.target = target;

    target.llEmptySearch = Utils.findRequiredViewAsType(source, R.id.ll_empty_search, "field 'llEmptySearch'", ViewGroup.class);
    target.nomore = Utils.findRequiredViewAsType(source, R.id.n_all_tag_empty_no_more, "field 'nomore'", ViewGroup.class);
    target.btnLoadFailed = Utils.findRequiredViewAsType(source, R.id.btn_load_failed, "field 'btnLoadFailed'", TextView.class);
    // pb is declared as a plain View, so it is looked up without a type cast.
    target.pb = Utils.findRequiredView(source, R.id.n_all_tag_empty_loading, "field 'pb'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.n_all_tag_empty_view, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NTagListEmptyVH target = this.target;
    // A second unbind is refused, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmptySearch = null;
    target.nomore = null;
    target.btnLoadFailed = null;
    target.pb = null;
    target.tv = null;
  }
}
