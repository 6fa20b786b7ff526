/*
 * Wraps an inflated edituserinfo_activity layout so callers reach its ten child views through
 * typed final fields instead of repeated lookups. Both inflate overloads inflate the layout,
 * optionally add the result to a parent, and hand the root to bind. bind looks up each child id in
 * a fixed order and builds the object only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class EdituserinfoActivityBinding implements ViewBinding {
  /**
   * The same view that bind received, narrowed to LinearLayout and returned by getRoot; all child
   * fields sit below it in the view tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view found under the id whose underscores become camel case, e.g.
   * R.id.bigCircle_editmyinfo_addressTV fills bigCircleEditmyinfoAddressTV; all are final and set
   * once by the constructor.
   */
  @NonNull
  public final LinearLayout bigCircleEditmyinfoAddress;

  @NonNull
  public final TextView bigCircleEditmyinfoAddressTV;

  @NonNull
  public final TextView bigCircleEditmyinfoBirthTV;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoBrithday;

  @NonNull
  public final ImageView bigCircleEditmyinfoIcon;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoIconRL;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoName;

  @NonNull
  public final TextView bigCircleEditmyinfoNameTV;

  @NonNull
  public final LinearLayout bigCircleEditmyinfoSex;

  @NonNull
  public final TextView bigCircleEditmyinfoSexTV;

  private EdituserinfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bigCircleEditmyinfoAddress,
      @NonNull TextView bigCircleEditmyinfoAddressTV, @NonNull TextView bigCircleEditmyinfoBirthTV,
      @NonNull LinearLayout bigCircleEditmyinfoBrithday, @NonNull ImageView bigCircleEditmyinfoIcon,
      @NonNull LinearLayout bigCircleEditmyinfoIconRL,
      @NonNull LinearLayout bigCircleEditmyinfoName,
      @NonNull TextView bigCircleEditmyinfoNameTV, @NonNull LinearLayout bigCircleEditmyinfoSex,
      @NonNull TextView bigCircleEditmyinfoSexTV) {
    this.rootView = rootView;
    this.bigCircleEditmyinfoAddress = bigCircleEditmyinfoAddress;
    this.bigCircleEditmyinfoAddressTV = bigCircleEditmyinfoAddressTV;
    this.bigCircleEditmyinfoBirthTV = bigCircleEditmyinfoBirthTV;
    this.bigCircleEditmyinfoBrithday = bigCircleEditmyinfoBrithday;
    this.bigCircleEditmyinfoIcon = bigCircleEditmyinfoIcon;
    this.bigCircleEditmyinfoIconRL = bigCircleEditmyinfoIconRL;
    this.bigCircleEditmyinfoName = bigCircleEditmyinfoName;
    this.bigCircleEditmyinfoNameTV = bigCircleEditmyinfoNameTV;
    this.bigCircleEditmyinfoSex = bigCircleEditmyinfoSex;
    this.bigCircleEditmyinfoSexTV = bigCircleEditmyinfoSexTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdituserinfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent-derived layout params, so
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdituserinfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while leaving the add to the check below; if attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.edituserinfo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdituserinfoActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup so it still holds the failing id when a break leaves the
    // block; e.g. if the address row is found but the addressTV is not, id equals
    // R.id.bigCircle_editmyinfo_addressTV when the message is built.
    missingId: {
      id = R.id.bigCircle_editmyinfo_address;
      // findChildViewById is generic and casts to the declared type, so a view under this id of
      // another class fails here with ClassCastException instead of being skipped.
      LinearLayout bigCircleEditmyinfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoAddress == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_addressTV;
      TextView bigCircleEditmyinfoAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoAddressTV == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_birthTV;
      TextView bigCircleEditmyinfoBirthTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoBirthTV == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_brithday;
      LinearLayout bigCircleEditmyinfoBrithday = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoBrithday == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_icon;
      ImageView bigCircleEditmyinfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoIcon == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_iconRL;
      LinearLayout bigCircleEditmyinfoIconRL = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoIconRL == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_name;
      LinearLayout bigCircleEditmyinfoName = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoName == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_nameTV;
      TextView bigCircleEditmyinfoNameTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoNameTV == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_sex;
      LinearLayout bigCircleEditmyinfoSex = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoSex == null) {
        break missingId;
      }

      id = R.id.bigCircle_editmyinfo_sexTV;
      TextView bigCircleEditmyinfoSexTV = ViewBindings.findChildViewById(rootView, id);
      if (bigCircleEditmyinfoSexTV == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null, so every field gets a real view.
      return new EdituserinfoActivityBinding((LinearLayout) rootView, bigCircleEditmyinfoAddress,
          bigCircleEditmyinfoAddressTV, bigCircleEditmyinfoBirthTV, bigCircleEditmyinfoBrithday,
          bigCircleEditmyinfoIcon, bigCircleEditmyinfoIconRL, bigCircleEditmyinfoName,
          bigCircleEditmyinfoNameTV, bigCircleEditmyinfoSex, bigCircleEditmyinfoSexTV);
    }
    // getResourceName turns the int id into its package:type/entry name for a readable message;
    // only the first failed lookup is reported even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
