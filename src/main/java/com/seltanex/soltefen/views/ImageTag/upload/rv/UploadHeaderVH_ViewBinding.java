// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.ImageTag.upload.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class UploadHeaderVH_ViewBinding implements Unbinder {
  private UploadHeaderVH target;

  @UiThread
  public UploadHeaderVH_ViewBinding(UploadHeaderVH target, View source) {
    this.target = target;

    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.tv_date_age, "field 'mAgeTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
    target.mExpandTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_expand, "field 'mExpandTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow_expand, "field 'arrowIv'", ImageView.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeTv = null;
    target.mDateTv = null;
    target.mExpandTv = null;
    target.arrowIv = null;
    target.expandLayout = null;
  }
}
