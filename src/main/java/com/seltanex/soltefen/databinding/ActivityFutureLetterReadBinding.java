/*
 * Binds the future letter read layout, a FrameLayout root holding one RichEditorView, to typed
 * fields. inflate creates the layout and passes it to bind. bind finds the editor by id and throws
 * with its resource name if it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;

public final class ActivityFutureLetterReadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RichEditorView richEditorView;

  private ActivityFutureLetterReadBinding(@NonNull FrameLayout rootView,
      @NonNull RichEditorView richEditorView) {
    this.rootView = rootView;
    this.richEditorView = richEditorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFutureLetterReadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFutureLetterReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_future_letter_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFutureLetterReadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With a single lookup, R.id.richEditorView is the only id this block can leave with.
    missingId: {
      id = R.id.richEditorView;
      RichEditorView richEditorView = ViewBindings.findChildViewById(rootView, id);
      if (richEditorView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ActivityFutureLetterReadBinding((FrameLayout) rootView, richEditorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
