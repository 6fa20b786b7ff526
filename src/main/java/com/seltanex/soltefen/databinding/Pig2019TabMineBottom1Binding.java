/*
 * Binds the views of layout pig_2019_tab_mine_bottom1 when its content is inflated directly into a
 * caller's parent. inflate requires a non-null parent, inflates the layout into it and then calls
 * bind on parent itself, so the binding's root is the caller's container rather than a new view.
 * bind looks up seven required views under that root in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ad.widget.ADView;

public final class Pig2019TabMineBottom1Binding implements ViewBinding {
  /**
   * Plain View because the root is whatever parent or view was passed to bind; unlike bindings
   * with a fixed root class, no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ADView adView;

  @NonNull
  public final TextView btnTabMineAccountSecurity;

  @NonNull
  public final TextView btnTabMineFacebook;

  @NonNull
  public final TextView btnTabMineInfoPacket;

  @NonNull
  public final TextView btnTabMineRate;

  @NonNull
  public final TextView btnTabMineShop;

  @NonNull
  public final TextView btnTabMineUploadQueue;

  private Pig2019TabMineBottom1Binding(@NonNull View rootView, @NonNull ADView adView,
      @NonNull TextView btnTabMineAccountSecurity, @NonNull TextView btnTabMineFacebook,
      @NonNull TextView btnTabMineInfoPacket, @NonNull TextView btnTabMineRate,
      @NonNull TextView btnTabMineShop, @NonNull TextView btnTabMineUploadQueue) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnTabMineAccountSecurity = btnTabMineAccountSecurity;
    this.btnTabMineFacebook = btnTabMineFacebook;
    this.btnTabMineInfoPacket = btnTabMineInfoPacket;
    this.btnTabMineRate = btnTabMineRate;
    this.btnTabMineShop = btnTabMineShop;
    this.btnTabMineUploadQueue = btnTabMineUploadQueue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019TabMineBottom1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this check fails early with the
    // message "parent" instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the content to parent; its return
    // value is ignored because bind is pointed at parent instead.
    inflater.inflate(R.layout.pig_2019_tab_mine_bottom1, parent);
    return bind(parent);
  }

  /**
   * Lookups follow the order below, so if btn_tab_mine_rate and btn_tab_mine_shop are both absent
   * the failure names btn_tab_mine_rate; other views already in parent are searched too, so a
   * matching ID there can satisfy a lookup.
   */
  @NonNull
  public static Pig2019TabMineBottom1Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the
    // block and its resource name is reported below.
    int id;
    missingId: {
      id = R.id.adView;
      ADView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_tab_mine_account_security;
      TextView btnTabMineAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMineAccountSecurity == null) {
        break missingId;
      }

      id = R.id.btn_tab_mine_facebook;
      TextView btnTabMineFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMineFacebook == null) {
        break missingId;
      }

      id = R.id.btn_tab_mine_info_packet;
      TextView btnTabMineInfoPacket = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMineInfoPacket == null) {
        break missingId;
      }

      id = R.id.btn_tab_mine_rate;
      TextView btnTabMineRate = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMineRate == null) {
        break missingId;
      }

      id = R.id.btn_tab_mine_shop;
      TextView btnTabMineShop = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMineShop == null) {
        break missingId;
      }

      id = R.id.btn_tab_mine_upload_queue;
      TextView btnTabMineUploadQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMineUploadQueue == null) {
        break missingId;
      }

      return new Pig2019TabMineBottom1Binding(rootView, adView, btnTabMineAccountSecurity,
          btnTabMineFacebook, btnTabMineInfoPacket, btnTabMineRate, btnTabMineShop,
          btnTabMineUploadQueue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
