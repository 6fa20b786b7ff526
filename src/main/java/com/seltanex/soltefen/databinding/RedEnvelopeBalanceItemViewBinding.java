/*
 * Binds the red_envelope_balance_item_view view tree: a RelativeLayout row with an avatar
 * ImageView, content, date, money and name TextViews, and a LinearLayout container. inflate builds
 * the tree and hands it to bind, which collects the children by id and passes them, together with
 * the root, to the private constructor. babyCreditsRoot is the root itself, so the holder keeps
 * the same RelativeLayout in two fields.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RedEnvelopeBalanceItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Points at the root view, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout babyCreditsRoot;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout envelopeItemRight;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  private RedEnvelopeBalanceItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull RelativeLayout babyCreditsRoot, @NonNull TextView content,
      @NonNull TextView date, @NonNull LinearLayout envelopeItemRight, @NonNull TextView money,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.babyCreditsRoot = babyCreditsRoot;
    this.content = content;
    this.date = date;
    this.envelopeItemRight = envelopeItemRight;
    this.money = money;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeBalanceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeBalanceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for LayoutParams. With attachToParent true, the caller
    // must pass a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.red_envelope_balance_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeBalanceItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is avatar, content, date, envelope_item_right, money, name. The first lookup
    // that returns null leaves its id in id and breaks to the throw.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException after avatar is found but before content is checked.
      RelativeLayout babyCreditsRoot = (RelativeLayout) rootView;

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.envelope_item_right;
      LinearLayout envelopeItemRight = ViewBindings.findChildViewById(rootView, id);
      if (envelopeItemRight == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so every field of the new holder is
      // non-null.
      return new RedEnvelopeBalanceItemViewBinding((RelativeLayout) rootView, avatar,
          babyCreditsRoot, content, date, envelopeItemRight, money, name);
    }
    // For example, a missing money view produces a message ending in id/money, the resource name
    // for R.id.money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
