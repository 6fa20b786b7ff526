// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views;

import android.view.View;
import android.view.ViewStub;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PhotoLocalGridActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private PhotoLocalGridActivity target;

  @UiThread
  public PhotoLocalGridActivity_ViewBinding(PhotoLocalGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoLocalGridActivity_ViewBinding(PhotoLocalGridActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMilestoneMenu = Utils.findRequiredViewAsType(source, R.id.photo_local_milestone_menuVS, "field 'mMilestoneMenu'", ViewStub.class);
    target.mPrivacySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_privacy_for_batch_plgv, "field 'mPrivacySpinner'", PrivacySpinner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PhotoLocalGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMilestoneMenu = null;
    target.mPrivacySpinner = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
