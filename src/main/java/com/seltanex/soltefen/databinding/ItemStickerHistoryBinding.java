/*
 * Binds the item_sticker_history layout: a LinearLayout root and the RecyclerView
 * sticker_history_rv inside it. inflate produces the detached root, optionally adds it to parent,
 * and calls bind. bind fails with a NullPointerException naming sticker_history_rv if that view is
 * absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemStickerHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stickerHistoryRv;

  private ItemStickerHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stickerHistoryRv) {
    this.rootView = rootView;
    this.stickerHistoryRv = stickerHistoryRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root so bind can cast it. When parent is given, it
    // only contributes layout params here.
    View root = inflater.inflate(R.layout.item_sticker_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerHistoryBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, its id is reported.
    int id;
    missingId: {
      id = R.id.sticker_history_rv;
      RecyclerView stickerHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (stickerHistoryRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ItemStickerHistoryBinding((LinearLayout) rootView, stickerHistoryRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
