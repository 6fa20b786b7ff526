/*
 * Finds the upload queue activity's views under a root view, stores them in the activity's fields,
 * and sends clicks on six of those views to the activity's single onViewClick method. The binding
 * keeps its own reference to each clickable view so that unbind can still detach the listeners
 * after it has cleared the activity's fields. The constructor must run after the activity's layout
 * is in place. unbind may be called only once, because a second call throws.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public class NewUploadQueue1Activity_ViewBinding implements Unbinder {
  private NewUploadQueue1Activity target;

  private View btnStartOrPause;

  private View btnCancel;

  private View btnBack;

  private View flShadow;

  private View clAiUpload;

  private View clUploadError;

  public NewUploadQueue1Activity_ViewBinding(NewUploadQueue1Activity target) {
    // Searches from the window's decor view, so the content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public NewUploadQueue1Activity_ViewBinding(final NewUploadQueue1Activity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing. The typed calls also throw if the view
    // has the wrong class. The quoted text names the field in that error.
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.upload_queue_pb, "field 'progress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_start_or_pause, "field 'btnStartOrPause' and method 'onViewClick'");
    target.btnStartOrPause = Utils.castView(view, R.id.btn_start_or_pause, "field 'btnStartOrPause'", PressImageView.class);
    // The view is kept here as well as on the activity, because unbind nulls the activity's field
    // before it removes this listener.
    btnStartOrPause = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClick
    // only once. All six listeners share that one handler, which must tell the views apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", PressImageView.class);
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_shadow, "field 'flShadow' and method 'onViewClick'");
    target.flShadow = Utils.castView(view, R.id.fl_shadow, "field 'flShadow'", ViewGroup.class);
    flShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAiMessage = Utils.findRequiredViewAsType(source, R.id.tv_ai_message, "field 'tvAiMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_ai_upload, "field 'clAiUpload' and method 'onViewClick'");
    target.clAiUpload = Utils.castView(view, R.id.cl_ai_upload, "field 'clAiUpload'", ConstraintLayout.class);
    clAiUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_upload_error, "field 'clUploadError' and method 'onViewClick'");
    target.clUploadError = Utils.castView(view, R.id.cl_upload_error, "field 'clUploadError'", ConstraintLayout.class);
    clUploadError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
    // The back button gets no activity field. Only its click is bound, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClick'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewUploadQueue1Activity target = this.target;
    // Clearing target first makes a second unbind fail here instead of running against null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpload = null;
    target.tvProgress = null;
    target.progress = null;
    target.btnStartOrPause = null;
    target.btnCancel = null;
    target.flShadow = null;
    target.recyclerView = null;
    target.tvAiMessage = null;
    target.clAiUpload = null;
    target.tvErrorMessage = null;
    target.clUploadError = null;
    target.viewDivider = null;
    target.stubPermission = null;

    // Removing the listeners drops each view's reference to the activity through its anonymous
    // listener once the bindings are cleared.
    btnStartOrPause.setOnClickListener(null);
    btnStartOrPause = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    flShadow.setOnClickListener(null);
    flShadow = null;
    clAiUpload.setOnClickListener(null);
    clAiUpload = null;
    clUploadError.setOnClickListener(null);
    clUploadError = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
