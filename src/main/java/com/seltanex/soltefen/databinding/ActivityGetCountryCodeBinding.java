/*
 * Binds the country code picker layout to typed fields: a LinearLayout root with a search box and
 * its clear icon, a list, a SideBar index and a dialog text view. inflate creates the layout and
 * calls bind. bind looks up the five children in order and, at the first missing one, throws a
 * NullPointerException naming that id. It shares the country_dialog, country_rv and
 * country_sidebar ids with the contact picker binding but adds its own search field and clear icon
 * ids.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.auth.login.area.SideBar;

public final class ActivityGetCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryDialog;

  @NonNull
  public final EditText countryEtSearch;

  @NonNull
  public final ImageView countryIvCleartext;

  @NonNull
  public final RecyclerView countryRv;

  @NonNull
  public final SideBar countrySidebar;

  private ActivityGetCountryCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryDialog, @NonNull EditText countryEtSearch,
      @NonNull ImageView countryIvCleartext, @NonNull RecyclerView countryRv,
      @NonNull SideBar countrySidebar) {
    this.rootView = rootView;
    this.countryDialog = countryDialog;
    this.countryEtSearch = countryEtSearch;
    this.countryIvCleartext = countryIvCleartext;
    this.countryRv = countryRv;
    this.countrySidebar = countrySidebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityGetCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back without a parent and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_get_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCountryCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If country_et_search and country_rv are both missing, only country_et_search is reported,
    // since the lookups stop at the first null.
    missingId: {
      id = R.id.country_dialog;
      TextView countryDialog = ViewBindings.findChildViewById(rootView, id);
      if (countryDialog == null) {
        break missingId;
      }

      id = R.id.country_et_search;
      EditText countryEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (countryEtSearch == null) {
        break missingId;
      }

      id = R.id.country_iv_cleartext;
      ImageView countryIvCleartext = ViewBindings.findChildViewById(rootView, id);
      if (countryIvCleartext == null) {
        break missingId;
      }

      id = R.id.country_rv;
      RecyclerView countryRv = ViewBindings.findChildViewById(rootView, id);
      if (countryRv == null) {
        break missingId;
      }

      id = R.id.country_sidebar;
      SideBar countrySidebar = ViewBindings.findChildViewById(rootView, id);
      if (countrySidebar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ActivityGetCountryCodeBinding((LinearLayout) rootView, countryDialog,
          countryEtSearch, countryIvCleartext, countryRv, countrySidebar);
    }
    // The message names the missing view by its full resource name, not its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
