/*
 * Binds the contact picker layout to typed fields: a LinearLayout root with a search row, a cancel
 * button, a list, a SideBar and a dialog text view. Both inflate overloads create the layout and
 * pass the root to bind. bind looks up eight children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so a returned binding holds every
 * view. Its country_dialog, country_rv and country_sidebar lookups use the same ids that
 * ActivityGetCountryCodeBinding looks up.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityGetContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btntxtSearchDelete;

  @NonNull
  public final FrameLayout chooseContactLayout;

  @NonNull
  public final TextView countryDialog;

  @NonNull
  public final RecyclerView countryRv;

  /**
   * Held as SideBar rather than View, so its own methods are reachable without a cast.
   */
  @NonNull
  public final SideBar countrySidebar;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final PressTextView tvCancel;

  @NonNull
  public final EditText txtSearch;

  private ActivityGetContactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btntxtSearchDelete, @NonNull FrameLayout chooseContactLayout,
      @NonNull TextView countryDialog, @NonNull RecyclerView countryRv,
      @NonNull SideBar countrySidebar, @NonNull LinearLayout llSearch,
      @NonNull PressTextView tvCancel, @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.btntxtSearchDelete = btntxtSearchDelete;
    this.chooseContactLayout = chooseContactLayout;
    this.countryDialog = countryDialog;
    this.countryRv = countryRv;
    this.countrySidebar = countrySidebar;
    this.llSearch = llSearch;
    this.tvCancel = tvCancel;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityGetContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the explicit addView below is the only attach; passing
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_get_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is btntxtSearchDelete, choose_contact_layout, country_dialog, country_rv,
    // country_sidebar, ll_search, tv_cancel, txtSearch; the first missing one in this order is the
    // one reported, and the views after it are not looked up.
    missingId: {
      // The id must be set before its lookup, so that a break hands the right id to the message
      // below.
      id = R.id.btntxtSearchDelete;
      ImageView btntxtSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (btntxtSearchDelete == null) {
        break missingId;
      }

      id = R.id.choose_contact_layout;
      FrameLayout chooseContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseContactLayout == null) {
        break missingId;
      }

      id = R.id.country_dialog;
      TextView countryDialog = ViewBindings.findChildViewById(rootView, id);
      if (countryDialog == null) {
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

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      PressTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a LinearLayout.
      return new ActivityGetContactBinding((LinearLayout) rootView, btntxtSearchDelete,
          chooseContactLayout, countryDialog, countryRv, countrySidebar, llSearch, tvCancel,
          txtSearch);
    }
    // Converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
