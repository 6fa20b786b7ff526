/*
 * Connects the views of PrivacyAdapter.ViewHolder to a row layout. The constructor looks up each
 * annotated field by id in the source view and stores it, and unbind clears those fields so the
 * holder stops referencing the views. ButterKnife.bind in the holder's constructor resolves this
 * class by name.
 */
package com.seltanex.soltefen.widgets.privacySpinner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PrivacyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrivacyAdapter.ViewHolder target;

  @UiThread
  public PrivacyAdapter$ViewHolder_ViewBinding(PrivacyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, quoting the field name in its
    // message.
    target.dropdownTitle = Utils.findRequiredView(source, R.id.title, "field 'dropdownTitle'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropdownTitle = null;
    target.icon = null;
    target.text = null;
    target.splitLine = null;
  }
}
