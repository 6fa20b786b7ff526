/*
 * Connects MemberTimelineNavFragment to its layout. The constructor fills lvNavigator and attaches
 * click listeners to the drawer, search and jump-to-date views, and unbind undoes all of it. The
 * three view fields keep those views so that unbind can remove their listeners. unbind throws if
 * it is called a second time.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class MemberTimelineNavFragment_ViewBinding extends FragmentBase_ViewBinding {
  private MemberTimelineNavFragment target;

  private View view2131363823;

  private View view2131364105;

  private View view2131364073;

  public MemberTimelineNavFragment_ViewBinding(MemberTimelineNavFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequired* fails with the quoted description when the layout lacks the id, so a
    // missing view is reported at bind time rather than on first use.
    target.lvNavigator = Utils.findRequiredViewAsType(source, R.id.lvNavigator, "field 'lvNavigator'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.ivDrawer, "method 'clickDrawerBar'");
    view2131363823 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one, then forwards to the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDrawerBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSearch, "method 'clickSearch'");
    view2131364105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutJumpToDate, "method 'clickDateJump'");
    view2131364073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDateJump(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberTimelineNavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above catches a repeated unbind.
    this.target = null;

    target.lvNavigator = null;

    view2131363823.setOnClickListener(null);
    view2131363823 = null;
    view2131364105.setOnClickListener(null);
    view2131364105 = null;
    view2131364073.setOnClickListener(null);
    view2131364073 = null;

    super.unbind();
  }
}
