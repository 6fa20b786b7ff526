/*
 * Assigns each bound view field of the activity from the root view and sends clicks on the create
 * button to the activity's onClick. unbind nulls those fields, detaches the listener and may run
 * only once.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchImageTagForFamilyTreeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the check against a second unbind.
   */
  public SearchImageTagForFamilyTreeActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is cleared.
   */
  public View btnCreateView;

  @UiThread
  public SearchImageTagForFamilyTreeActivity_ViewBinding(final SearchImageTagForFamilyTreeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the view is missing from
    // the layout.
    target.historyRoot = Utils.findRequiredViewAsType(source, 2131365280, "field 'historyRoot'", ViewGroup.class);
    target.historyTitleTv = Utils.findRequiredViewAsType(source, 2131363742, "field 'historyTitleTv'", TextView.class);
    target.divideView = Utils.findRequiredView(source, 2131363740, "field 'divideView'");
    target.searchET = Utils.findRequiredViewAsType(source, 2131366217, "field 'searchET'", EditText.class);
    // The create button is looked up once; the same view is cast into the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, 2131362533, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, 2131362533, "field 'btnCreate'", TextView.class);
    btnCreateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not submit the
    // create request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagRV = Utils.findRequiredViewAsType(source, 2131365645, "field 'mTagRV'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, 2131364241, "field 'searchLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchImageTagForFamilyTreeActivity target = this.target;
    // A second unbind throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRoot = null;
    target.historyTitleTv = null;
    target.divideView = null;
    target.searchET = null;
    target.btnCreate = null;
    target.mTagRV = null;
    target.searchLayout = null;

    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
