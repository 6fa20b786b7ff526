/*
 * Binds the activity's layout views to its fields and sends clicks on the upload button to
 * toUpload through a debouncing listener. unbind clears those fields and the listener.
 * permissionBg and tvPermission are not bound here, because they come from inflating the stub.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimplePhotoLocationGridActivity_ViewBinding implements Unbinder {
  private SimplePhotoLocationGridActivity target;

  private View btnUploadView;

  public SimplePhotoLocationGridActivity_ViewBinding(SimplePhotoLocationGridActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SimplePhotoLocationGridActivity_ViewBinding(final SimplePhotoLocationGridActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws an exception that names the field and method in the description string.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mUploadBtn' and method 'toUpload'");
    target.mUploadBtn = Utils.castView(view, R.id.btn_upload, "field 'mUploadBtn'", TextView.class);
    // Kept so that unbind can detach the click listener.
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUpload(v);
      }
    });
    target.tvSelectOrigin = Utils.findRequiredViewAsType(source, R.id.tvSelectOrigin, "field 'tvSelectOrigin'", TextView.class);
    target.btnSelectOrigin = Utils.findRequiredViewAsType(source, R.id.btnSelectOrigin, "field 'btnSelectOrigin'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SimplePhotoLocationGridActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadBtn = null;
    target.tvSelectOrigin = null;
    target.btnSelectOrigin = null;
    target.llBottom = null;
    target.stubPermission = null;

    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
