/*
 * Binds the two toggle icons of TagDetailSwitchViewVH by id and sends taps on either one through a
 * debouncing listener to the holder's onClick. That method has package access, which works because
 * both classes share a package. The two views are remembered so unbind can detach their listeners
 * after it clears the holder's fields.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagDetailSwitchViewVH_ViewBinding implements Unbinder {
  private TagDetailSwitchViewVH target;

  private View listIvView;
  private View gridIvView;

  public TagDetailSwitchViewVH_ViewBinding(final TagDetailSwitchViewVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_iv, "field 'listIv' and method 'onClick'");
    target.listIv = Utils.castView(view, R.id.list_iv, "field 'listIv'", ImageView.class);
    listIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grid_iv, "field 'gridIv' and method 'onClick'");
    target.gridIv = Utils.castView(view, R.id.grid_iv, "field 'gridIv'", ImageView.class);
    gridIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagDetailSwitchViewVH target = this.target;
    // A repeated unbind throws, because this.target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listIv = null;
    target.gridIv = null;

    // The listeners hold the holder, so removing them lets the holder go with the rest of the
    // bindings.
    listIvView.setOnClickListener(null);
    listIvView = null;
    gridIvView.setOnClickListener(null);
    gridIvView = null;
  }
}
