/*
 * Wires ComboTextView's four ImageView fields to views found by id in a source view, and nulls
 * them again in unbind.
 */
package com.seltanex.soltefen.views.im.views.attack.toAttack;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ComboTextView_ViewBinding implements Unbinder {
  private ComboTextView target;

  @UiThread
  public ComboTextView_ViewBinding(ComboTextView target) {
    // With no separate source the view itself is searched, which works because ComboTextView
    // inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ComboTextView_ViewBinding(ComboTextView target, View source) {
    this.target = target;

    target.ivWeapon = Utils.findRequiredViewAsType(source, R.id.ivWeapon, "field 'ivWeapon'", ImageView.class);
    target.ivNum1 = Utils.findRequiredViewAsType(source, R.id.ivNum1, "field 'ivNum1'", ImageView.class);
    target.ivNum2 = Utils.findRequiredViewAsType(source, R.id.ivNum2, "field 'ivNum2'", ImageView.class);
    target.ivNum3 = Utils.findRequiredViewAsType(source, R.id.ivNum3, "field 'ivNum3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboTextView target = this.target;
    // A second unbind call throws instead of passing silently, because target is nulled on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWeapon = null;
    target.ivNum1 = null;
    target.ivNum2 = null;
    target.ivNum3 = null;
  }
}
