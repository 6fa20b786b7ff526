/*
 * Fills the four @BindView fields of SimpleBabyListBabyCountVH with views found by id under
 * source, and clears them again on unbind.
 */
package com.seltanex.soltefen.baby.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.BabySocialFrame;

public class SimpleBabyListBabyCountVH_ViewBinding implements Unbinder {
  private SimpleBabyListBabyCountVH target;

  @UiThread
  public SimpleBabyListBabyCountVH_ViewBinding(SimpleBabyListBabyCountVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view is of another class.
    target.root = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyCountRoot, "field 'root'", LinearLayout.class);
    target.familyView = Utils.findRequiredViewAsType(source, R.id.layoutParents, "field 'familyView'", BabySocialFrame.class);
    target.friendsView = Utils.findRequiredViewAsType(source, R.id.layoutFollowers, "field 'friendsView'", BabySocialFrame.class);
    target.fansView = Utils.findRequiredViewAsType(source, R.id.layoutRecentView, "field 'fansView'", BabySocialFrame.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleBabyListBabyCountVH target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the views.
    target.root = null;
    target.familyView = null;
    target.friendsView = null;
    target.fansView = null;
  }
}
