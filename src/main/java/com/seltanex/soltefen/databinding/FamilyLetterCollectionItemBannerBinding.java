/*
 * Holds a typed reference to the single ImageView in the family_letter_collection_item_banner
 * layout, whose root is a FrameLayout. Both inflate methods create the view and pass it to bind.
 * bind finds the ImageView by id and either builds the holder or throws a NullPointerException
 * naming the missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FamilyLetterCollectionItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView familyLetterCollectionBannerIv;

  private FamilyLetterCollectionItemBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView familyLetterCollectionBannerIv) {
    this.rootView = rootView;
    this.familyLetterCollectionBannerIv = familyLetterCollectionBannerIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterCollectionItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params for the root, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterCollectionItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. Attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.family_letter_collection_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterCollectionItemBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.family_letter_collection_banner_iv;
      ImageView familyLetterCollectionBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionBannerIv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new FamilyLetterCollectionItemBannerBinding((FrameLayout) rootView,
          familyLetterCollectionBannerIv);
    }
    // Only the break reaches here, with id still holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
