/*
 * Inflates the screen_rcy layout and exposes its action button, list and empty-state views as
 * typed fields. inflate hands the new root to bind. bind resolves each id in order, casts the root
 * into contentScope and constructs the binding, or throws a NullPointerException that names the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RecyclerScreenBinding implements ViewBinding {
  /**
   * Root of the screen, returned by getRoot; contentScope holds the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final ConstraintLayout contentScope;

  @NonNull
  public final TextView emptyPrompt;

  @NonNull
  public final ConstraintLayout emptyScope;

  public RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionButton, @NonNull RecyclerView contentRecyclerView,
      @NonNull ConstraintLayout contentScope, @NonNull TextView emptyPrompt,
      @NonNull ConstraintLayout emptyScope) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentRecyclerView = contentRecyclerView;
    this.contentScope = contentScope;
    this.emptyPrompt = emptyPrompt;
    this.emptyScope = emptyScope;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params for parent without
    // attaching. Attaching is done explicitly below and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.screen_rcy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below with id holding the failing id. findChildViewById
    // never matches the root itself.
    missingId: {
      id = R.id.actionButton;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout contentScope = (ConstraintLayout) rootView;

      id = R.id.emptyPrompt;
      TextView emptyPrompt = ViewBindings.findChildViewById(rootView, id);
      if (emptyPrompt == null) {
        break missingId;
      }

      id = R.id.emptyScope;
      ConstraintLayout emptyScope = ViewBindings.findChildViewById(rootView, id);
      if (emptyScope == null) {
        break missingId;
      }

      return new RecyclerScreenBinding((ConstraintLayout) rootView, actionButton,
          contentRecyclerView, contentScope, emptyPrompt, emptyScope);
    }
    // The message ends with a name of the form package:id/entry, for example id/emptyPrompt when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
