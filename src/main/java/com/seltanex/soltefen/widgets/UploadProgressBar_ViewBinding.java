// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class UploadProgressBar_ViewBinding implements Unbinder {
  private UploadProgressBar target;

  @UiThread
  public UploadProgressBar_ViewBinding(UploadProgressBar target) {
    this(target, target);
  }

  @UiThread
  public UploadProgressBar_ViewBinding(UploadProgressBar target, View source) {
    this.target = target;

    target.imgSmallCloud = Utils.findRequiredViewAsType(source, R.id.imgSmallCloud, "field 'imgSmallCloud'", ImageView.class);
    target.imgBigCloud = Utils.findRequiredViewAsType(source, R.id.imgBigCloud, "field 'imgBigCloud'", ImageView.class);
    target.layoutAnimContainer = Utils.findRequiredViewAsType(source, R.id.layoutAnimContainer, "field 'layoutAnimContainer'", FrameLayout.class);
    target.imgPlane = Utils.findRequiredViewAsType(source, R.id.imgPlane, "field 'imgPlane'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadProgressBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSmallCloud = null;
    target.imgBigCloud = null;
    target.layoutAnimContainer = null;
    target.imgPlane = null;
  }
}
