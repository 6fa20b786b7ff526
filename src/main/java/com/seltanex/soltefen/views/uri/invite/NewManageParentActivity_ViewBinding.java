/*
 * Binds the activity's avatar, list and section views by resource id and routes clicks on
 * add_others to addOthers. unbind reverses each binding and detaches the click listener.
 */
package com.seltanex.soltefen.views.uri.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.controls.ParentAvatar;

public class NewManageParentActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NewManageParentActivity target;

  private View addOthersView;

  @UiThread
  public NewManageParentActivity_ViewBinding(NewManageParentActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewManageParentActivity_ViewBinding(final NewManageParentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the view is missing or has another type, so layout changes
    // must keep these ids and types.
    target.dadIV = Utils.findRequiredViewAsType(source, R.id.dad, "field 'dadIV'", ParentAvatar.class);
    target.momIV = Utils.findRequiredViewAsType(source, R.id.mom, "field 'momIV'", ParentAvatar.class);
    target.grandpaIV = Utils.findRequiredViewAsType(source, R.id.grandpa, "field 'grandpaIV'", ParentAvatar.class);
    target.grandmaIV = Utils.findRequiredViewAsType(source, R.id.grandma, "field 'grandmaIV'", ParentAvatar.class);
    target.grandpa2IV = Utils.findRequiredViewAsType(source, R.id.grandpa2, "field 'grandpa2IV'", ParentAvatar.class);
    target.grandma2IV = Utils.findRequiredViewAsType(source, R.id.grandma2, "field 'grandma2IV'", ParentAvatar.class);
    target.otherParentLL = Utils.findRequiredViewAsType(source, R.id.manage_parent_otherParentsLL, "field 'otherParentLL'", LinearLayout.class);
    target.mOtherParentRV = Utils.findRequiredViewAsType(source, R.id.manage_parent_otherParentsRV, "field 'mOtherParentRV'", RecyclerView.class);
    target.teacherLL = Utils.findRequiredViewAsType(source, R.id.manage_parent_teachersLL, "field 'teacherLL'", LinearLayout.class);
    target.teacherBanner = Utils.findRequiredViewAsType(source, R.id.manage_parent_teachersBanner, "field 'teacherBanner'", ImageView.class);
    target.mTeacherRV = Utils.findRequiredViewAsType(source, R.id.manage_parent_teacherRV, "field 'mTeacherRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_others, "method 'addOthers'");
    addOthersView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one fast double tap opens the
    // invite screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOthers();
      }
    });
  }

  @Override
  public void unbind() {
    NewManageParentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dadIV = null;
    target.momIV = null;
    target.grandpaIV = null;
    target.grandmaIV = null;
    target.grandpa2IV = null;
    target.grandma2IV = null;
    target.otherParentLL = null;
    target.mOtherParentRV = null;
    target.teacherLL = null;
    target.teacherBanner = null;
    target.mTeacherRV = null;

    // Detaching the listener drops its reference to the activity, so the view no longer holds it.
    addOthersView.setOnClickListener(null);
    addOthersView = null;

    super.unbind();
  }
}
