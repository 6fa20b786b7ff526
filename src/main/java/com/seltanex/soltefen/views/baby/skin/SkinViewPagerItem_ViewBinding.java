/*
 * Finds the page's name text view and cover image view by id with type checks and assigns them to
 * the fragment. unbind clears both fields and throws if it is called after the bindings are
 * already cleared.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class SkinViewPagerItem_ViewBinding extends FragmentBase_ViewBinding {
  private SkinViewPagerItem target;

  public SkinViewPagerItem_ViewBinding(SkinViewPagerItem target, View source) {
    super(target, source);

    this.target = target;

    target.mTV = Utils.findRequiredViewAsType(source, R.id.skin_vp_nameTV, "field 'mTV'", TextView.class);
    target.mIV = Utils.findRequiredViewAsType(source, R.id.skin_vp_IV, "field 'mIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    SkinViewPagerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTV = null;
    target.mIV = null;

    super.unbind();
  }
}
