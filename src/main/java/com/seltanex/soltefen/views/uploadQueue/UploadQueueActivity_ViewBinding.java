// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.uploadQueue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class UploadQueueActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private UploadQueueActivity target;

  @UiThread
  public UploadQueueActivity_ViewBinding(UploadQueueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadQueueActivity_ViewBinding(UploadQueueActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UploadQueueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
