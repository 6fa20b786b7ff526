/*
 * Binds the family_letter_collection_item_header layout, a LinearLayout root with a title and a
 * subtitle TextView, to typed fields. The inflate methods create the view and pass it to bind.
 * bind looks up both children in turn and constructs the holder only when both are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

public final class FamilyLetterCollectionItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView familyLetterCollectionHeaderSubTitleTv;

  @NonNull
  public final TextView familyLetterCollectionHeaderTitleTv;

  private FamilyLetterCollectionItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView familyLetterCollectionHeaderSubTitleTv,
      @NonNull TextView familyLetterCollectionHeaderTitleTv) {
    this.rootView = rootView;
    this.familyLetterCollectionHeaderSubTitleTv = familyLetterCollectionHeaderSubTitleTv;
    this.familyLetterCollectionHeaderTitleTv = familyLetterCollectionHeaderTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterCollectionItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterCollectionItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false while still passing parent gives the root layout params
    // from parent. The addView below then attaches it once, and that path requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.family_letter_collection_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterCollectionItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The subtitle is looked up first, so if both views are missing the error names the subtitle
      // id.
      id = R.id.family_letter_collection_header_sub_title_tv;
      TextView familyLetterCollectionHeaderSubTitleTv = 
          ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionHeaderSubTitleTv == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so it still points at the view whose check failed
      // when control breaks out of the block.
      id = R.id.family_letter_collection_header_title_tv;
      TextView familyLetterCollectionHeaderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionHeaderTitleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type throws
      // ClassCastException.
      return new FamilyLetterCollectionItemHeaderBinding((LinearLayout) rootView,
          familyLetterCollectionHeaderSubTitleTv, familyLetterCollectionHeaderTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
