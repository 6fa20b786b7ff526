/*
 * Assigns LoginGuideTextFragment's three @BindView fields from views found by id under the given
 * root, after the base binding's own setup. unbind clears those fields again before the base
 * teardown.
 */
package com.seltanex.soltefen.views.auth.loading.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class LoginGuideTextFragment_ViewBinding extends FragmentBase_ViewBinding {
  private LoginGuideTextFragment target;

  @UiThread
  public LoginGuideTextFragment_ViewBinding(LoginGuideTextFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.mIV = Utils.findRequiredViewAsType(source, R.id.login_guide_title_iv, "field 'mIV'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.login_guide_title, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.login_guide_content, "field 'mContentTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginGuideTextFragment target = this.target;
    // Clearing target first makes a second call to unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV = null;
    target.mTitleTV = null;
    target.mContentTV = null;

    super.unbind();
  }
}
