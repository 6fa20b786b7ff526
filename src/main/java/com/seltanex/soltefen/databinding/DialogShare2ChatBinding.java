/*
 * Holds typed references to the root LinearLayout of R.layout.dialog_share_2_chat and to six of
 * its children, among them a ViewStub and a RecyclerView. The two inflate overloads both finish in
 * bind, which looks up each child by id in a fixed order. bind builds the object only when every
 * lookup succeeded, otherwise it throws. Callers read the public final fields after that and never
 * reassign them.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogShare2ChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewStub containerShareContent;

  @NonNull
  public final LinearLayout layoutFamilyPanel;

  @NonNull
  public final LinearLayout layoutShareContent;

  /**
   * Only the view is bound here. Adapter and layout manager must be set by whoever uses the
   * binding.
   */
  @NonNull
  public final RecyclerView rvSharePanel;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View whiteSpace;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private DialogShare2ChatBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub containerShareContent, @NonNull LinearLayout layoutFamilyPanel,
      @NonNull LinearLayout layoutShareContent, @NonNull RecyclerView rvSharePanel,
      @NonNull TextView tvShare, @NonNull View whiteSpace) {
    this.rootView = rootView;
    this.containerShareContent = containerShareContent;
    this.layoutFamilyPanel = layoutFamilyPanel;
    this.layoutShareContent = layoutShareContent;
    this.rvSharePanel = rvSharePanel;
    this.tvShare = tvShare;
    this.whiteSpace = whiteSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShare2ChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShare2ChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. Attaching,
    // when asked, happens separately below.
    View root = inflater.inflate(R.layout.dialog_share_2_chat, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShare2ChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found. For example, if rv_share_panel is missing, the first three lookups pass and the
    // message names rv_share_panel.
    missingId: {
      id = R.id.container_share_content;
      ViewStub containerShareContent = ViewBindings.findChildViewById(rootView, id);
      if (containerShareContent == null) {
        break missingId;
      }

      id = R.id.layout_family_panel;
      LinearLayout layoutFamilyPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyPanel == null) {
        break missingId;
      }

      id = R.id.layout_share_content;
      LinearLayout layoutShareContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareContent == null) {
        break missingId;
      }

      id = R.id.rv_share_panel;
      RecyclerView rvSharePanel = ViewBindings.findChildViewById(rootView, id);
      if (rvSharePanel == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.white_space;
      View whiteSpace = ViewBindings.findChildViewById(rootView, id);
      if (whiteSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogShare2ChatBinding((LinearLayout) rootView, containerShareContent,
          layoutFamilyPanel, layoutShareContent, rvSharePanel, tvShare, whiteSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
