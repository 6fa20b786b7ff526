/*
 * Binds the views of item_soltefen_notification_diary: an included header, an included social
 * section and a content text view. bind looks up the three by ID in that order and wraps both
 * included sections in their own bindings. It constructs the holder only when all three are found;
 * the first missing ID ends the search with a NullPointerException naming it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * View holder for item_soltefen_notification_diary. Its fields are non-null, because bind builds it
 * only after all three lookups succeed.
 */
public final class ItemSoltefenNotificationDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view at cl_header; the header's own children are read through it.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  @NonNull
  public final ItemIncludeSoltefenNotificationSocialBinding clSocial;

  @NonNull
  public final TextView tvDairyContent;

  private ItemSoltefenNotificationDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull ItemIncludeSoltefenNotificationSocialBinding clSocial,
      @NonNull TextView tvDairyContent) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clSocial = clSocial;
    this.tvDairyContent = tvDairyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only. A true attachToParent adds the root with addView
   * and then needs a non-null parent.
   */
  @NonNull
  public static ItemSoltefenNotificationDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_soltefen_notification_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationDiaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_header;
      // If cl_header is absent, id still equals R.id.cl_header at the break, so the error names it
      // and neither cl_social nor tv_dairy_content is searched.
      View clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      id = R.id.cl_social;
      View clSocial = ViewBindings.findChildViewById(rootView, id);
      if (clSocial == null) {
        break missingId;
      }
      ItemIncludeSoltefenNotificationSocialBinding binding_clSocial = ItemIncludeSoltefenNotificationSocialBinding.bind(clSocial);

      id = R.id.tv_dairy_content;
      TextView tvDairyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDairyContent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here, after all three children were found.
      return new ItemSoltefenNotificationDiaryBinding((ConstraintLayout) rootView, binding_clHeader,
          binding_clSocial, tvDairyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
