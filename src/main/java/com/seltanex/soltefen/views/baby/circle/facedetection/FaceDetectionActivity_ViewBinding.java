/*
 * Binds a FaceDetectionActivity to its inflated layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, attaches debounced click handlers that call the
 * activity's methods, and loads three strings from resources. The six View fields keep the
 * clickable views so unbind can detach their listeners. unbind clears every view field on the
 * activity and then removes the listeners, and a second call throws.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.scanRadar.ScanFaceRadarView;

public class FaceDetectionActivity_ViewBinding implements Unbinder {
  private FaceDetectionActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; the other five View fields play the
   * same role for their clickable views.
   */
  private View btnBackView;

  private View stopBtnView;

  private View manuallyUploadBtnView;

  private View nextBtnView;

  private View skipBtnView;

  private View chooseSkipView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set; every
   * lookup below is required and fails when its id is absent.
   */
  public FaceDetectionActivity_ViewBinding(FaceDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceDetectionActivity_ViewBinding(final FaceDetectionActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped so it can be cast into the activity's
    // field and also kept for unbind.
    View view;
    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.facedetection_main_title, "field 'mainTitle'", TextView.class);
    // The description string names both the field and the handler method, and appears in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'back'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", TextView.class);
    btnBackView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a burst of
    // taps does not call back repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.facedetection_title, "field 'tvTitle'", TextView.class);
    target.layoutScan = Utils.findRequiredView(source, R.id.cl_scan, "field 'layoutScan'");
    target.layoutEmptyTip = Utils.findRequiredView(source, R.id.cl_empty, "field 'layoutEmptyTip'");
    target.scanFaceRadarView = Utils.findRequiredViewAsType(source, R.id.scan_radar_view, "field 'scanFaceRadarView'", ScanFaceRadarView.class);
    target.emptyAvatar = Utils.findRequiredViewAsType(source, R.id.tv_scan_empty_avatar, "field 'emptyAvatar'", ImageView.class);
    target.ivBabyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'ivBabyAvatar'", ImageView.class);
    target.mPg1 = Utils.findRequiredViewAsType(source, R.id.facedetection_scanning_progress1, "field 'mPg1'", TextView.class);
    target.mPg2 = Utils.findRequiredViewAsType(source, R.id.facedetection_scanning_progress2, "field 'mPg2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.facedetection_stopBtn, "field 'mStopBtn' and method 'stopScanning'");
    target.mStopBtn = Utils.castView(view, R.id.facedetection_stopBtn, "field 'mStopBtn'", PressTextView.class);
    stopBtnView = view;
    // The clicked view is ignored here, unlike the back handler, because stopScanning takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopScanning();
      }
    });
    view = Utils.findRequiredView(source, R.id.facedetection_manuallyUploadBtn, "field 'mManuallyUploadBtn' and method 'manuallyUpload'");
    target.mManuallyUploadBtn = Utils.castView(view, R.id.facedetection_manuallyUploadBtn, "field 'mManuallyUploadBtn'", PressTextView.class);
    manuallyUploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manuallyUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.facedetection_nextBtn, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = Utils.castView(view, R.id.facedetection_nextBtn, "field 'mNextBtn'", PressTextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // This button and the choose-skip view below both route to skip.
    view = Utils.findRequiredView(source, R.id.facedetection_ignoreBtn, "field 'mSkipBtn' and method 'skip'");
    target.mSkipBtn = Utils.castView(view, R.id.facedetection_ignoreBtn, "field 'mSkipBtn'", PressTextView.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.mChooseTV = Utils.findRequiredViewAsType(source, R.id.facedetection_choose_tv, "field 'mChooseTV'", TextView.class);
    target.mChooseRV = Utils.findRequiredViewAsType(source, R.id.facedetection_choose_rv, "field 'mChooseRV'", RecyclerView.class);
    target.mChooseRoot = Utils.findRequiredViewAsType(source, R.id.facedetection_choose_root, "field 'mChooseRoot'", ViewGroup.class);
    target.mChooseBtn = Utils.findRequiredViewAsType(source, R.id.facedetection_choose_btn, "field 'mChooseBtn'", TextView.class);
    // No activity field receives this view; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.facedetection_choose_skip, "method 'skip'");
    chooseSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });

    // Strings are resolved through the source view's context, which for the one-argument
    // constructor is the activity's own window.
    Resources res = source.getContext().getResources();
    target.skipString = res.getString(R.string.btn_skip);
    target.stopString = res.getString(R.string.stop);
    target.faceScanning = res.getString(R.string.face_scanning);
  }

  @Override
  public void unbind() {
    FaceDetectionActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stubPermission = null;
    target.mainTitle = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.layoutScan = null;
    target.layoutEmptyTip = null;
    target.scanFaceRadarView = null;
    target.emptyAvatar = null;
    target.ivBabyAvatar = null;
    target.mPg1 = null;
    target.mPg2 = null;
    target.mStopBtn = null;
    target.mManuallyUploadBtn = null;
    target.mNextBtn = null;
    target.mSkipBtn = null;
    target.mChooseTV = null;
    target.mChooseRV = null;
    target.mChooseRoot = null;
    target.mChooseBtn = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    stopBtnView.setOnClickListener(null);
    stopBtnView = null;
    manuallyUploadBtnView.setOnClickListener(null);
    manuallyUploadBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    chooseSkipView.setOnClickListener(null);
    chooseSkipView = null;
  }
}
