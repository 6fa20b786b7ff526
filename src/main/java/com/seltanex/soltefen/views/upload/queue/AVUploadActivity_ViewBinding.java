// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.upload.queue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.album.PrivacyBar;
import com.seltanex.soltefen.widgets.DrawerLayout.AVVPScroll;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.RoundImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AVUploadActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AVUploadActivity target;

  private View view7f0a038f;

  private View view7f0a038b;

  private View view7f0a0392;

  private View view7f0a0394;

  private View view7f0a0396;

  private View view7f0a0397;

  private View view7f0a0385;

  private View view7f0a0386;

  private View view7f0a0388;

  private View view7f0a0387;

  private View view7f0a0383;

  private View view7f0a03a5;

  private View view7f0a038a;

  private View view7f0a038c;

  @UiThread
  public AVUploadActivity_ViewBinding(AVUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AVUploadActivity_ViewBinding(final AVUploadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.av_upload_rightBtn, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = Utils.castView(view, R.id.av_upload_rightBtn, "field 'mRightBtn'", ImageView.class);
    view7f0a038f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_closeBtn, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = Utils.castView(view, R.id.av_upload_closeBtn, "field 'mLeftBtn'", ImageView.class);
    view7f0a038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.av_upload_titleTV, "field 'mTitleTV'", TextView.class);
    target.tabRoot = Utils.findRequiredViewAsType(source, R.id.av_upload_tabRoot, "field 'tabRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.av_upload_tab0, "field 'tab0' and method 'onClick'");
    target.tab0 = Utils.castView(view, R.id.av_upload_tab0, "field 'tab0'", TextView.class);
    view7f0a0392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = Utils.castView(view, R.id.av_upload_tab1, "field 'tab1'", TextView.class);
    view7f0a0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.av_upload_tab2, "field 'tab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.av_upload_tab3, "field 'tab3' and method 'onClick'");
    target.tab3 = Utils.castView(view, R.id.av_upload_tab3, "field 'tab3'", TextView.class);
    view7f0a0396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_tab4, "field 'tab4' and method 'onClick'");
    target.tab4 = Utils.castView(view, R.id.av_upload_tab4, "field 'tab4'", TextView.class);
    view7f0a0397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAudioToTextRoot = Utils.findRequiredViewAsType(source, R.id.av_upload_audioToTextRoot, "field 'mAudioToTextRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextBtn, "field 'mAudioToTextBtn' and method 'onClick'");
    target.mAudioToTextBtn = Utils.castView(view, R.id.av_upload_audioToTextBtn, "field 'mAudioToTextBtn'", TextView.class);
    view7f0a0385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextBtn2, "field 'mAudioToTextBtn2' and method 'onClick'");
    target.mAudioToTextBtn2 = Utils.castView(view, R.id.av_upload_audioToTextBtn2, "field 'mAudioToTextBtn2'", TextView.class);
    view7f0a0386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextEnableBtn, "field 'mAudioToTextEnableBtn' and method 'onClick'");
    target.mAudioToTextEnableBtn = Utils.castView(view, R.id.av_upload_audioToTextEnableBtn, "field 'mAudioToTextEnableBtn'", TextView.class);
    view7f0a0388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_audioToTextDisableBtn, "field 'mAudioToTextDisableBtn' and method 'onClick'");
    target.mAudioToTextDisableBtn = Utils.castView(view, R.id.av_upload_audioToTextDisableBtn, "field 'mAudioToTextDisableBtn'", TextView.class);
    view7f0a0387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statePB = Utils.findRequiredViewAsType(source, R.id.av_upload_state_pw, "field 'statePB'", ProgressWheel.class);
    target.audioRecordingBtn = Utils.findRequiredViewAsType(source, R.id.av_recording_a_btn, "field 'audioRecordingBtn'", ImageView.class);
    target.audioRecordingBG = Utils.findRequiredViewAsType(source, R.id.av_recording_b_btn, "field 'audioRecordingBG'", ImageView.class);
    target.mPhotoPreview = Utils.findRequiredViewAsType(source, R.id.av_photo_preview, "field 'mPhotoPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.av_recording_btn, "field 'recordingRoot' and method 'onClick'");
    target.recordingRoot = Utils.castView(view, R.id.av_recording_btn, "field 'recordingRoot'", FrameLayout.class);
    view7f0a0383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.uploadingStateCIV = Utils.findRequiredView(source, R.id.av_recording_c, "field 'uploadingStateCIV'");
    target.mPrivacyBar = Utils.findRequiredViewAsType(source, R.id.av_upload_privacyBar, "field 'mPrivacyBar'", PrivacyBar.class);
    target.mPrivacyBarBG = Utils.findRequiredView(source, R.id.av_upload_privacyBarBG, "field 'mPrivacyBarBG'");
    view = Utils.findRequiredView(source, R.id.av_uploading_stateRoot, "field 'uploadingStateRoot' and method 'onClick'");
    target.uploadingStateRoot = Utils.castView(view, R.id.av_uploading_stateRoot, "field 'uploadingStateRoot'", FrameLayout.class);
    view7f0a03a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.uploadingStateIV = Utils.findRequiredViewAsType(source, R.id.av_uploading_stateIV, "field 'uploadingStateIV'", RoundImageView.class);
    target.mWheel = Utils.findRequiredViewAsType(source, R.id.av_uploading_pw, "field 'mWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.av_upload_cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.av_upload_cancelBtn, "field 'cancelBtn'", ImageView.class);
    view7f0a038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_upload_doneBtn, "field 'doneBtn' and method 'onClick'");
    target.doneBtn = Utils.castView(view, R.id.av_upload_doneBtn, "field 'doneBtn'", ImageView.class);
    view7f0a038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVP = Utils.findRequiredViewAsType(source, R.id.av_upload_vp, "field 'mVP'", AVVPScroll.class);
  }

  @Override
  public void unbind() {
    AVUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightBtn = null;
    target.mLeftBtn = null;
    target.mTitleTV = null;
    target.tabRoot = null;
    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.mAudioToTextRoot = null;
    target.mAudioToTextBtn = null;
    target.mAudioToTextBtn2 = null;
    target.mAudioToTextEnableBtn = null;
    target.mAudioToTextDisableBtn = null;
    target.statePB = null;
    target.audioRecordingBtn = null;
    target.audioRecordingBG = null;
    target.mPhotoPreview = null;
    target.recordingRoot = null;
    target.uploadingStateCIV = null;
    target.mPrivacyBar = null;
    target.mPrivacyBarBG = null;
    target.uploadingStateRoot = null;
    target.uploadingStateIV = null;
    target.mWheel = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.mVP = null;

    view7f0a038f.setOnClickListener(null);
    view7f0a038f = null;
    view7f0a038b.setOnClickListener(null);
    view7f0a038b = null;
    view7f0a0392.setOnClickListener(null);
    view7f0a0392 = null;
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
    view7f0a0397.setOnClickListener(null);
    view7f0a0397 = null;
    view7f0a0385.setOnClickListener(null);
    view7f0a0385 = null;
    view7f0a0386.setOnClickListener(null);
    view7f0a0386 = null;
    view7f0a0388.setOnClickListener(null);
    view7f0a0388 = null;
    view7f0a0387.setOnClickListener(null);
    view7f0a0387 = null;
    view7f0a0383.setOnClickListener(null);
    view7f0a0383 = null;
    view7f0a03a5.setOnClickListener(null);
    view7f0a03a5 = null;
    view7f0a038a.setOnClickListener(null);
    view7f0a038a = null;
    view7f0a038c.setOnClickListener(null);
    view7f0a038c = null;

    super.unbind();
  }
}
