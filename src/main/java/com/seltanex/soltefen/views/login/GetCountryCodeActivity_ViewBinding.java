/*
 * Binds the activity's five view fields by id from a root view and clears them again on unbind,
 * while the parent binding handles what the base activity binds. findRequiredViewAsType fails when
 * a view is absent or of the wrong type, naming the field in its message.
 */
package com.seltanex.soltefen.views.login;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.login.views.area.SideBar;

public class GetCountryCodeActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private GetCountryCodeActivity target;

  @UiThread
  public GetCountryCodeActivity_ViewBinding(GetCountryCodeActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCountryCodeActivity_ViewBinding(GetCountryCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.searchET = Utils.findRequiredViewAsType(source, R.id.country_et_search, "field 'searchET'", EditText.class);
    target.countryRV = Utils.findRequiredViewAsType(source, R.id.country_rv, "field 'countryRV'", RecyclerView.class);
    target.clearIV = Utils.findRequiredViewAsType(source, R.id.country_iv_cleartext, "field 'clearIV'", ImageView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.country_sidebar, "field 'sideBar'", SideBar.class);
    target.floatTV = Utils.findRequiredViewAsType(source, R.id.country_dialog, "field 'floatTV'", TextView.class);
  }

  @Override
  public void unbind() {
    GetCountryCodeActivity target = this.target;
    // Unbinding twice is rejected: target is cleared first so a second call fails this check, and
    // this class's fields are nulled before the parent's.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.countryRV = null;
    target.clearIV = null;
    target.sideBar = null;
    target.floatTV = null;

    super.unbind();
  }
}
