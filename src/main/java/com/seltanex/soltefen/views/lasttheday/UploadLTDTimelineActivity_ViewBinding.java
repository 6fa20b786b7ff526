/*
 * Binds the activity's nine view fields to the layout by id and routes clicks on the image, the
 * taken-at row and the upload button to onViewClicked. The one-argument constructor binds against
 * the window's decor view; the two-argument form accepts any root view. Every lookup is required,
 * so a missing id or a wrong view type fails during construction. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.seltanex.soltefen.views.lasttheday;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.widgets.PressTextView;

public class UploadLTDTimelineActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private UploadLTDTimelineActivity target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners.
   */
  private View ivImageView;
  private View layoutTakenAtView;
  private View btnUploadView;

  public UploadLTDTimelineActivity_ViewBinding(UploadLTDTimelineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadLTDTimelineActivity_ViewBinding(final UploadLTDTimelineActivity target,
      View source) {
    this.target = target;

    View view;
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadTagListHorizontal = Utils.findRequiredViewAsType(source, R.id.upload_tag_list_horizontal, "field 'uploadTagListHorizontal'", TagFlowView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.tvTakenAt = Utils.findRequiredViewAsType(source, R.id.tvTakenAt, "field 'tvTakenAt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTakenAt, "field 'layoutTakenAt' and method 'onViewClicked'");
    target.layoutTakenAt = Utils.castView(view, R.id.layoutTakenAt, "field 'layoutTakenAt'", LinearLayout.class);
    layoutTakenAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'rvPermission'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", PressTextView.class);
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadLTDTimelineActivity target = this.target;
    // Throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesc = null;
    target.ivImage = null;
    target.uploadTagListHorizontal = null;
    target.tagLayout = null;
    target.tvTakenAt = null;
    target.layoutTakenAt = null;
    target.rvPermission = null;
    target.btnUpload = null;
    target.tvDuration = null;

    // The listeners are removed so the views no longer reach the activity through them.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    layoutTakenAtView.setOnClickListener(null);
    layoutTakenAtView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
