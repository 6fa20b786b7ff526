/*
 * Binds FamilyTodoListActivity's empty placeholder, RecyclerView and add button from the layout
 * under the given root, and routes debounced add-button clicks to clickAddTask. unbind may be
 * called once: it nulls those fields, detaches the listener and then lets the superclass unbind
 * its own views.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FamilyTodoListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FamilyTodoListActivity target;

  /**
   * Held only so unbind can detach the click listener, which references the activity.
   */
  private View addTaskView;

  @UiThread
  public FamilyTodoListActivity_ViewBinding(FamilyTodoListActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTodoListActivity_ViewBinding(final FamilyTodoListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.notebook_list_empty, "field 'mEmptyView'", ViewGroup.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.notebook_list_rv, "field 'mRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.notebook_add_btn, "field 'mAddBtn' and method 'clickAddTask'");
    target.mAddBtn = Utils.castView(view, R.id.notebook_add_btn, "field 'mAddBtn'", ImageView.class);
    addTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddTask(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyTodoListActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRV = null;
    target.mAddBtn = null;

    addTaskView.setOnClickListener(null);
    addTaskView = null;

    super.unbind();
  }
}
