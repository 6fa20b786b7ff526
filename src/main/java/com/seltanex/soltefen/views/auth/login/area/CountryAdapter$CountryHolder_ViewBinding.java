/*
 * Attaches the three text views of a CountryAdapter.CountryHolder by looking each one up under the
 * row's source view, and detaches them through the Unbinder contract. The constructor keeps the
 * holder so that unbind can later null the same fields. unbind works only once, because it clears
 * that reference before it returns.
 */
package com.seltanex.soltefen.views.auth.login.area;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

public class CountryAdapter$CountryHolder_ViewBinding implements Unbinder {
    public CountryAdapter.CountryHolder holder;

    @UiThread
    public CountryAdapter$CountryHolder_ViewBinding(CountryAdapter.CountryHolder holder, View source) {
        this.holder = holder;
        holder.sortKeyTV = ViewFinder.findViewAsType(source, 2131362969, "field 'sortKeyTV'", TextView.class);
        holder.countryNameTV = ViewFinder.findViewAsType(source, 2131362974, "field 'countryNameTV'", TextView.class);
        holder.countryCodeTV = ViewFinder.findViewAsType(source, 2131362975, "field 'countryCodeTV'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CountryAdapter.CountryHolder countryHolder = this.holder;
        if (countryHolder == null) {
            // A second unbind call ends here, because the first call set holder to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        countryHolder.sortKeyTV = null;
        countryHolder.countryNameTV = null;
        countryHolder.countryCodeTV = null;
    }
}
