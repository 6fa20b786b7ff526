/*
 * Binds a SimpleHolder's row views from its item view: it looks up tv_name and v_divide, assigns
 * them to the holder, and sends clicks on the name to the holder's onClick. unbind reverses this
 * by clearing the holder fields and the click listener.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import com.raldevio.shop.R;

public class CommSelectDialog$SimpleBabyAdapter$SimpleHolder_ViewBinding implements Unbinder {
  public CommSelectDialog.SimpleBabyAdapter.SimpleHolder target;

  /**
   * Kept so unbind can remove the click listener after the holder's own field is cleared.
   */
  public View nameView;

  @UiThread
  public CommSelectDialog$SimpleBabyAdapter$SimpleHolder_ViewBinding(
      final CommSelectDialog.SimpleBabyAdapter.SimpleHolder target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_name, "field 'nameTv' and method 'onClick'");
    target.nameTv = ViewFinder.castView(view, R.id.tv_name, "field 'nameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divideView = ViewFinder.findRequiredView(source, R.id.v_divide, "field 'divideView'");
  }

  @Override
  public void unbind() {
    CommSelectDialog.SimpleBabyAdapter.SimpleHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.divideView = null;

    nameView.setOnClickListener(null);
    nameView = null;
  }
}
