/*
 * Butter Knife binding for CameraFragment. After the base binding runs, it finds the camera view,
 * bottom panel, three buttons and progress bar, and routes clicks on the close, switch and record
 * buttons to CameraFragment.onClick through debouncing listeners. The clickable views are kept so
 * unbind can detach their listeners and clear the fragment's fields before the base unbind runs.
 */
package com.seltanex.soltefen.diary.video;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.diary.view.SimpleProgressView;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

public class CameraFragment_ViewBinding extends FragmentBase_ViewBinding {
  private CameraFragment target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131298257;

  private View view2131298259;

  private View view2131298256;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view is not of the requested type.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", CameraGLView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.recorder_bottom, "field 'bottomView'", RelativeLayout.class);
    View view;
    // Looked up as a plain View first because the same view also receives the click listener;
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.recorder_close, "field 'mCloseIv' and method 'onClick'");
    target.mCloseIv = Utils.castView(view, R.id.recorder_close, "field 'mCloseIv'", PressImageView.class);
    view2131298257 = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has run
    // once after a click, so a quick double tap on record does not start and then stop at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recorder_switch, "field 'mSwitchIv' and method 'onClick'");
    target.mSwitchIv = Utils.castView(view, R.id.recorder_switch, "field 'mSwitchIv'", PressImageView.class);
    view2131298259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recorder_btn, "field 'mRecordIv' and method 'onClick'");
    target.mRecordIv = Utils.castView(view, R.id.recorder_btn, "field 'mRecordIv'", PressImageView.class);
    view2131298256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.recorder_progress, "field 'mProgressBar'", SimpleProgressView.class);
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.bottomView = null;
    target.mCloseIv = null;
    target.mSwitchIv = null;
    target.mRecordIv = null;
    target.mProgressBar = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    view2131298257.setOnClickListener(null);
    view2131298257 = null;
    view2131298259.setOnClickListener(null);
    view2131298259 = null;
    view2131298256.setOnClickListener(null);
    view2131298256 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
