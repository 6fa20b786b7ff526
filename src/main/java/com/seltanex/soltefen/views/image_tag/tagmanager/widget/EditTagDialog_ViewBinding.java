/*
 * Wires an EditTagDialog to its inflated view: et_name becomes the dialog's input field, and
 * clicks on tv_ok call onViewClick. unbind clears the field and the tv_ok listener, and throws if
 * run twice because the first call sets target to null.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import com.raldevio.shop.R;

public class EditTagDialog_ViewBinding implements Unbinder {
  public EditTagDialog target;

  /**
   * Held only so unbind can detach the click listener from tv_ok.
   */
  public View okView;

  @UiThread
  public EditTagDialog_ViewBinding(final EditTagDialog target, View source) {
    this.target = target;

    View view;
    target.mET = ViewFinder.findRequiredViewAsType(source, R.id.et_name, "field 'mET'", EditText.class);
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
    EditTagDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mET = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
