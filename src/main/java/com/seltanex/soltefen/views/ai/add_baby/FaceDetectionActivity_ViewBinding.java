/*
 * Wires a FaceDetectionActivity to its layout: the constructor looks up each required view in the
 * given source view, stores it in the activity's fields, attaches debounced click handlers that
 * call the activity's methods, and loads three strings from resources. unbind reverses this by
 * clearing those fields and detaching every listener. The two must be called in that order, once
 * each, on the UI thread; this object holds the activity and the clickable views between the two
 * calls.
 */
package com.seltanex.soltefen.views.ai.add_baby;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.scan_radar.ScanFaceRadarView;
import com.raldevio.shop.R;

public class FaceDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here means the bindings were already
   * released.
   */
  public FaceDetectionActivity target;

  /**
   * Each of the View fields below keeps a clickable view only so unbind can later remove its
   * listener, since some of these views are not stored in the activity.
   */
  public View btnBackView;

  public View stopButtonView;

  public View manuallyUploadView;

  public View nextButtonView;

  public View skipButtonView;

  public View skipItemView;

  /**
   * Any missing id makes the required-view lookups throw, so the layout must contain every view
   * named here.
   */
  @UiThread
  public FaceDetectionActivity_ViewBinding(FaceDetectionActivity target, View source) {
    this.target = target;

    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the description string names both so
    // an error for a missing view is clear.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'back'");
    // castView checks the found view against TextView and fails if the layout holds another type.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", TextView.class);
    btnBackView = view;
    // The listener captures the constructor's target parameter, not the field, so it keeps a
    // reference to the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutScan = Utils.findRequiredView(source, R.id.layout_scan, "field 'layoutScan'");
    target.layoutEmptyTip = Utils.findRequiredView(source, R.id.layout_empty_tip, "field 'layoutEmptyTip'");
    target.scanFaceRadarView = Utils.findRequiredViewAsType(source, R.id.scan_face_radar_view, "field 'scanFaceRadarView'", ScanFaceRadarView.class);
    target.emptyAvatar = Utils.findRequiredViewAsType(source, R.id.empty_avatar, "field 'emptyAvatar'", ImageView.class);
    target.ivBabyAvatar = Utils.findRequiredViewAsType(source, R.id.baby_avatar, "field 'ivBabyAvatar'", ImageView.class);
    target.ivBabyAvatarBg = Utils.findRequiredViewAsType(source, R.id.baby_avatar_bg, "field 'ivBabyAvatarBg'", ImageView.class);
    target.mPg1 = Utils.findRequiredViewAsType(source, R.id.main_pg1, "field 'mPg1'", TextView.class);
    target.mPg2 = Utils.findRequiredViewAsType(source, R.id.main_pg2, "field 'mPg2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'mStopBtn' and method 'stopScanning'");
    target.mStopBtn = Utils.castView(view, R.id.btn_stop, "field 'mStopBtn'", PressTextView.class);
    stopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopScanning();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manually_upload, "field 'mManuallyUploadBtn' and method 'manuallyUpload'");
    target.mManuallyUploadBtn = Utils.castView(view, R.id.btn_manually_upload, "field 'mManuallyUploadBtn'", PressTextView.class);
    manuallyUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manuallyUpload();
      }
    });
    // The btn_try_upload id is bound to mNextBtn and calls next(), not an upload method.
    view = Utils.findRequiredView(source, R.id.btn_try_upload, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = Utils.castView(view, R.id.btn_try_upload, "field 'mNextBtn'", PressTextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // skip() is reached from two views: this button and skip_item below.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'mSkipBtn' and method 'skip'");
    target.mSkipBtn = Utils.castView(view, R.id.btn_skip, "field 'mSkipBtn'", PressTextView.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.mChooseTV = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'mChooseTV'", TextView.class);
    target.mChooseRV = Utils.findRequiredViewAsType(source, R.id.rv_choose, "field 'mChooseRV'", RecyclerView.class);
    target.mChooseRoot = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'mChooseRoot'", ViewGroup.class);
    target.mChooseBtn = Utils.findRequiredViewAsType(source, R.id.btn_choose, "field 'mChooseBtn'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    // skip_item gets only a handler, not an activity field, so skipItemView is the sole reference
    // unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.skip_item, "method 'skip'");
    skipItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // The strings come from the source view's context and are read once here, so they stay as they
    // were at binding time until the activity is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.skipString = res.getString(R.string.action_skip);
    target.stopString = res.getString(R.string.action_stop);
    target.faceScanning = res.getString(R.string.scanning_face);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other step, so a second
    // unbind hits the null check and throws instead of running twice.
    FaceDetectionActivity target = this.target;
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
    target.ivBabyAvatarBg = null;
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
    target.mRoot = null;

    // Removing the listeners drops the anonymous handlers that still refer to the activity;
    // nulling the fields alone would leave them attached to the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    manuallyUploadView.setOnClickListener(null);
    manuallyUploadView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    skipItemView.setOnClickListener(null);
    skipItemView = null;
  }
}
