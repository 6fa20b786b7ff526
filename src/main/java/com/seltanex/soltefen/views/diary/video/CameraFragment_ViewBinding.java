/*
 * Wires a CameraFragment to its layout. The constructor looks up each required view and stores it,
 * cast, in the fragment's fields, and it sends clicks on the close, switch and record views to the
 * fragment's onClick. The three clickable views are kept in fields so unbind can remove their
 * listeners after setting the fragment fields to null and before releasing the base binding.
 */
package com.seltanex.soltefen.views.diary.video;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.views.diary.view.SimpleProgressView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.otaliastudios.cameraview.CameraView;

import binding.ClickListener;
import binding.ViewFinder;

public class CameraFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  public CameraFragment fragment;

  public View view2131365110;

  public View view2131365112;

  public View view2131365109;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    super(target, source);

    this.fragment = target;

    View view;
    // Plain views are looked up and typed in one call; the clickable ones use findRequiredView and
    // then castView, because the raw View is also needed to attach its listener.
    target.mCameraView = ViewFinder.findRequiredViewAsType(source, R.id.camera_cameraview, "field 'mCameraView'", CameraView.class);
    target.bottomView = ViewFinder.findRequiredViewAsType(source, R.id.camera_bottom_view, "field 'bottomView'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.camera_close, "field 'mCloseIv' and method 'onClick'");
    target.mCloseIv = ViewFinder.castView(view, R.id.camera_close, "field 'mCloseIv'", PressImageView.class);
    view2131365110 = view;
    // Every click goes to the single onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.camera_switch, "field 'mSwitchIv' and method 'onClick'");
    target.mSwitchIv = ViewFinder.castView(view, R.id.camera_switch, "field 'mSwitchIv'", PressImageView.class);
    view2131365112 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.camera_record, "field 'mRecordIv' and method 'onClick'");
    target.mRecordIv = ViewFinder.castView(view, R.id.camera_record, "field 'mRecordIv'", PressImageView.class);
    view2131365109 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.camera_progress, "field 'mProgressBar'", SimpleProgressView.class);
  }

  @Override
  public void unbind() {
    CameraFragment target = fragment;
    // A second unbind throws, because the first one already set fragment to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // With these fields null, the fragment's stopRecording sees that mCameraView is gone and
    // returns early.
    target.mCameraView = null;
    target.bottomView = null;
    target.mCloseIv = null;
    target.mSwitchIv = null;
    target.mRecordIv = null;
    target.mProgressBar = null;

    // Each click listener captures target, so clearing it drops the view's reference to the
    // fragment.
    view2131365110.setOnClickListener(null);
    view2131365110 = null;
    view2131365112.setOnClickListener(null);
    view2131365112 = null;
    view2131365109.setOnClickListener(null);
    view2131365109 = null;

    super.unbind();
  }
}
