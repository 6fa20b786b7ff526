/*
 * Looks up the row holder's three text views inside the row view and assigns them to its fields,
 * then clears those fields again on unbind. The constructor fills every field at once, and unbind
 * can run only once for each binding.
 */
package com.seltanex.soltefen.views.login.views.area;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CountryAdapter$CountryHolder_ViewBinding implements Unbinder {
  private CountryAdapter.CountryHolder target;

  @UiThread
  public CountryAdapter$CountryHolder_ViewBinding(CountryAdapter.CountryHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout that lacks one of these ids fails here rather than
    // leaving a null field.
    target.sortKeyTV = Utils.findRequiredViewAsType(source, R.id.country_catalog, "field 'sortKeyTV'", TextView.class);
    target.countryNameTV = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryNameTV'", TextView.class);
    target.countryCodeTV = Utils.findRequiredViewAsType(source, R.id.country_number, "field 'countryCodeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryAdapter.CountryHolder target = this.target;
    // The target is nulled before its fields are cleared, so a second unbind throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortKeyTV = null;
    target.countryNameTV = null;
    target.countryCodeTV = null;
  }
}
