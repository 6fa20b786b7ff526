/*
 * Connects the activity's layout views to its fields and its upload button to toUpload, and undoes
 * that in unbind. Each lookup is a required one, so a missing view id fails during construction
 * with the quoted field description in the message.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimplePhotoLocationGridActivity_ViewBinding implements Unbinder {
  public SimplePhotoLocationGridActivity target;
  public View uploadView;

  @UiThread
  public SimplePhotoLocationGridActivity_ViewBinding(SimplePhotoLocationGridActivity target, View source) {
    this.target = target;

    View view;
    // The upload view is kept in uploadView so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadBtn' and method 'toUpload'");
    target.mUploadBtn = Utils.castView(view, R.id.tv_upload, "field 'mUploadBtn'", TextView.class);
    uploadView = view;
    // Each accepted tap is forwarded to toUpload, which adds its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpload(p0);
      }
    });
    target.tvSelectOrigin = Utils.findRequiredViewAsType(source, R.id.tv_select_origin, "field 'tvSelectOrigin'", TextView.class);
    target.btnSelectOrigin = Utils.findRequiredViewAsType(source, R.id.btn_select_origin, "field 'btnSelectOrigin'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.st_permission, "field 'stubPermission'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SimplePhotoLocationGridActivity target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields bound here are cleared; permissionView and permissionText are left as they are.
    target.mUploadBtn = null;
    target.tvSelectOrigin = null;
    target.btnSelectOrigin = null;
    target.llBottom = null;
    target.stubPermission = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
