/*
 * Binds the country picker's search field, list, clear icon, letter side bar and floating letter
 * view into the activity's fields, after the superclass constructor has done its own binding. On
 * unbind it clears those fields again.
 */
package com.seltanex.soltefen.views.auth.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.auth.login.area.SideBar;
import com.raldevio.shop.R;

import binding.ViewFinder;

public class GetCountryCodeActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public GetCountryCodeActivity target;

    @UiThread
    public GetCountryCodeActivity_ViewBinding(GetCountryCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup gives the view id along with quoted text naming the field it fills.
        target.searchET = ViewFinder.findViewAsType(source, R.id.ets_country_search, "field 'searchET'", EditText.class);
        target.countryRV = ViewFinder.findViewAsType(source, R.id.rv_country, "field 'countryRV'", RecyclerView.class);
        target.clearIV = ViewFinder.findViewAsType(source, R.id.iv_search_clear, "field 'clearIV'", ImageView.class);
        target.sideBar = ViewFinder.findViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.floatTV = ViewFinder.findViewAsType(source, R.id.tv_letter, "field 'floatTV'", TextView.class);
    }

    @Override
    public void unbind() {
        GetCountryCodeActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchET = null;
        target.countryRV = null;
        target.clearIV = null;
        target.sideBar = null;
        target.floatTV = null;

        // The superclass is unbound last, after this class has cleared its own fields.
        super.unbind();
    }
}
