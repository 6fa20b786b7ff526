/*
 * Binds the rich edit text layout, whose LinearLayout root holds a RichEditText. inflate builds
 * the tree detached, optionally adds it to a parent, and then calls bind. bind looks up the editor
 * by id and exposes the root twice, once through getRoot and once as richEditTextRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditText;

public final class RichEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichEditText richEditText;

  /**
   * Same object as rootView; the root itself carries this id, so it is taken from the root and not
   * looked up as a child.
   */
  @NonNull
  public final LinearLayout richEditTextRoot;

  private RichEditTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RichEditText richEditText, @NonNull LinearLayout richEditTextRoot) {
    this.rootView = rootView;
    this.richEditText = richEditText;
    this.richEditTextRoot = richEditTextRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the inflated LinearLayout that bind
    // later casts.
    View root = inflater.inflate(R.layout.rich_edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichEditTextLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.richEditText;
      RichEditText richEditText = ViewBindings.findChildViewById(rootView, id);
      if (richEditText == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message.
      LinearLayout richEditTextRoot = (LinearLayout) rootView;

      return new RichEditTextLayoutBinding((LinearLayout) rootView, richEditText, richEditTextRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
