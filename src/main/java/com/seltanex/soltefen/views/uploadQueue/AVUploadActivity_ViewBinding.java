/*
 * Connects the upload activity's layout to its view fields and sends clicks from fourteen of those
 * views to the activity's single onClick method. The constructor looks up each view under the
 * source view, assigns it to the activity, and keeps every clickable view in its own field. unbind
 * later relies on those fields to remove each listener, after it has set the activity's view
 * fields to null. The parent binding runs first on bind and last on unbind.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DrawerLayout.AVVPScroll;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.views.album.PrivacyBar;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AVUploadActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * The activity being bound. It stays non-null from construction until unbind, and unbind uses it
   * to detect a second call.
   */
  private AVUploadActivity target;

  /**
   * Each of these fields keeps one clickable view, so that unbind can remove the listener set
   * here; views that only get a field assignment are not kept.
   */
  private View view2131296447;

  private View view2131296442;

  private View view2131296443;

  private View view2131296451;

  private View view2131296440;

  private View view2131296441;

  private View view2131296453;

  private View view2131296454;

  private View view2131296456;

  private View view2131296457;

  private View view2131296438;

  private View view2131296463;

  private View view2131296446;

  private View view2131296448;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the activity's
   * whole window.
   */
  @UiThread
  public AVUploadActivity_ViewBinding(AVUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id that is missing under source makes Butter Knife throw IllegalStateException,
   * using the quoted field text as the message. The failure therefore names the field rather than
   * showing up later as a null view.
   */
  @UiThread
  public AVUploadActivity_ViewBinding(final AVUploadActivity target, View source) {
    // The parent constructor runs before any lookup here, so the toolbar bindings from the base
    // class are already in place when this class assigns its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Finds the view and casts it in one call; a view of another class fails at bind time with the
    // same kind of exception.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.av_upload_titleTV, "field 'mTitleTV'", TextView.class);
    // Clickable views are found as a plain View first, so the same reference can be cast for the
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.av_upload_closeBtn, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = Utils.castView(view, R.id.av_upload_closeBtn, "field 'mLeftBtn'", ImageView.class);
    // Without this stored reference unbind could not detach the listener, and the anonymous
    // listener would keep holding the activity.
    view2131296447 = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first one
    // has been handled, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onClick method, which has to tell them apart using
        // the view passed in, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_rightBtn, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = Utils.castView(view, R.id.av_upload_rightBtn, "field 'mRightBtn'", ImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAudioToTextRoot = Utils.findRequiredViewAsType(source, R.id.av_upload_audioToTextRoot, "field 'mAudioToTextRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextDisableBtn, "field 'mAudioToTextDisableBtn' and method 'onClick'");
    target.mAudioToTextDisableBtn = Utils.castView(view, R.id.av_upload_audioToTextDisableBtn, "field 'mAudioToTextDisableBtn'", TextView.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextEnableBtn, "field 'mAudioToTextEnableBtn' and method 'onClick'");
    target.mAudioToTextEnableBtn = Utils.castView(view, R.id.av_upload_audioToTextEnableBtn, "field 'mAudioToTextEnableBtn'", TextView.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextBtn, "field 'mAudioToTextBtn' and method 'onClick'");
    target.mAudioToTextBtn = Utils.castView(view, R.id.av_upload_audioToTextBtn, "field 'mAudioToTextBtn'", TextView.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextBtn2, "field 'mAudioToTextBtn2' and method 'onClick'");
    target.mAudioToTextBtn2 = Utils.castView(view, R.id.av_upload_audioToTextBtn2, "field 'mAudioToTextBtn2'", TextView.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress wheel and the tab row are bound only as fields; they get no click listener, so
    // taps on them never reach onClick.
    target.mWheel = Utils.findRequiredViewAsType(source, R.id.av_uploading_pw, "field 'mWheel'", ProgressWheel.class);
    target.tabRoot = Utils.findRequiredViewAsType(source, R.id.av_upload_tabRoot, "field 'tabRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.av_upload_tab0, "field 'tab0' and method 'onClick'");
    target.tab0 = Utils.castView(view, R.id.av_upload_tab0, "field 'tab0'", TextView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = Utils.castView(view, R.id.av_upload_tab1, "field 'tab1'", TextView.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tab2 is the only tab without a listener, so tapping it does not call onClick, unlike tab0,
    // tab1, tab3 and tab4.
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.av_upload_tab2, "field 'tab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.av_upload_tab3, "field 'tab3' and method 'onClick'");
    target.tab3 = Utils.castView(view, R.id.av_upload_tab3, "field 'tab3'", TextView.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_tab4, "field 'tab4' and method 'onClick'");
    target.tab4 = Utils.castView(view, R.id.av_upload_tab4, "field 'tab4'", TextView.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.statePB = Utils.findRequiredViewAsType(source, R.id.av_upload_state_pw, "field 'statePB'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.av_recording_btn, "field 'recordingRoot' and method 'onClick'");
    target.recordingRoot = Utils.castView(view, R.id.av_recording_btn, "field 'recordingRoot'", FrameLayout.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.audioRecordingBG = Utils.findRequiredViewAsType(source, R.id.av_recording_b_btn, "field 'audioRecordingBG'", ImageView.class);
    target.audioRecordingBtn = Utils.findRequiredViewAsType(source, R.id.av_recording_a_btn, "field 'audioRecordingBtn'", ImageView.class);
    target.uploadingStateIV = Utils.findRequiredViewAsType(source, R.id.av_uploading_stateIV, "field 'uploadingStateIV'", RoundImageView.class);
    // This lookup has no class argument, so the field receives a plain View with no cast check.
    target.uploadingStateCIV = Utils.findRequiredView(source, R.id.av_recording_c, "field 'uploadingStateCIV'");
    view = Utils.findRequiredView(source, R.id.av_uploading_stateRoot, "field 'uploadingStateRoot' and method 'onClick'");
    target.uploadingStateRoot = Utils.castView(view, R.id.av_uploading_stateRoot, "field 'uploadingStateRoot'", FrameLayout.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.av_upload_cancelBtn, "field 'cancelBtn'", ImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_doneBtn, "field 'doneBtn' and method 'onClick'");
    target.doneBtn = Utils.castView(view, R.id.av_upload_doneBtn, "field 'doneBtn'", ImageView.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is also bound as a plain View, while the privacy bar beside it must be a
    // PrivacyBar.
    target.mPrivacyBarBG = Utils.findRequiredView(source, R.id.av_upload_privacyBarBG, "field 'mPrivacyBarBG'");
    target.mPrivacyBar = Utils.findRequiredViewAsType(source, R.id.av_upload_privacyBar, "field 'mPrivacyBar'", PrivacyBar.class);
    target.mPhotoPreview = Utils.findRequiredViewAsType(source, R.id.av_photo_preview, "field 'mPhotoPreview'", ImageView.class);
    // The pager lookup requires an AVVPScroll; any other view class under this id makes binding
    // fail.
    target.mVP = Utils.findRequiredViewAsType(source, R.id.av_upload_vp, "field 'mVP'", AVVPScroll.class);
  }

  /**
   * Must run on the same instance that did the binding, and at most once.
   */
  @Override
  public void unbind() {
    AVUploadActivity target = this.target;
    // A second call finds target already null and throws, so the listeners are never detached
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the work below means that if a later step throws, a retry fails
    // fast instead of repeating half-finished cleanup.
    this.target = null;

    // Sets all twenty-eight view fields on the activity to null, so the activity no longer refers
    // to views from the old layout.
    target.mTitleTV = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mAudioToTextRoot = null;
    target.mAudioToTextDisableBtn = null;
    target.mAudioToTextEnableBtn = null;
    target.mAudioToTextBtn = null;
    target.mAudioToTextBtn2 = null;
    target.mWheel = null;
    target.tabRoot = null;
    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.statePB = null;
    target.recordingRoot = null;
    target.audioRecordingBG = null;
    target.audioRecordingBtn = null;
    target.uploadingStateIV = null;
    target.uploadingStateCIV = null;
    target.uploadingStateRoot = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.mPrivacyBarBG = null;
    target.mPrivacyBar = null;
    target.mPhotoPreview = null;
    target.mVP = null;

    // Each stored view loses its listener before its field is cleared. This breaks the link from
    // the view back to the activity that the listener captured.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;

    // The parent unbind runs last, matching the constructor where the parent ran first, so the
    // base class clears its toolbar bindings after this class is done.
    super.unbind();
  }
}
