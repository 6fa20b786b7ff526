/*
 * Binds the future letter write layout to typed fields: a LinearLayout root, three PressImageView
 * buttons, a Spinner and a RichEditorView. The inflate overloads create the layout and call bind.
 * bind takes the root itself as one field and looks up the other five children in order, throwing
 * with the resource name of the first one that is absent. An instance therefore holds every view,
 * and its fields cannot be reassigned.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;

public final class ActivityFutureLetterWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout futuerLetterWriteRoot;

  @NonNull
  public final PressImageView futureLetterAudioBtn;

  @NonNull
  public final PressImageView futureLetterPhotoBtn;

  /**
   * Typed as Spinner despite the Btn suffix, so callers work with it through Spinner's API.
   */
  @NonNull
  public final Spinner futureLetterPrivacyBtn;

  @NonNull
  public final PressImageView futureLetterVideoBtn;

  @NonNull
  public final RichEditorView richEditorView;

  private ActivityFutureLetterWriteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout futuerLetterWriteRoot,
      @NonNull PressImageView futureLetterAudioBtn,
      @NonNull PressImageView futureLetterPhotoBtn, @NonNull Spinner futureLetterPrivacyBtn,
      @NonNull PressImageView futureLetterVideoBtn, @NonNull RichEditorView richEditorView) {
    this.rootView = rootView;
    this.futuerLetterWriteRoot = futuerLetterWriteRoot;
    this.futureLetterAudioBtn = futureLetterAudioBtn;
    this.futureLetterPhotoBtn = futureLetterPhotoBtn;
    this.futureLetterPrivacyBtn = futureLetterPrivacyBtn;
    this.futureLetterVideoBtn = futureLetterVideoBtn;
    this.richEditorView = richEditorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFutureLetterWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFutureLetterWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a non-null parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_future_letter_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFutureLetterWriteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message; no id is set yet, and nothing
      // before this point can break out of the block.
      LinearLayout futuerLetterWriteRoot = (LinearLayout) rootView;

      // The remaining lookups run audioBtn, photoBtn, privacyBtn, videoBtn, then richEditorView;
      // with only videoBtn missing, the message names future_letter_videoBtn.
      id = R.id.future_letter_audioBtn;
      PressImageView futureLetterAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (futureLetterAudioBtn == null) {
        break missingId;
      }

      id = R.id.future_letter_photoBtn;
      PressImageView futureLetterPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (futureLetterPhotoBtn == null) {
        break missingId;
      }

      id = R.id.future_letter_privacyBtn;
      Spinner futureLetterPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (futureLetterPrivacyBtn == null) {
        break missingId;
      }

      id = R.id.future_letter_videoBtn;
      PressImageView futureLetterVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (futureLetterVideoBtn == null) {
        break missingId;
      }

      id = R.id.richEditorView;
      RichEditorView richEditorView = ViewBindings.findChildViewById(rootView, id);
      if (richEditorView == null) {
        break missingId;
      }

      // rootView and futuerLetterWriteRoot receive the same object, so getRoot and the field
      // return one view.
      return new ActivityFutureLetterWriteBinding((LinearLayout) rootView, futuerLetterWriteRoot,
          futureLetterAudioBtn, futureLetterPhotoBtn, futureLetterPrivacyBtn, futureLetterVideoBtn,
          richEditorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
