/*
 * Binds member_detail_babies_item, a ConstraintLayout row holding an age text, an avatar image, a
 * PressTextView and a name text. inflate creates the row and passes it to bind. bind reuses the
 * root as addFamilyOrFriendsItem, then checks four child ids in order and builds the binding only
 * when each one is found. A missing child ends the labelled block and is reported by resource name
 * through NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * A view binding for the layout <code>member_detail_babies_item.xml</code>.
 * <p>You should generally obtain an instance of this class through the
 * {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} static method.</p>
 */
public final class MemberDetailBabiesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind sets this to rootView itself, so it always refers to the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout addFamilyOrFriendsItem;

  /**
   * The declared type is TextView, so any view under this id must be a TextView or a subclass.
   */
  @NonNull
  public final TextView addFamilyOrFriendsItemAge;

  @NonNull
  public final ImageView addFamilyOrFriendsItemAvatar;

  /**
   * The field is declared as PressTextView, so a plain TextView under this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final PressTextView addFamilyOrFriendsItemBtn;

  @NonNull
  public final TextView addFamilyOrFriendsItemName;

  /**
   * Both ConstraintLayout arguments receive the same reference from bind. No view is checked for
   * null here.
   */
  private MemberDetailBabiesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addFamilyOrFriendsItem,
      @NonNull TextView addFamilyOrFriendsItemAge,
      @NonNull ImageView addFamilyOrFriendsItemAvatar,
      @NonNull PressTextView addFamilyOrFriendsItemBtn,
      @NonNull TextView addFamilyOrFriendsItemName) {
    this.rootView = rootView;
    this.addFamilyOrFriendsItem = addFamilyOrFriendsItem;
    this.addFamilyOrFriendsItemAge = addFamilyOrFriendsItemAge;
    this.addFamilyOrFriendsItemAvatar = addFamilyOrFriendsItemAvatar;
    this.addFamilyOrFriendsItemBtn = addFamilyOrFriendsItemBtn;
    this.addFamilyOrFriendsItemName = addFamilyOrFriendsItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDetailBabiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailBabiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, and parent only shapes the root's layout params.
    // A true attachToParent with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.member_detail_babies_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any attachment, so a missing child throws after the row is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static MemberDetailBabiesItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out and is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if children are missing. id is still unassigned here, but that is
      // harmless because no break can happen before its first assignment.
      ConstraintLayout addFamilyOrFriendsItem = (ConstraintLayout) rootView;

      id = R.id.add_family_or_friends_item_age;
      TextView addFamilyOrFriendsItemAge = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemAge == null) {
        break missingId;
      }

      id = R.id.add_family_or_friends_item_avatar;
      ImageView addFamilyOrFriendsItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemAvatar == null) {
        break missingId;
      }

      id = R.id.add_family_or_friends_item_btn;
      PressTextView addFamilyOrFriendsItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemBtn == null) {
        break missingId;
      }

      id = R.id.add_family_or_friends_item_name;
      TextView addFamilyOrFriendsItemName = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyOrFriendsItemName == null) {
        break missingId;
      }

      return new MemberDetailBabiesItemBinding((ConstraintLayout) rootView, addFamilyOrFriendsItem,
          addFamilyOrFriendsItemAge, addFamilyOrFriendsItemAvatar, addFamilyOrFriendsItemBtn,
          addFamilyOrFriendsItemName);
    }
    // For example, with the age and avatar present but the button absent, id holds the value of
    // add_family_or_friends_item_btn and the name lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
