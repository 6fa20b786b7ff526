/*
 * Fills the loading activity's six ViewStub fields from its root view on the UI thread and clears
 * them on unbind. No listeners are set, so unbind only nulls fields. Every lookup is required, so
 * a missing stub id fails when the binding is built.
 */
package com.seltanex.soltefen.views.auth.loading;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  public LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    // The stubs themselves are bound, not their inflated layouts. An inflated stub leaves the
    // hierarchy, so afterwards this field still points at the detached stub.
    target.mGuideVS = Utils.findRequiredViewAsType(source, R.id.guideVS, "field 'mGuideVS'", ViewStub.class);
    target.mSplashVS = Utils.findRequiredViewAsType(source, R.id.splashVS, "field 'mSplashVS'", ViewStub.class);
    target.mPigSplashVS = Utils.findRequiredViewAsType(source, R.id.mPigSplashVS, "field 'mPigSplashVS'", ViewStub.class);
    target.mPigSplashBirthdayVS = Utils.findRequiredViewAsType(source, R.id.mPigSplashBirthdayVS, "field 'mPigSplashBirthdayVS'", ViewStub.class);
    target.mPigADSplashVS = Utils.findRequiredViewAsType(source, R.id.mPigADSplashVS, "field 'mPigADSplashVS'", ViewStub.class);
    target.setPwdLayoutVS = Utils.findRequiredViewAsType(source, R.id.set_pwd_layout, "field 'setPwdLayoutVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a repeated unbind throw.
    this.target = null;

    target.mGuideVS = null;
    target.mSplashVS = null;
    target.mPigSplashVS = null;
    target.mPigSplashBirthdayVS = null;
    target.mPigADSplashVS = null;
    target.setPwdLayoutVS = null;
  }
}
