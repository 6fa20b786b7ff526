/*
 * Binds the fragment's list and content views and sends taps on the ignore button to
 * onClickIgnore, on top of what the base binding sets up. unbind nulls those fields, detaches the
 * click listener, then calls the base unbind.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class MistakeMomentsDetailFragment_ViewBinding extends FragmentBase_ViewBinding {
  private MistakeMomentsDetailFragment target;

  /**
   * The ignore button is kept here only so unbind can remove its listener.
   */
  private View view2131296909;

  @UiThread
  public MistakeMomentsDetailFragment_ViewBinding(final MistakeMomentsDetailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    view = Utils.findRequiredView(source, R.id.btn_ignore, "method 'onClickIgnore'");
    view2131296909 = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap does not open the
    // ignore dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIgnore();
      }
    });
  }

  @Override
  public void unbind() {
    MistakeMomentsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContentLayout = null;

    view2131296909.setOnClickListener(null);
    view2131296909 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
