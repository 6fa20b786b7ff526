/*
 * Binds the rich_text_layout layout, whose root must be a FrameLayout, to typed fields. inflate
 * creates the tree, optionally adds it to a parent, and then calls bind on the new root. bind
 * casts that root and looks up the two required children. A missing child raises a
 * NullPointerException naming its resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;

public final class RichTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout richTextLL;

  @NonNull
  public final FrameLayout richTextRoot;

  @NonNull
  public final RichTextView richTextView;

  private RichTextLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout richTextLL,
      @NonNull FrameLayout richTextRoot, @NonNull RichTextView richTextView) {
    this.rootView = rootView;
    this.richTextLL = richTextLL;
    this.richTextRoot = richTextRoot;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; it is added manually only when attachToParent is
    // true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.rich_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rich_text_LL;
      LinearLayout richTextLL = ViewBindings.findChildViewById(rootView, id);
      if (richTextLL == null) {
        break missingId;
      }

      // This is the same object as rootView, cast once more. A non-FrameLayout root throws
      // ClassCastException before the second lookup runs.
      FrameLayout richTextRoot = (FrameLayout) rootView;

      id = R.id.richTextView;
      RichTextView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      return new RichTextLayoutBinding((FrameLayout) rootView, richTextLL, richTextRoot,
          richTextView);
    }
    // id still holds the ID of the lookup that failed, so the message points to that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
