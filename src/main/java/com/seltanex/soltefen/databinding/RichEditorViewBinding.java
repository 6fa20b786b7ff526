/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, and
 * exposes only the RecyclerView found under that parent. Because the parent becomes the root,
 * getRoot returns that parent rather than a view created here.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RichEditorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvRichEditor;

  private RichEditorViewBinding(@NonNull View rootView, @NonNull RecyclerView rvRichEditor) {
    this.rootView = rootView;
    this.rvRichEditor = rvRichEditor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime; a null fails here with the
    // parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind searches parent
    // for rvRichEditor.
    inflater.inflate(R.layout.rich_editor_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RichEditorViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.rvRichEditor;
      RecyclerView rvRichEditor = ViewBindings.findChildViewById(rootView, id);
      if (rvRichEditor == null) {
        break missingId;
      }

      return new RichEditorViewBinding(rootView, rvRichEditor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
