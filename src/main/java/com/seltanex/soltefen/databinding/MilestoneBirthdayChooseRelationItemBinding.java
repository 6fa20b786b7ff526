/*
 * Gives typed access to the single BLTextView in the milestone_birthday_choose_relation_item
 * layout. inflate builds the tree unattached, optionally adds it to parent, and calls bind. bind
 * finds tv_relation and returns an instance rooted at a ConstraintLayout, or throws a
 * NullPointerException naming the id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLTextView;

public final class MilestoneBirthdayChooseRelationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView tvRelation;

  private MilestoneBirthdayChooseRelationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView tvRelation) {
    this.rootView = rootView;
    this.tvRelation = tvRelation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneBirthdayChooseRelationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneBirthdayChooseRelationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is its own top view. addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.milestone_birthday_choose_relation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneBirthdayChooseRelationItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This is the only lookup, so any missing-view failure names tv_relation. A view with that
      // id that is not a BLTextView throws ClassCastException on assignment.
      id = R.id.tv_relation;
      BLTextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      // A top view that is not a ConstraintLayout throws ClassCastException here.
      return new MilestoneBirthdayChooseRelationItemBinding((ConstraintLayout) rootView,
          tvRelation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
