/*
 * Binds the activity's avatar, name, empty-state and list views after the superclass binding has
 * bound its own views. unbind releases them in the reverse order: it clears this class's fields
 * first and then runs the superclass unbind.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.Utils;

public class MemberPhoneManageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public MemberPhoneManageActivity target;

  @UiThread
  public MemberPhoneManageActivity_ViewBinding(MemberPhoneManageActivity target, View source) {
    // The superclass binds its views first, before this class fills its own fields.
    super(target, source);

    this.target = target;

    target.mIV = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", ViewGroup.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberPhoneManageActivity target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV = null;
    target.mNameTV = null;
    target.mEmpty = null;
    target.mRV = null;

    // The superclass is released last, after this class's own fields are cleared.
    super.unbind();
  }
}
