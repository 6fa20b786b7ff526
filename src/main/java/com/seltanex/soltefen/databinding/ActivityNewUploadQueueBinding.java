/*
 * Binds the activity_new_upload_queue layout, exposing twenty-two views as non-null fields:
 * buttons, containers, texts, a SeekBar, a RecyclerView, a ViewStub and a plain divider View.
 * Callers get an instance from inflate, which inflates the layout and passes its root to bind, or
 * from bind on an existing root. bind resolves twenty-one children by id one after another and
 * takes the root itself for uploadQueueRoot. The holder therefore exists only once every view has
 * been found, and a missing one ends the lookup with a NullPointerException naming its id. All
 * fields are final and are set once in the private constructor.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityNewUploadQueueBinding implements ViewBinding {
  /**
   * The same object as uploadQueueRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.btnBack, a camel-case id among snake-case neighbours. The layout must keep
   * that exact id for the first lookup to succeed.
   */
  @NonNull
  public final PressImageView btnBack;

  @NonNull
  public final PressImageView btnCancel;

  @NonNull
  public final PressImageView btnStartOrPause;

  @NonNull
  public final ConstraintLayout clAiUpload;

  @NonNull
  public final ConstraintLayout clUploadError;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the ViewStub itself. Once a caller inflates the stub, the stub is replaced in the
   * hierarchy by its inflated layout, and this field keeps pointing at the detached stub.
   */
  @NonNull
  public final ViewStub stubPermission;

  @NonNull
  public final TextView tvAiMessage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final RelativeLayout uploadQueueAb;

  @NonNull
  public final LinearLayout uploadQueueBottomMenu;

  @NonNull
  public final TextView uploadQueueDebugCount;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View uploadQueueDivider;

  @NonNull
  public final ConstraintLayout uploadQueueHeaderPbRoot;

  @NonNull
  public final CardView uploadQueueHeaderRoot;

  @NonNull
  public final SeekBar uploadQueuePb;

  @NonNull
  public final PressTextView uploadQueuePrivacyBtn;

  /**
   * Not a child lookup: bind assigns the root view here, so this field and getRoot return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout uploadQueueRoot;

  @NonNull
  public final PressTextView uploadQueueSettingBtn;

  @NonNull
  public final TextView uploadQueueSpeedTv;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private ActivityNewUploadQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView btnBack, @NonNull PressImageView btnCancel,
      @NonNull PressImageView btnStartOrPause, @NonNull ConstraintLayout clAiUpload,
      @NonNull ConstraintLayout clUploadError, @NonNull RecyclerView recyclerView,
      @NonNull ViewStub stubPermission, @NonNull TextView tvAiMessage,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvProgress, @NonNull TextView tvUpload,
      @NonNull RelativeLayout uploadQueueAb, @NonNull LinearLayout uploadQueueBottomMenu,
      @NonNull TextView uploadQueueDebugCount, @NonNull View uploadQueueDivider,
      @NonNull ConstraintLayout uploadQueueHeaderPbRoot, @NonNull CardView uploadQueueHeaderRoot,
      @NonNull SeekBar uploadQueuePb, @NonNull PressTextView uploadQueuePrivacyBtn,
      @NonNull ConstraintLayout uploadQueueRoot, @NonNull PressTextView uploadQueueSettingBtn,
      @NonNull TextView uploadQueueSpeedTv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnStartOrPause = btnStartOrPause;
    this.clAiUpload = clAiUpload;
    this.clUploadError = clUploadError;
    this.recyclerView = recyclerView;
    this.stubPermission = stubPermission;
    this.tvAiMessage = tvAiMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.tvProgress = tvProgress;
    this.tvUpload = tvUpload;
    this.uploadQueueAb = uploadQueueAb;
    this.uploadQueueBottomMenu = uploadQueueBottomMenu;
    this.uploadQueueDebugCount = uploadQueueDebugCount;
    this.uploadQueueDivider = uploadQueueDivider;
    this.uploadQueueHeaderPbRoot = uploadQueueHeaderPbRoot;
    this.uploadQueueHeaderRoot = uploadQueueHeaderRoot;
    this.uploadQueuePb = uploadQueuePb;
    this.uploadQueuePrivacyBtn = uploadQueuePrivacyBtn;
    this.uploadQueueRoot = uploadQueueRoot;
    this.uploadQueueSettingBtn = uploadQueueSettingBtn;
    this.uploadQueueSpeedTv = uploadQueueSpeedTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUploadQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUploadQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root of the inflated layout, not parent, is what bind receives.
    // parent is still used to generate matching layout params.
    View root = inflater.inflate(R.layout.activity_new_upload_queue, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUploadQueueBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Every lookup searches the root's descendants, and the order here decides which missing id
      // is reported first; btnBack is checked before all others.
      PressImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      PressImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start_or_pause;
      PressImageView btnStartOrPause = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrPause == null) {
        break missingId;
      }

      id = R.id.cl_ai_upload;
      ConstraintLayout clAiUpload = ViewBindings.findChildViewById(rootView, id);
      if (clAiUpload == null) {
        break missingId;
      }

      id = R.id.cl_upload_error;
      ConstraintLayout clUploadError = ViewBindings.findChildViewById(rootView, id);
      if (clUploadError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stub_permission;
      // A ViewStub can only be found while it is still in the hierarchy. Binding a root after the
      // stub has been inflated fails here, with stub_permission in the message.
      ViewStub stubPermission = ViewBindings.findChildViewById(rootView, id);
      if (stubPermission == null) {
        break missingId;
      }

      id = R.id.tv_ai_message;
      TextView tvAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAiMessage == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.upload_queue_ab;
      RelativeLayout uploadQueueAb = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueAb == null) {
        break missingId;
      }

      id = R.id.upload_queue_bottom_menu;
      LinearLayout uploadQueueBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueBottomMenu == null) {
        break missingId;
      }

      id = R.id.upload_queue_debug_count;
      TextView uploadQueueDebugCount = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueDebugCount == null) {
        break missingId;
      }

      id = R.id.upload_queue_divider;
      // Any View type matches this local, so this check only tests that the divider is present.
      View uploadQueueDivider = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueDivider == null) {
        break missingId;
      }

      id = R.id.upload_queue_header_pb_root;
      ConstraintLayout uploadQueueHeaderPbRoot = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueHeaderPbRoot == null) {
        break missingId;
      }

      id = R.id.upload_queue_header_root;
      CardView uploadQueueHeaderRoot = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueHeaderRoot == null) {
        break missingId;
      }

      id = R.id.upload_queue_pb;
      SeekBar uploadQueuePb = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueuePb == null) {
        break missingId;
      }

      id = R.id.upload_queue_privacy_btn;
      PressTextView uploadQueuePrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueuePrivacyBtn == null) {
        break missingId;
      }

      // The cast sits between the privacy and setting lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, before upload_queue_setting_btn and
      // upload_queue_speed_tv are checked.
      ConstraintLayout uploadQueueRoot = (ConstraintLayout) rootView;

      id = R.id.upload_queue_setting_btn;
      PressTextView uploadQueueSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueSettingBtn == null) {
        break missingId;
      }

      id = R.id.upload_queue_speed_tv;
      TextView uploadQueueSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueSpeedTv == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once, through uploadQueueRoot, as the
      // public field.
      return new ActivityNewUploadQueueBinding((ConstraintLayout) rootView, btnBack, btnCancel,
          btnStartOrPause, clAiUpload, clUploadError, recyclerView, stubPermission, tvAiMessage,
          tvErrorMessage, tvProgress, tvUpload, uploadQueueAb, uploadQueueBottomMenu,
          uploadQueueDebugCount, uploadQueueDivider, uploadQueueHeaderPbRoot, uploadQueueHeaderRoot,
          uploadQueuePb, uploadQueuePrivacyBtn, uploadQueueRoot, uploadQueueSettingBtn,
          uploadQueueSpeedTv);
    }
    // Reached only by a break. For example, if only tv_progress is absent, the lookups stop after
    // tv_error_message, and the message ends in id/tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
