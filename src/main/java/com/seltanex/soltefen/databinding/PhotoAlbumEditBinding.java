/*
 * Collects the twenty-three child views of photo_album_edit under a RelativeLayout root: buttons,
 * text views, an EditText, two RecyclerViews, a ViewPager and several nested layouts. Callers get
 * an instance through bind, either directly or through one of the inflate methods, and then reach
 * each child through its public final field instead of searching the tree again. bind checks each
 * id in a fixed order and stops at the first absent one, so either every field is filled or no
 * instance is created. The constructor sets each field once and nothing reassigns it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;

public final class PhotoAlbumEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addPhoto;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView done;

  @NonNull
  public final RelativeLayout dragToDelete;

  @NonNull
  public final RelativeLayout editGuide;

  /**
   * A Button, not a text field; the field holding the EditText is textEditor.
   */
  @NonNull
  public final Button editText;

  @NonNull
  public final TextView editTextCancel;

  @NonNull
  public final TextView editTextDone;

  @NonNull
  public final FrameLayout editTextGuide;

  @NonNull
  public final RelativeLayout editTextLayout;

  @NonNull
  public final FrameLayout editTextMessageLayout;

  /**
   * One of the two RecyclerViews here; the binding sets no adapter or layout manager on it, so the
   * caller has to supply them.
   */
  @NonNull
  public final RecyclerView editTextStoryList;

  @NonNull
  public final LinearLayout editTextStoryListLayout;

  @NonNull
  public final RelativeLayout editTextTitleBar;

  @NonNull
  public final RecyclerView formatList;

  @NonNull
  public final TextView guideDone;

  @NonNull
  public final TextView guideText1;

  @NonNull
  public final TextView guideText2;

  @NonNull
  public final EditText textEditor;

  @NonNull
  public final TextView textEditorCounter;

  @NonNull
  public final TextView textEditorHint;

  @NonNull
  public final RelativeLayout toolbarRight;

  /**
   * The androidx.viewpager ViewPager; the binding sets no adapter on it either.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes the root plus the children in the same order bind finds them; because it is private, the
   * non-null guarantee rests on bind.
   */
  private PhotoAlbumEditBinding(@NonNull RelativeLayout rootView, @NonNull Button addPhoto,
      @NonNull ImageView delete, @NonNull TextView done, @NonNull RelativeLayout dragToDelete,
      @NonNull RelativeLayout editGuide, @NonNull Button editText,
      @NonNull TextView editTextCancel, @NonNull TextView editTextDone,
      @NonNull FrameLayout editTextGuide, @NonNull RelativeLayout editTextLayout,
      @NonNull FrameLayout editTextMessageLayout, @NonNull RecyclerView editTextStoryList,
      @NonNull LinearLayout editTextStoryListLayout, @NonNull RelativeLayout editTextTitleBar,
      @NonNull RecyclerView formatList, @NonNull TextView guideDone,
      @NonNull TextView guideText1, @NonNull TextView guideText2, @NonNull EditText textEditor,
      @NonNull TextView textEditorCounter, @NonNull TextView textEditorHint,
      @NonNull RelativeLayout toolbarRight, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.delete = delete;
    this.done = done;
    this.dragToDelete = dragToDelete;
    this.editGuide = editGuide;
    this.editText = editText;
    this.editTextCancel = editTextCancel;
    this.editTextDone = editTextDone;
    this.editTextGuide = editTextGuide;
    this.editTextLayout = editTextLayout;
    this.editTextMessageLayout = editTextMessageLayout;
    this.editTextStoryList = editTextStoryList;
    this.editTextStoryListLayout = editTextStoryListLayout;
    this.editTextTitleBar = editTextTitleBar;
    this.formatList = formatList;
    this.guideDone = guideDone;
    this.guideText1 = guideText1;
    this.guideText2 = guideText2;
    this.textEditor = textEditor;
    this.textEditorCounter = textEditorCounter;
    this.textEditorHint = textEditorHint;
    this.toolbarRight = toolbarRight;
    this.viewPager = viewPager;
  }

  /**
   * Returns the view that was passed to bind, on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the RelativeLayout root gets no container layout parameters
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root; adding to parent happens
    // afterwards and only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.photo_album_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each of the twenty-three lookups follows the same pattern: assign id, search beneath
    // rootView, and break out on null. Assigning id before the search is what tells the code after
    // the block which lookup failed.
    missingId: {
      id = R.id.add_photo;
      // The lookup is generic and the type comes from the assignment, so a view with this id that
      // is not a Button throws ClassCastException instead of being reported as missing; the same
      // holds for every lookup below.
      Button addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.drag_to_delete;
      RelativeLayout dragToDelete = ViewBindings.findChildViewById(rootView, id);
      if (dragToDelete == null) {
        break missingId;
      }

      id = R.id.edit_guide;
      RelativeLayout editGuide = ViewBindings.findChildViewById(rootView, id);
      if (editGuide == null) {
        break missingId;
      }

      id = R.id.edit_text;
      Button editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_cancel;
      TextView editTextCancel = ViewBindings.findChildViewById(rootView, id);
      if (editTextCancel == null) {
        break missingId;
      }

      id = R.id.edit_text_done;
      TextView editTextDone = ViewBindings.findChildViewById(rootView, id);
      if (editTextDone == null) {
        break missingId;
      }

      id = R.id.edit_text_guide;
      FrameLayout editTextGuide = ViewBindings.findChildViewById(rootView, id);
      if (editTextGuide == null) {
        break missingId;
      }

      id = R.id.edit_text_layout;
      RelativeLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_message_layout;
      FrameLayout editTextMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessageLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_story_list;
      RecyclerView editTextStoryList = ViewBindings.findChildViewById(rootView, id);
      if (editTextStoryList == null) {
        break missingId;
      }

      id = R.id.edit_text_story_list_layout;
      LinearLayout editTextStoryListLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextStoryListLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_title_bar;
      RelativeLayout editTextTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitleBar == null) {
        break missingId;
      }

      id = R.id.format_list;
      RecyclerView formatList = ViewBindings.findChildViewById(rootView, id);
      if (formatList == null) {
        break missingId;
      }

      id = R.id.guide_done;
      TextView guideDone = ViewBindings.findChildViewById(rootView, id);
      if (guideDone == null) {
        break missingId;
      }

      id = R.id.guide_text_1;
      TextView guideText1 = ViewBindings.findChildViewById(rootView, id);
      if (guideText1 == null) {
        break missingId;
      }

      id = R.id.guide_text_2;
      TextView guideText2 = ViewBindings.findChildViewById(rootView, id);
      if (guideText2 == null) {
        break missingId;
      }

      id = R.id.text_editor;
      EditText textEditor = ViewBindings.findChildViewById(rootView, id);
      if (textEditor == null) {
        break missingId;
      }

      id = R.id.text_editor_counter;
      TextView textEditorCounter = ViewBindings.findChildViewById(rootView, id);
      if (textEditorCounter == null) {
        break missingId;
      }

      id = R.id.text_editor_hint;
      TextView textEditorHint = ViewBindings.findChildViewById(rootView, id);
      if (textEditorHint == null) {
        break missingId;
      }

      id = R.id.toolbar_right;
      RelativeLayout toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      // This is the last lookup, so a tree that lacks only view_pager still runs all twenty-two
      // earlier searches before it fails.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every local is non-null at this point; rootView must also be a RelativeLayout for the cast
      // to succeed.
      return new PhotoAlbumEditBinding((RelativeLayout) rootView, addPhoto, delete, done,
          dragToDelete, editGuide, editText, editTextCancel, editTextDone, editTextGuide,
          editTextLayout, editTextMessageLayout, editTextStoryList, editTextStoryListLayout,
          editTextTitleBar, formatList, guideDone, guideText1, guideText2, textEditor,
          textEditorCounter, textEditorHint, toolbarRight, viewPager);
    }
    // Reached only through a break. For example, if add_photo and delete are present but done is
    // absent, id equals R.id.done and the message names it, even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers cannot tell it apart from a
    // null argument by exception type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
