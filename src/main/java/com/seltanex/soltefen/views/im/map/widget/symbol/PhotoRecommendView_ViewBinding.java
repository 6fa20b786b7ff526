// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PhotoRecommendView_ViewBinding implements Unbinder {
  private PhotoRecommendView target;

  @UiThread
  public PhotoRecommendView_ViewBinding(PhotoRecommendView target) {
    this(target, target);
  }

  @UiThread
  public PhotoRecommendView_ViewBinding(PhotoRecommendView target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoRecommendView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvCount = null;
  }
}
