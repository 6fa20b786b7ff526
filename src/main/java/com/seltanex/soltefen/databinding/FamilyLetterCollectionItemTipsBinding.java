/*
 * Binds the family_letter_collection_item_tips layout, a LinearLayout root with one TextView, to a
 * typed holder. Either inflate method creates the view and hands it to bind. bind finds the
 * TextView by id and returns the holder, or throws a NullPointerException naming the id when it is
 * absent.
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

public final class FamilyLetterCollectionItemTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView familyLetterCollectionTipsTv;

  private FamilyLetterCollectionItemTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView familyLetterCollectionTipsTv) {
    this.rootView = rootView;
    this.familyLetterCollectionTipsTv = familyLetterCollectionTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLetterCollectionItemTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params and the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLetterCollectionItemTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_letter_collection_item_tips, parent, false);
    if (attachToParent) {
      // addView runs only after inflating with attach set to false, so the view is added once;
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLetterCollectionItemTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.family_letter_collection_tips_tv;
      TextView familyLetterCollectionTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (familyLetterCollectionTipsTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FamilyLetterCollectionItemTipsBinding((LinearLayout) rootView,
          familyLetterCollectionTipsTv);
    }
    // The labeled block exits here only via break, with id still set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
