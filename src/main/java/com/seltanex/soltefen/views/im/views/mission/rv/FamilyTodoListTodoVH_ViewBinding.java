/*
 * Connects FamilyTodoListTodoVH to its layout. The constructor looks up each view by id, stores it
 * in the holder's fields, and attaches click listeners that forward to clickCB, clickRoot,
 * clickDelete and clickShare. The clicked views are also kept here so unbind can detach their
 * listeners and null every field it set. Utils.findRequiredView fails, reporting the given field
 * or method description, when a view is absent, so a layout lacking one of these ids breaks at
 * construction.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;

public class FamilyTodoListTodoVH_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. Its null state is how a second unbind call is detected.
   */
  private FamilyTodoListTodoVH target;

  /**
   * These four references exist only so unbind can remove the listeners.
   */
  private View cbRootClick;
  private View contentRootClick;
  private View deleteClick;
  private View shareClick;

  @UiThread
  public FamilyTodoListTodoVH_ViewBinding(final FamilyTodoListTodoVH target, View source) {
    this.target = target;

    View view;
    target.mSwipeRoot = Utils.findRequiredViewAsType(source, R.id.family_notebook_list_todo_swipe_root, "field 'mSwipeRoot'", THSwipeItemLayout.class);
    // One lookup serves both the field and the click method. castView then checks that the view is
    // a ViewGroup.
    view = Utils.findRequiredView(source, R.id.family_notebook_list_todo_cb_root, "field 'cbRoot' and method 'clickCB'");
    target.cbRoot = Utils.castView(view, R.id.family_notebook_list_todo_cb_root, "field 'cbRoot'", ViewGroup.class);
    cbRootClick = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap calls clickCB once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCB(p0);
      }
    });
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.family_notebook_list_todo_title_root, "field 'titleRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.family_notebook_list_todo_root, "field 'contentRoot' and method 'clickRoot'");
    target.contentRoot = Utils.castView(view, R.id.family_notebook_list_todo_root, "field 'contentRoot'", ViewGroup.class);
    contentRootClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.mCB = Utils.findRequiredViewAsType(source, R.id.family_notebook_list_todo_cb, "field 'mCB'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.family_notebook_list_todo_title, "field 'mTitleTV'", TextView.class);
    target.mCreateTV = Utils.findRequiredViewAsType(source, R.id.family_notebook_list_todo_time_tv, "field 'mCreateTV'", TextView.class);
    target.mTimeRoot = Utils.findRequiredViewAsType(source, R.id.family_notebook_list_todo_time_root, "field 'mTimeRoot'", ViewGroup.class);
    target.mNotifyTimeTV = Utils.findRequiredViewAsType(source, R.id.family_notebook_list_todo_notify_time_tv, "field 'mNotifyTimeTV'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.family_notebook_list_todo_notify_divider, "field 'divider'");
    // btnDelete serves both as mBottomRoot and as the delete click target.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'mBottomRoot' and method 'clickDelete'");
    target.mBottomRoot = view;
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete(p0);
      }
    });
    // btnShare has no field. It is looked up only to attach clickShare.
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'clickShare'");
    shareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTodoListTodoVH target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRoot = null;
    target.cbRoot = null;
    target.titleRoot = null;
    target.contentRoot = null;
    target.mCB = null;
    target.mTitleTV = null;
    target.mCreateTV = null;
    target.mTimeRoot = null;
    target.mNotifyTimeTV = null;
    target.divider = null;
    target.mBottomRoot = null;

    // The listeners are detached because each anonymous listener captures target and would keep
    // the holder reachable from the views.
    cbRootClick.setOnClickListener(null);
    cbRootClick = null;
    contentRootClick.setOnClickListener(null);
    contentRootClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
  }
}
