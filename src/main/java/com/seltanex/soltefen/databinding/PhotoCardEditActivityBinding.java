/*
 * Wraps the photo card edit screen. inflate produces the RelativeLayout root, and bind then
 * resolves fourteen required children by id. It fails on the first one that is absent; otherwise
 * it stores every view in a final public field. Callers reach the buttons, the editor and its
 * counter, the two lists and the photo view through the returned object instead of repeated
 * lookups, and getRoot supplies the view to show.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.photocard.PhotoCardPhotoView;

/**
 * Each field is set once in the private constructor, so an instance only exists after bind has
 * found every child view.
 */
public final class PhotoCardEditActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChangePhoto;

  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final AppCompatImageView cancelEdit;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatImageView done;

  @NonNull
  public final AppCompatImageView doneEdit;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final RecyclerView editTextStoryList;

  @NonNull
  public final TextView editTextStoryListTitle;

  @NonNull
  public final PhotoCardPhotoView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textEditorCounter;

  /**
   * Private, so bind is the only way in, and bind passes a value here only after each lookup has
   * passed its null check.
   */
  private PhotoCardEditActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChangePhoto, @NonNull AppCompatImageView cancel,
      @NonNull AppCompatImageView cancelEdit, @NonNull TextView date,
      @NonNull AppCompatImageView done, @NonNull AppCompatImageView doneEdit,
      @NonNull EditText editText, @NonNull LinearLayout editTextLayout,
      @NonNull RecyclerView editTextStoryList, @NonNull TextView editTextStoryListTitle,
      @NonNull PhotoCardPhotoView image, @NonNull RecyclerView recyclerView, @NonNull TextView text,
      @NonNull TextView textEditorCounter) {
    this.rootView = rootView;
    this.btnChangePhoto = btnChangePhoto;
    this.cancel = cancel;
    this.cancelEdit = cancelEdit;
    this.date = date;
    this.done = done;
    this.doneEdit = doneEdit;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.editTextStoryList = editTextStoryList;
    this.editTextStoryListTitle = editTextStoryListTitle;
    this.image = image;
    this.recyclerView = recyclerView;
    this.text = text;
    this.textEditorCounter = textEditorCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container, so sizing
   * comes from whatever view the caller later adds it to.
   */
  @NonNull
  public static PhotoCardEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCardEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself instead of the parent, which is
    // what bind must receive. Attaching happens separately and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.photo_card_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCardEditActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    // Lookups run in field order, and the first absent id ends the search. For example, if both
    // cancel and text are missing, the search stops at cancel, three lookups in, and only cancel's
    // id is reported.
    missingId: {
      id = R.id.btn_change_photo;
      // The lookup's result type is inferred from the variable it is assigned to. A view that has
      // the right id but a different class therefore fails here with a ClassCastException, not
      // with the missing-view error.
      Button btnChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoto == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_edit;
      AppCompatImageView cancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (cancelEdit == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.done;
      AppCompatImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done_edit;
      AppCompatImageView doneEdit = ViewBindings.findChildViewById(rootView, id);
      if (doneEdit == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_layout;
      LinearLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_story_list;
      // This list and recyclerView below use the RecyclerView class imported at the top, so views
      // in the layout with these ids must be of that class.
      RecyclerView editTextStoryList = ViewBindings.findChildViewById(rootView, id);
      if (editTextStoryList == null) {
        break missingId;
      }

      id = R.id.edit_text_story_list_title;
      TextView editTextStoryListTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextStoryListTitle == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoCardPhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_editor_counter;
      TextView textEditorCounter = ViewBindings.findChildViewById(rootView, id);
      if (textEditorCounter == null) {
        break missingId;
      }

      // The root is cast only after all fourteen children are found, so a root that is not a
      // RelativeLayout is reported only when no child is missing.
      return new PhotoCardEditActivityBinding((RelativeLayout) rootView, btnChangePhoto, cancel,
          cancelEdit, date, done, doneEdit, editText, editTextLayout, editTextStoryList,
          editTextStoryListTitle, image, recyclerView, text, textEditorCounter);
    }
    // getResourceName turns the int id into its full resource name, of the form package:id/entry,
    // so the message names the view that is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
