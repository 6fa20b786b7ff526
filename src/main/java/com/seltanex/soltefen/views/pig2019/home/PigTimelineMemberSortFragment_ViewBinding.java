/*
 * Butter Knife binding for the member-sort fragment. It assigns mRV and emptyView, and routes
 * clicks on sortDone to the fragment's sortDone method through a debouncing listener. The sortDone
 * view has no field in the fragment, so this binding keeps it in sortDoneView for unbind to detach
 * the listener.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigTimelineMemberSortFragment_ViewBinding implements Unbinder {
  public PigTimelineMemberSortFragment target;

  public View sortDoneView;

  @UiThread
  public PigTimelineMemberSortFragment_ViewBinding(PigTimelineMemberSortFragment target, View source) {
    this.target = target;

    View view;
    target.mRV = Utils.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
    // emptyView is a plain View, so no type cast is checked.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.sortDone, "method 'sortDone'");
    sortDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortDone(v);
      }
    });
  }

  @Override
  public void unbind() {
    PigTimelineMemberSortFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.emptyView = null;

    sortDoneView.setOnClickListener(null);
    sortDoneView = null;
  }
}
