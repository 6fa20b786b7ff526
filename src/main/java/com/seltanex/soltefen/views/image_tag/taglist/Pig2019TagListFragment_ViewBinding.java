/*
 * Wires Pig2019TagListFragment's views and click handlers from the source view. The constructor
 * assigns each required view to its fragment field. For clickable views it also keeps the view in
 * its own field here and attaches a debouncing listener that calls the matching fragment method.
 * unbind nulls the fragment fields, then detaches every listener it attached and drops those saved
 * views, so the views no longer call into the fragment.
 */
package com.seltanex.soltefen.views.image_tag.taglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.noober.background.view.BLView;
import com.raldevio.shop.R;

public class Pig2019TagListFragment_ViewBinding implements Unbinder {
  public Pig2019TagListFragment target;

  /**
   * Each of these five view fields exists only so that unbind can remove the click listener
   * attached in the constructor.
   */
  public View addTagButtonView;

  public View backBtnView;

  public View onViewClickedView;

  public View clickAddBabyView;

  public View clickAddFamilyView;

  @UiThread
  public Pig2019TagListFragment_ViewBinding(final Pig2019TagListFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbarMemberName = Utils.findRequiredViewAsType(source, 2131366176, "field 'tvToolbarMemberName'", TextView.class);
    target.pig2019TagMainSrl = Utils.findRequiredViewAsType(source, 2131364973, "field 'pig2019TagMainSrl'", SwipeRefreshLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.clToolbar = Utils.findRequiredViewAsType(source, 2131362875, "field 'clToolbar'", ConstraintLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, 2131364972, "field 'mEmpty'", ViewGroup.class);
    target.mRV = Utils.findRequiredViewAsType(source, 2131364660, "field 'mRV'", RecyclerView.class);
    // This view is both a field and a click source. It is found once as a plain View, cast for the
    // field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, 2131362493, "field 'mBtnAddTag' and method 'addTag'");
    target.mBtnAddTag = Utils.castView(view, 2131362493, "field 'mBtnAddTag'", PressLinearLayout.class);
    addTagButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow another click too closely, so rapid
    // taps do not run addTag several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag(p0);
      }
    });
    target.timelineMaskView = Utils.findRequiredViewAsType(source, 2131365758, "field 'timelineMaskView'", TimelineMaskView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, 2131365805, "field 'toolbarContainer'", LinearLayout.class);
    // Both backBtn and the view bound below call onViewClicked. That method receives the clicked
    // view and must tell the two apart from it.
    view = Utils.findRequiredView(source, 2131362504, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, 2131362504, "field 'backBtn'", PressImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aiBg = Utils.findRequiredViewAsType(source, 2131364684, "field 'aiBg'", BLView.class);
    // These last three views are bound only for their click handlers and have no field on the
    // fragment.
    view = Utils.findRequiredView(source, 2131364248, "method 'onViewClicked'");
    onViewClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364946, "method 'clickAddBaby'");
    clickAddBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBaby(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364947, "method 'clickAddFamily'");
    clickAddFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddFamily(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Pig2019TagListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.tvToolbarMemberName = null;
    target.pig2019TagMainSrl = null;
    target.mRootView = null;
    target.clToolbar = null;
    target.mEmpty = null;
    target.mRV = null;
    target.mBtnAddTag = null;
    target.timelineMaskView = null;
    target.toolbarContainer = null;
    target.backBtn = null;
    target.aiBg = null;

    // Listeners are removed so that the views, if they outlive this binding, no longer reach the
    // fragment through the anonymous listeners.
    addTagButtonView.setOnClickListener(null);
    addTagButtonView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;
    clickAddBabyView.setOnClickListener(null);
    clickAddBabyView = null;
    clickAddFamilyView.setOnClickListener(null);
    clickAddFamilyView = null;
  }
}
