/*
 * Connects the upload queue activity to its layout by finding the required views by id and storing
 * them in the activity's fields. Clicks on seven views go to the activity's single onViewClick,
 * which has to branch on the view it receives. Each listener is a DebouncingOnClickListener, which
 * ignores further clicks until the first has been handled on the main thread. Each view with a
 * handler is also kept in this binding's own fields, so unbind can remove the listeners after
 * nulling the activity's fields.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public class UploadQueueActivity_ViewBinding implements Unbinder {
  public UploadQueueActivity target;

  /**
   * This field and the six View fields after it each hold a view that gets a click handler in the
   * constructor. clickViewOne and clickViewTwo are the activity_upload_queue root and speedBar,
   * which have no matching field on the activity.
   */
  public View btnStartOrPauseView;

  public View btnCancelView;

  public View clAiUploadView;

  public View clUploadErrorView;

  public View aiEntryRootView;

  public View clickViewOne;

  public View clickViewTwo;

  @UiThread
  public UploadQueueActivity_ViewBinding(UploadQueueActivity target, View source) {
    this.target = target;

    View view;
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    // One lookup feeds both the typed activity field, through castView, and the raw view that gets
    // the listener. The description names both the field and the method, so a missing-view error
    // says what needed the view.
    view = Utils.findRequiredView(source, R.id.btnStartOrPause, "field 'btnStartOrPause' and method 'onViewClick'");
    target.btnStartOrPause = Utils.castView(view, R.id.btnStartOrPause, "field 'btnStartOrPause'", PressImageView.class);
    btnStartOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", PressImageView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Field names differ from ids here, for example progressRoot goes into mProgressRoot and
    // drivider into mDrivider. Renaming either side means changing this lookup.
    target.mProgressRoot = Utils.findRequiredViewAsType(source, R.id.progressRoot, "field 'mProgressRoot'", ViewGroup.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", ViewGroup.class);
    target.mDrivider = Utils.findRequiredView(source, R.id.drivider, "field 'mDrivider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAiMessage = Utils.findRequiredViewAsType(source, R.id.tv_ai_message, "field 'tvAiMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_ai_upload, "field 'clAiUpload' and method 'onViewClick'");
    target.clAiUpload = Utils.castView(view, R.id.cl_ai_upload, "field 'clAiUpload'", ConstraintLayout.class);
    clAiUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_upload_error, "field 'clUploadError' and method 'onViewClick'");
    target.clUploadError = Utils.castView(view, R.id.cl_upload_error, "field 'clUploadError'", ConstraintLayout.class);
    clUploadErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A ViewStub replaces itself in the hierarchy once inflated, so this required lookup succeeds
    // only while the stub has not been inflated.
    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.aiEntryView, "field 'aiEntryView' and method 'onViewClick'");
    // aiEntryView is a plain View on the activity, so no cast is done. Its handler-holding copy
    // here is named aiEntryRootView.
    target.aiEntryView = view;
    aiEntryRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The root layout and speedBar only get click handling. A click on the root reaches
    // onViewClick only where no child has already consumed it.
    view = Utils.findRequiredView(source, R.id.activity_upload_queue, "method 'onViewClick'");
    clickViewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speedBar, "method 'onViewClick'");
    clickViewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadQueueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above instead of touching
    // already-cleared views.
    this.target = null;

    target.tvUpload = null;
    target.tvProgress = null;
    target.tvSpeed = null;
    target.progress = null;
    target.btnStartOrPause = null;
    target.btnCancel = null;
    target.mProgressRoot = null;
    target.mBottomBar = null;
    target.mDrivider = null;
    target.recyclerView = null;
    target.tvAiMessage = null;
    target.clAiUpload = null;
    target.tvErrorMessage = null;
    target.clUploadError = null;
    target.stubPermission = null;
    target.aiEntryView = null;

    // Each anonymous listener captured target, so removing the listeners stops the views from
    // keeping a reference to the activity. The view fields are nulled afterwards so this binding
    // drops the views too.
    btnStartOrPauseView.setOnClickListener(null);
    btnStartOrPauseView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    clAiUploadView.setOnClickListener(null);
    clAiUploadView = null;
    clUploadErrorView.setOnClickListener(null);
    clUploadErrorView = null;
    aiEntryRootView.setOnClickListener(null);
    aiEntryRootView = null;
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
  }
}
