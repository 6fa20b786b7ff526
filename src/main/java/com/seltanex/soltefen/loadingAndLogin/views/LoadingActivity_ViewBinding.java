// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.loadingAndLogin.views;

import android.view.View;
import android.view.ViewStub;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.mGuideVS = Utils.findRequiredViewAsType(source, R.id.loading_guide_VS, "field 'mGuideVS'", ViewStub.class);
    target.mSplashVS = Utils.findRequiredViewAsType(source, R.id.loading_splash_VS, "field 'mSplashVS'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideVS = null;
    target.mSplashVS = null;
  }
}
