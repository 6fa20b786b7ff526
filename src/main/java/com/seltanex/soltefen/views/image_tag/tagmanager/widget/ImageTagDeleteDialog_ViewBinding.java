/*
 * Binds an ImageTagDeleteDialog to its inflated view. The input field and both text views are
 * assigned to the dialog's fields. Clicks on tv_cancel and tv_ok both go to the single onViewClick
 * method, which tells the two buttons apart by id. unbind nulls the fields, detaches both
 * listeners, and throws on a second call because the first call sets target to null.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import com.raldevio.shop.R;

public class ImageTagDeleteDialog_ViewBinding implements Unbinder {
  public ImageTagDeleteDialog target;

  /**
   * cancelView and okView are kept only so unbind can remove their click listeners.
   */
  public View cancelView;

  public View okView;

  @UiThread
  public ImageTagDeleteDialog_ViewBinding(ImageTagDeleteDialog target, View source) {
    this.target = target;

    View view;
    target.mET = ViewFinder.findRequiredViewAsType(source, R.id.et_name, "field 'mET'", EditText.class);
    target.tvDialogTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_dialog_tips, "field 'tvDialogTip'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // view is reused for the second button, since cancelView already holds the first.
    view = ViewFinder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    okView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageTagDeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mET = null;
    target.tvDialogTitle = null;
    target.tvDialogTip = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
