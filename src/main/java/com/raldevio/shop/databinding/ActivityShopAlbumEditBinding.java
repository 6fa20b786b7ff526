/*
 * Gives typed access to the twenty-three views of the activity_shop_album_edit layout, whose root
 * is a RelativeLayout. The views include two RecyclerViews, a ViewPager, one EditText and several
 * buttons, labels and containers. Either inflate overload builds the tree and passes its root to
 * bind. bind resolves each id in a fixed sequence, stops at the first one it cannot find, and
 * turns that id into a readable name for the exception. A binding therefore exists only when every
 * view is present. Its public fields are final and are set once by the private constructor.
 */
package com.raldevio.shop.databinding;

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

import com.raldevio.shop.R;

public final class ActivityShopAlbumEditBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows the View of the ViewBinding interface
   * to RelativeLayout.
   */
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

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow the same order as the fields and as the call in bind. Many neighbours share
   * a type, for example editTextCancel and editTextDone, or guideDone, guideText1 and guideText2.
   * Reordering them compiles but wires fields to the wrong views.
   */
  private ActivityShopAlbumEditBinding(@NonNull RelativeLayout rootView, @NonNull Button addPhoto,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopAlbumEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attaching, so the caller places the
    // returned root itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater, so the inflater always returns the layout
    // root and never the parent. That is what bind needs to find the children and cast the root.
    View root = inflater.inflate(R.layout.activity_shop_album_edit, parent, false);
    // When this is true, parent has to be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopAlbumEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Ids are checked alphabetically, from add_photo to view_pager, so with several views absent
    // only the earliest in that order is reported and the rest are never looked up.
    missingId: {
      id = R.id.add_photo;
      // The generic result is cast to the declared local type on assignment. A view that exists
      // under this id but has another class throws ClassCastException here rather than taking the
      // missing-id path.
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

      // In this layout edit_text is a Button. The text input is the EditText found under
      // text_editor.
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

      // The two lists, edit_text_story_list and format_list, are separate RecyclerViews with their
      // own ids and fields, so each needs its own adapter from the caller.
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

      // The only EditText among the twenty-three views. The counter and hint TextViews are looked
      // up right after it.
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

      id = R.id.view_pager;
      // The last lookup. Passing this check means all twenty-three views were found.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast must match the root element of activity_shop_album_edit. The
      // twenty-three views are passed in the constructor's parameter order.
      return new ActivityShopAlbumEditBinding((RelativeLayout) rootView, addPhoto, delete, done,
          dragToDelete, editGuide, editText, editTextCancel, editTextDone, editTextGuide,
          editTextLayout, editTextMessageLayout, editTextStoryList, editTextStoryListLayout,
          editTextTitleBar, formatList, guideDone, guideText1, guideText2, textEditor,
          textEditorCounter, textEditorHint, toolbarRight, viewPager);
    }
    // getResourceName gives the package:type/name form for the message, e.g.
    // com.raldevio.shop:id/add_photo when add_photo is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException rather than a custom type, so code that wants
    // to handle a missing view must catch that. The message is the fixed prefix followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
