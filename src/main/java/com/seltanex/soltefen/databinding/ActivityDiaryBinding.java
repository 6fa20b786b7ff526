/*
 * Binds the diary screen: a FrameLayout root plus fifteen required children, among them buttons, a
 * rich editor, a toolbar and a media area. The inflate overloads build the tree and pass its root
 * to bind. bind looks each child up by id in a fixed order and stops at the first one absent,
 * throwing with that id's resource name. When every lookup succeeds, it calls the private
 * constructor with all of them. The result is a binding whose view fields are set once and never
 * change afterwards.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;

public final class ActivityDiaryBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; this is the inflated tree's top view, not the
   * diaryActivityRoot field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All public view fields are final and set once in the constructor, and bind builds the object
   * only after every lookup returned non-null, so no field is null in a binding that bind returns.
   */
  @NonNull
  public final PressImageView diaryActivityAudioBtn;

  @NonNull
  public final ImageView diaryActivityAvatarIV;

  /**
   * Two separate required views share the back-button name: this PressTextView and the
   * PressImageView below, each with its own id.
   */
  @NonNull
  public final PressTextView diaryActivityBackBtn;

  @NonNull
  public final PressImageView diaryActivityBackBtnIv;

  @NonNull
  public final BravaVanCmtBar diaryActivityCmbBar;

  /**
   * Found by its own id from rootView, not from inside diaryActivityCmbBar, so bind does not
   * depend on how the two are nested.
   */
  @NonNull
  public final FrameLayout diaryActivityCmbBarRoot;

  @NonNull
  public final PressTextView diaryActivityDoneBtn;

  @NonNull
  public final PressImageView diaryActivityEditBtn;

  @NonNull
  public final PressImageView diaryActivityMoreBtn;

  @NonNull
  public final PressImageView diaryActivityPhotoBtn;

  @NonNull
  public final RichEditorView diaryActivityRichEV;

  /**
   * A RelativeLayout found by id below the root; it is a different view from rootView, which is
   * the FrameLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout diaryActivityRoot;

  @NonNull
  public final PressImageView diaryActivityVideoBtn;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RelativeLayout mediaLayout;

  /**
   * Private, so bind is the only way to get an instance; the parameters must stay in the same
   * order that bind passes them.
   */
  private ActivityDiaryBinding(@NonNull FrameLayout rootView,
      @NonNull PressImageView diaryActivityAudioBtn, @NonNull ImageView diaryActivityAvatarIV,
      @NonNull PressTextView diaryActivityBackBtn,
      @NonNull PressImageView diaryActivityBackBtnIv, @NonNull BravaVanCmtBar diaryActivityCmbBar,
      @NonNull FrameLayout diaryActivityCmbBarRoot, @NonNull PressTextView diaryActivityDoneBtn,
      @NonNull PressImageView diaryActivityEditBtn, @NonNull PressImageView diaryActivityMoreBtn,
      @NonNull PressImageView diaryActivityPhotoBtn, @NonNull RichEditorView diaryActivityRichEV,
      @NonNull RelativeLayout diaryActivityRoot, @NonNull PressImageView diaryActivityVideoBtn,
      @NonNull LinearLayout llToolbar, @NonNull RelativeLayout mediaLayout) {
    this.rootView = rootView;
    this.diaryActivityAudioBtn = diaryActivityAudioBtn;
    this.diaryActivityAvatarIV = diaryActivityAvatarIV;
    this.diaryActivityBackBtn = diaryActivityBackBtn;
    this.diaryActivityBackBtnIv = diaryActivityBackBtnIv;
    this.diaryActivityCmbBar = diaryActivityCmbBar;
    this.diaryActivityCmbBarRoot = diaryActivityCmbBarRoot;
    this.diaryActivityDoneBtn = diaryActivityDoneBtn;
    this.diaryActivityEditBtn = diaryActivityEditBtn;
    this.diaryActivityMoreBtn = diaryActivityMoreBtn;
    this.diaryActivityPhotoBtn = diaryActivityPhotoBtn;
    this.diaryActivityRichEV = diaryActivityRichEV;
    this.diaryActivityRoot = diaryActivityRoot;
    this.diaryActivityVideoBtn = diaryActivityVideoBtn;
    this.llToolbar = llToolbar;
    this.mediaLayout = mediaLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // The fifteen lookups run in id-name order and exit at the first null. For example, with
    // diary_activity_backBtn and media_layout both missing, the error names
    // diary_activity_backBtn, and the remaining ids are never searched.
    missingId: {
      // Each step sets `id` before its search, so at the break `id` still holds the id of the view
      // that came back null.
      id = R.id.diary_activity_audioBtn;
      PressImageView diaryActivityAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityAudioBtn == null) {
        break missingId;
      }

      id = R.id.diary_activity_avatarIV;
      ImageView diaryActivityAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityAvatarIV == null) {
        break missingId;
      }

      id = R.id.diary_activity_backBtn;
      PressTextView diaryActivityBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityBackBtn == null) {
        break missingId;
      }

      // Checked right after diary_activity_backBtn; a layout with only one of the two back-button
      // ids still fails bind.
      id = R.id.diary_activity_backBtn_iv;
      PressImageView diaryActivityBackBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityBackBtnIv == null) {
        break missingId;
      }

      id = R.id.diary_activity_cmb_bar;
      BravaVanCmtBar diaryActivityCmbBar = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityCmbBar == null) {
        break missingId;
      }

      id = R.id.diary_activity_cmb_bar_root;
      FrameLayout diaryActivityCmbBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityCmbBarRoot == null) {
        break missingId;
      }

      id = R.id.diary_activity_doneBtn;
      PressTextView diaryActivityDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityDoneBtn == null) {
        break missingId;
      }

      id = R.id.diary_activity_editBtn;
      PressImageView diaryActivityEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityEditBtn == null) {
        break missingId;
      }

      id = R.id.diary_activity_moreBtn;
      PressImageView diaryActivityMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityMoreBtn == null) {
        break missingId;
      }

      id = R.id.diary_activity_photoBtn;
      PressImageView diaryActivityPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityPhotoBtn == null) {
        break missingId;
      }

      id = R.id.diary_activity_richEV;
      RichEditorView diaryActivityRichEV = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityRichEV == null) {
        break missingId;
      }

      id = R.id.diary_activity_root;
      RelativeLayout diaryActivityRoot = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityRoot == null) {
        break missingId;
      }

      id = R.id.diary_activity_videoBtn;
      PressImageView diaryActivityVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityVideoBtn == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.media_layout;
      RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      // Runs only when all fifteen children were found; the cast needs the root to be a
      // FrameLayout, or ClassCastException is thrown.
      return new ActivityDiaryBinding((FrameLayout) rootView, diaryActivityAudioBtn,
          diaryActivityAvatarIV, diaryActivityBackBtn, diaryActivityBackBtnIv, diaryActivityCmbBar,
          diaryActivityCmbBarRoot, diaryActivityDoneBtn, diaryActivityEditBtn, diaryActivityMoreBtn,
          diaryActivityPhotoBtn, diaryActivityRichEV, diaryActivityRoot, diaryActivityVideoBtn,
          llToolbar, mediaLayout);
    }
    // getResourceName gives the package:id/name form, so the message shows which of the fifteen
    // ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
