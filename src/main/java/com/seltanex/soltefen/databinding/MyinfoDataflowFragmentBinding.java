/*
 * Binds the data-flow settings layout to typed fields so callers can reach its views without
 * repeated lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up six required descendants in a fixed order. It either returns a binding that holds all
 * six or throws, naming the first id it could not find. The binding holds only references into a
 * view tree owned by whoever inflated it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

/**
 * Each field is final and set once by the private constructor, so a binding can only come from
 * bind or inflate and never holds a null view.
 */
public final class MyinfoDataflowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myinfoDatafowAutoPlayBtn;

  @NonNull
  public final SwitchButton myinfoDatafowAutoPlayIV;

  @NonNull
  public final LinearLayout myinfoDatafowClearCacheBtn;

  @NonNull
  public final TextView myinfoDatafowClearCacheTV;

  @NonNull
  public final LinearLayout myinfoDatafowWifiOnlyBtn;

  @NonNull
  public final SwitchButton myinfoDatafowWifiOnlyIV;

  private MyinfoDataflowFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myinfoDatafowAutoPlayBtn,
      @NonNull SwitchButton myinfoDatafowAutoPlayIV,
      @NonNull LinearLayout myinfoDatafowClearCacheBtn,
      @NonNull TextView myinfoDatafowClearCacheTV, @NonNull LinearLayout myinfoDatafowWifiOnlyBtn,
      @NonNull SwitchButton myinfoDatafowWifiOnlyIV) {
    this.rootView = rootView;
    this.myinfoDatafowAutoPlayBtn = myinfoDatafowAutoPlayBtn;
    this.myinfoDatafowAutoPlayIV = myinfoDatafowAutoPlayIV;
    this.myinfoDatafowClearCacheBtn = myinfoDatafowClearCacheBtn;
    this.myinfoDatafowClearCacheTV = myinfoDatafowClearCacheTV;
    this.myinfoDatafowWifiOnlyBtn = myinfoDatafowWifiOnlyBtn;
    this.myinfoDatafowWifiOnlyIV = myinfoDatafowWifiOnlyIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyinfoDataflowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the root will live inside one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyinfoDataflowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached; attaching happens below only when requested.
    View root = inflater.inflate(R.layout.myinfo_dataflow_fragment, parent, false);
    if (attachToParent) {
      // Callers passing true for attachToParent must supply a non-null parent, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyinfoDataflowFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.myinfo_datafow_autoPlayBtn;
      LinearLayout myinfoDatafowAutoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoDatafowAutoPlayBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_datafow_autoPlayIV;
      SwitchButton myinfoDatafowAutoPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoDatafowAutoPlayIV == null) {
        break missingId;
      }

      id = R.id.myinfo_datafow_clearCacheBtn;
      LinearLayout myinfoDatafowClearCacheBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoDatafowClearCacheBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_datafow_clearCacheTV;
      TextView myinfoDatafowClearCacheTV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoDatafowClearCacheTV == null) {
        break missingId;
      }

      id = R.id.myinfo_datafow_wifiOnlyBtn;
      LinearLayout myinfoDatafowWifiOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (myinfoDatafowWifiOnlyBtn == null) {
        break missingId;
      }

      id = R.id.myinfo_datafow_wifiOnlyIV;
      SwitchButton myinfoDatafowWifiOnlyIV = ViewBindings.findChildViewById(rootView, id);
      if (myinfoDatafowWifiOnlyIV == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new MyinfoDataflowFragmentBinding((LinearLayout) rootView, myinfoDatafowAutoPlayBtn,
          myinfoDatafowAutoPlayIV, myinfoDatafowClearCacheBtn, myinfoDatafowClearCacheTV,
          myinfoDatafowWifiOnlyBtn, myinfoDatafowWifiOnlyIV);
    }
    // Reports the full resource name, for example
    // "com.seltanex.soltefen:id/myinfo_datafow_wifiOnlyIV" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is ever reported, even when several views are absent, because the labelled block
    // exits at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
