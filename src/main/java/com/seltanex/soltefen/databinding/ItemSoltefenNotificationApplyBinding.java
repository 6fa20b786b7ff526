/*
 * Binds the views of the item_soltefen_notification_apply layout to typed fields, so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind finds each required child by ID in a fixed order and constructs the holder only
 * when all of them are present; otherwise it throws, naming the first missing ID. The included
 * header section is exposed as its own binding rather than as a plain view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.widgets.FamilyMemberAvatarListView;

/**
 * View holder for item_soltefen_notification_apply. Every field is non-null because bind creates an
 * instance only after each lookup has succeeded.
 */
public final class ItemSoltefenNotificationApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FamilyMemberAvatarListView avatarList;

  @NonNull
  public final ImageView btnWatch;

  /**
   * Wraps the view found under cl_header in the header binding, so the header's children are
   * reached through this nested object.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  @NonNull
  public final CardView shadowView;

  @NonNull
  public final TextView tvMessage;

  private ItemSoltefenNotificationApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FamilyMemberAvatarListView avatarList, @NonNull ImageView btnWatch,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull CardView shadowView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.avatarList = avatarList;
    this.btnWatch = btnWatch;
    this.clHeader = clHeader;
    this.shadowView = shadowView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent so layout parameters are resolved against it, but never lets the
   * inflater attach; attaching happens separately afterwards. A true attachToParent needs a
   * non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemSoltefenNotificationApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_soltefen_notification_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationApplyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming exactly the
    // view that was absent. For example, if avatar_list is found but btn_watch is not, the
    // exception reports btn_watch.
    missingId: {
      id = R.id.avatar_list;
      FamilyMemberAvatarListView avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      ImageView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.cl_header;
      View clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      id = R.id.shadow_view;
      CardView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is not looked up by ID; casting it here throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new ItemSoltefenNotificationApplyBinding((ConstraintLayout) rootView, avatarList,
          btnWatch, binding_clHeader, shadowView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
