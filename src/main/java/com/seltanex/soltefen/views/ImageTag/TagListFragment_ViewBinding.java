/*
 * Fills the fragment's swipe layout and RecyclerView fields from the inflated view, failing when
 * an id is missing or has another type. unbind clears both fields before the base class releases
 * its own bindings.
 */
package com.seltanex.soltefen.views.ImageTag;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class TagListFragment_ViewBinding extends FragmentBase_ViewBinding {
  private TagListFragment target;

  @UiThread
  public TagListFragment_ViewBinding(TagListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.milestone_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagListFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRV = null;

    super.unbind();
  }
}
