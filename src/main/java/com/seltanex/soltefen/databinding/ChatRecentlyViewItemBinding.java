/*
 * Binds the chat_recently_view_item layout, a ConstraintLayout holding three TextViews and a plain
 * View, to typed fields. inflate builds the tree, and bind looks up each child in a fixed order.
 * It builds the binding only when all four exist, and otherwise throws a NullPointerException that
 * names the first absent id.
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

public final class ChatRecentlyViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatRecentlyViewContent;

  /**
   * Typed only as View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View chatRecentlyViewDivider;

  @NonNull
  public final TextView chatRecentlyViewTime;

  @NonNull
  public final TextView chatRecentlyViewTitle;

  private ChatRecentlyViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatRecentlyViewContent, @NonNull View chatRecentlyViewDivider,
      @NonNull TextView chatRecentlyViewTime, @NonNull TextView chatRecentlyViewTitle) {
    this.rootView = rootView;
    this.chatRecentlyViewContent = chatRecentlyViewContent;
    this.chatRecentlyViewDivider = chatRecentlyViewDivider;
    this.chatRecentlyViewTime = chatRecentlyViewTime;
    this.chatRecentlyViewTitle = chatRecentlyViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecentlyViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is not attached and its layout
    // attributes are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecentlyViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the item root itself; when attachToParent is true the
    // root is added below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.chat_recently_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecentlyViewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run content, divider, time, title. A break leaves id on the failing lookup, so a
    // missing time view reports chat_recently_view_time even if the title view is also absent.
    missingId: {
      id = R.id.chat_recently_view_content;
      TextView chatRecentlyViewContent = ViewBindings.findChildViewById(rootView, id);
      if (chatRecentlyViewContent == null) {
        break missingId;
      }

      id = R.id.chat_recently_view_divider;
      View chatRecentlyViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatRecentlyViewDivider == null) {
        break missingId;
      }

      id = R.id.chat_recently_view_time;
      TextView chatRecentlyViewTime = ViewBindings.findChildViewById(rootView, id);
      if (chatRecentlyViewTime == null) {
        break missingId;
      }

      id = R.id.chat_recently_view_title;
      TextView chatRecentlyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatRecentlyViewTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the root to be a
      // ConstraintLayout and throws a ClassCastException otherwise.
      return new ChatRecentlyViewItemBinding((ConstraintLayout) rootView, chatRecentlyViewContent,
          chatRecentlyViewDivider, chatRecentlyViewTime, chatRecentlyViewTitle);
    }
    // Resolves the id recorded by the failed lookup into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
