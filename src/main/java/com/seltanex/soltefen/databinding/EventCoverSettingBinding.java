/*
 * Binds the event cover setting screen: inflate builds the view tree from
 * R.layout.event_cover_setting and hands its root to bind. bind looks up each required child by id
 * and keeps it in a final field, so callers reach the cancel and done buttons, three photo slots
 * with their delete buttons, and the empty tips text without repeated lookups. The constructor is
 * private, so a binding exists only once every view has been found. A missing view ends bind with
 * a NullPointerException that names the resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class EventCoverSettingBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot hands it out for
   * attaching or setting as content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressImageView eventCoverCancelBtn;

  @NonNull
  public final ImageView eventCoverDelete1Btn;

  @NonNull
  public final ImageView eventCoverDelete2Btn;

  @NonNull
  public final ImageView eventCoverDelete3Btn;

  @NonNull
  public final PressImageView eventCoverDoneBtn;

  /**
   * Each of the three photo slots pairs an ImageView with its RelativeLayout container and the
   * delete button of the same number, and all three slots must exist in the layout.
   */
  @NonNull
  public final ImageView eventCoverPhoto1IV;

  @NonNull
  public final RelativeLayout eventCoverPhoto1Root;

  @NonNull
  public final ImageView eventCoverPhoto2IV;

  @NonNull
  public final RelativeLayout eventCoverPhoto2Root;

  @NonNull
  public final ImageView eventCoverPhoto3IV;

  @NonNull
  public final RelativeLayout eventCoverPhoto3Root;

  @NonNull
  public final TextView eventCoverSettingEmptyTips;

  /**
   * Only stores references; every null check happens in bind before this runs.
   */
  private EventCoverSettingBinding(@NonNull LinearLayout rootView,
      @NonNull PressImageView eventCoverCancelBtn, @NonNull ImageView eventCoverDelete1Btn,
      @NonNull ImageView eventCoverDelete2Btn, @NonNull ImageView eventCoverDelete3Btn,
      @NonNull PressImageView eventCoverDoneBtn, @NonNull ImageView eventCoverPhoto1IV,
      @NonNull RelativeLayout eventCoverPhoto1Root, @NonNull ImageView eventCoverPhoto2IV,
      @NonNull RelativeLayout eventCoverPhoto2Root, @NonNull ImageView eventCoverPhoto3IV,
      @NonNull RelativeLayout eventCoverPhoto3Root, @NonNull TextView eventCoverSettingEmptyTips) {
    this.rootView = rootView;
    this.eventCoverCancelBtn = eventCoverCancelBtn;
    this.eventCoverDelete1Btn = eventCoverDelete1Btn;
    this.eventCoverDelete2Btn = eventCoverDelete2Btn;
    this.eventCoverDelete3Btn = eventCoverDelete3Btn;
    this.eventCoverDoneBtn = eventCoverDoneBtn;
    this.eventCoverPhoto1IV = eventCoverPhoto1IV;
    this.eventCoverPhoto1Root = eventCoverPhoto1Root;
    this.eventCoverPhoto2IV = eventCoverPhoto2IV;
    this.eventCoverPhoto2Root = eventCoverPhoto2Root;
    this.eventCoverPhoto3IV = eventCoverPhoto3IV;
    this.eventCoverPhoto3Root = eventCoverPhoto3Root;
    this.eventCoverSettingEmptyTips = eventCoverSettingEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventCoverSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventCoverSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams that fit parent, while
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.event_cover_setting, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventCoverSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return with id still holding the id that failed; for
    // example, if the cancel button is found but delete1 is not, the block ends with id equal to
    // R.id.event_cover_delete1Btn.
    missingId: {
      id = R.id.event_cover_cancelBtn;
      // A null result means no view with this id was found; the result type is inferred from the
      // variable, so a view of another class under this id throws ClassCastException instead.
      PressImageView eventCoverCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverCancelBtn == null) {
        break missingId;
      }

      id = R.id.event_cover_delete1Btn;
      ImageView eventCoverDelete1Btn = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverDelete1Btn == null) {
        break missingId;
      }

      id = R.id.event_cover_delete2Btn;
      ImageView eventCoverDelete2Btn = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverDelete2Btn == null) {
        break missingId;
      }

      id = R.id.event_cover_delete3Btn;
      ImageView eventCoverDelete3Btn = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverDelete3Btn == null) {
        break missingId;
      }

      id = R.id.event_cover_doneBtn;
      PressImageView eventCoverDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverDoneBtn == null) {
        break missingId;
      }

      id = R.id.event_cover_photo1IV;
      ImageView eventCoverPhoto1IV = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverPhoto1IV == null) {
        break missingId;
      }

      id = R.id.event_cover_photo1Root;
      RelativeLayout eventCoverPhoto1Root = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverPhoto1Root == null) {
        break missingId;
      }

      id = R.id.event_cover_photo2IV;
      ImageView eventCoverPhoto2IV = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverPhoto2IV == null) {
        break missingId;
      }

      id = R.id.event_cover_photo2Root;
      RelativeLayout eventCoverPhoto2Root = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverPhoto2Root == null) {
        break missingId;
      }

      id = R.id.event_cover_photo3IV;
      ImageView eventCoverPhoto3IV = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverPhoto3IV == null) {
        break missingId;
      }

      id = R.id.event_cover_photo3Root;
      RelativeLayout eventCoverPhoto3Root = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverPhoto3Root == null) {
        break missingId;
      }

      id = R.id.event_cover_setting_emptyTips;
      TextView eventCoverSettingEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverSettingEmptyTips == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new EventCoverSettingBinding((LinearLayout) rootView, eventCoverCancelBtn,
          eventCoverDelete1Btn, eventCoverDelete2Btn, eventCoverDelete3Btn, eventCoverDoneBtn,
          eventCoverPhoto1IV, eventCoverPhoto1Root, eventCoverPhoto2IV, eventCoverPhoto2Root,
          eventCoverPhoto3IV, eventCoverPhoto3Root, eventCoverSettingEmptyTips);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
