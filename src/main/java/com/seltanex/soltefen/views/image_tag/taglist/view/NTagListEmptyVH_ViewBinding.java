/*
 * Binds NTagListEmptyVH's five state views from the source view by id. unbind nulls them and
 * clears the held target, so a second unbind call throws.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NTagListEmptyVH_ViewBinding implements Unbinder {
  public NTagListEmptyVH target;

  @UiThread
  public NTagListEmptyVH_ViewBinding(NTagListEmptyVH target, View source) {
    this.target = target;

    target.llEmptySearch = Utils.findRequiredViewAsType(source, 2131364222, "field 'llEmptySearch'", ViewGroup.class);
    target.nomore = Utils.findRequiredViewAsType(source, 2131364647, "field 'nomore'", ViewGroup.class);
    target.btnLoadFailed = Utils.findRequiredViewAsType(source, 2131362563, "field 'btnLoadFailed'", TextView.class);
    // pb is found as a plain View with no type cast, because the holder only toggles its
    // visibility.
    target.pb = Utils.findRequiredView(source, 2131364646, "field 'pb'");
    target.tv = Utils.findRequiredViewAsType(source, 2131364648, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NTagListEmptyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmptySearch = null;
    target.nomore = null;
    target.btnLoadFailed = null;
    target.pb = null;
    target.tv = null;
  }
}
