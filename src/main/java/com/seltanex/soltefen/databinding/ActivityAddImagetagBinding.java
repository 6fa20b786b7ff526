/*
 * Binds the activity_add_imagetag layout, whose root is a RelativeLayout. It exposes eight public
 * views: an ImageView, a button, an EditText, a RecyclerView and several containers. Seven are
 * found by id in bind, while layoutMainContent is the root itself. Both inflate overloads create
 * the tree and then delegate to bind, which fails at the first id it cannot find. A successful
 * binding therefore has every field non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityAddImagetagBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind also stores the same object in layoutMainContent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIV;

  @NonNull
  public final PressTextView btnCreate;

  @NonNull
  public final FrameLayout emptyView;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutMainContent;

  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final FrameLayout retryView;

  /**
   * Only the RecyclerView view is bound here; nothing in this binding sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView tagRv;

  @NonNull
  public final EditText txtSearch;

  /**
   * The constructor is private, so instances come only from bind once every lookup has succeeded.
   */
  private ActivityAddImagetagBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarIV, @NonNull PressTextView btnCreate,
      @NonNull FrameLayout emptyView, @NonNull RelativeLayout layoutMainContent,
      @NonNull RelativeLayout llSearch, @NonNull FrameLayout retryView,
      @NonNull RecyclerView tagRv, @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.avatarIV = avatarIV;
    this.btnCreate = btnCreate;
    this.emptyView = emptyView;
    this.layoutMainContent = layoutMainContent;
    this.llSearch = llSearch;
    this.retryView = retryView;
    this.tagRv = tagRv;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddImagetagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddImagetagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lends its layout params; the addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_imagetag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddImagetagBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatarIV;
      // A null result means no view beneath the root carries this id. A view that has the id but
      // is not an ImageView throws ClassCastException on assignment instead.
      ImageView avatarIV = ViewBindings.findChildViewById(rootView, id);
      if (avatarIV == null) {
        break missingId;
      }

      id = R.id.btn_create;
      PressTextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here before ll_search is checked.
      RelativeLayout layoutMainContent = (RelativeLayout) rootView;

      id = R.id.ll_search;
      RelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.retry_view;
      FrameLayout retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.tag_rv;
      RecyclerView tagRv = ViewBindings.findChildViewById(rootView, id);
      if (tagRv == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast again for the rootView
      // parameter.
      return new ActivityAddImagetagBinding((RelativeLayout) rootView, avatarIV, btnCreate,
          emptyView, layoutMainContent, llSearch, retryView, tagRv, txtSearch);
    }
    // id holds the lookup that failed. For example, if tag_rv is absent, id is R.id.tag_rv, and
    // because getResourceName returns package:type/entry, the message ends in id/tag_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
