/*
 * Binds PigTimelineMemberSortActivity's RecyclerView field and routes add-baby button clicks to
 * addBaby, and unbind clears both.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigTimelineMemberSortActivity_ViewBinding implements Unbinder {
  private PigTimelineMemberSortActivity target;

  private View view7f0a01a7;

  public PigTimelineMemberSortActivity_ViewBinding(PigTimelineMemberSortActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PigTimelineMemberSortActivity_ViewBinding(final PigTimelineMemberSortActivity target,
                                                   View source) {
    this.target = target;

    View view;
    target.mRV = Utils.findRequiredViewAsType(source, R.id.pig_timeline_member_sort_rv, "field 'mRV'", RecyclerView.class);
    // Only a click is bound for this id and no activity field keeps the button, so view7f0a01a7
    // holds it for unbind.
    view = Utils.findRequiredView(source, R.id.btnAddBaby, "method 'addBaby'");
    view7f0a01a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBaby(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PigTimelineMemberSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;

    view7f0a01a7.setOnClickListener(null);
    view7f0a01a7 = null;
  }
}
