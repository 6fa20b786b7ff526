/*
 * Binds NewManageParentActivity's annotated fields to views found under a root view and routes
 * taps on add_others to addOthers, on top of the toolbar bindings of the parent binding class.
 * unbind clears the fields and the listener again, and it can run only once.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ParentAvatar;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NewManageParentActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NewManageParentActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewAddOthers;

  @UiThread
  public NewManageParentActivity_ViewBinding(NewManageParentActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewManageParentActivity_ViewBinding(final NewManageParentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A view that is missing or of another type makes the lookup throw, with the quoted field
    // description in the message.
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
    viewAddOthers = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not open the
    // invite screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOthers();
      }
    });
  }

  @Override
  public void unbind() {
    NewManageParentActivity target = this.target;
    // target is nulled below, so a second unbind call fails here.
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

    // Removing the listener releases the anonymous class's reference to the activity.
    viewAddOthers.setOnClickListener(null);
    viewAddOthers = null;

    // The parent binding clears its own fields last.
    super.unbind();
  }
}
