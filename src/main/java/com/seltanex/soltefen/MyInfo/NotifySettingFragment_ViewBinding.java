/*
 * Binds NotifySettingFragment to its layout with ButterKnife. For each of the seven switches the
 * constructor finds the view by id, casts it to Switch, stores it in the matching fragment field
 * and attaches a debouncing click listener that forwards the tapped view to switchClick. Each view
 * is also kept in a field of this binding so unbind can detach its listener later. unbind must be
 * called at most once; it clears the fragment fields, removes every listener and then lets the
 * superclass release its own bindings.
 */
package com.seltanex.soltefen.MyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

public class NotifySettingFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private NotifySettingFragment target;

  /**
   * Each of these fields holds one bound switch only so that unbind can remove its click listener;
   * nothing else reads them.
   */
  private View view2131298568;

  private View view2131298566;

  private View view2131298567;

  private View view2131298564;

  private View view2131298565;

  private View view2131298570;

  private View view2131298569;

  @UiThread
  public NotifySettingFragment_ViewBinding(NotifySettingFragment target, View source) {
    // The superclass binds whatever FragmentBase declares before the switches here are bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception, using the quoted text in its message, if the
    // layout lacks this id; castView does the same if the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.swtNewMomentMobile, "field 'momentMobileBtn' and method 'switchClick'");
    target.momentMobileBtn = Utils.castView(view, R.id.swtNewMomentMobile, "field 'momentMobileBtn'", Switch.class);
    view2131298568 = view;
    // DebouncingOnClickListener ignores repeated clicks that come in before the previous one is
    // done, so a rapid double tap does not send two toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners route to the same switchClick, which tells the switches apart by
        // view id.
        target.switchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swtNewCaptionMobile, "field 'captionMobileBtn' and method 'switchClick'");
    target.captionMobileBtn = Utils.castView(view, R.id.swtNewCaptionMobile, "field 'captionMobileBtn'", Switch.class);
    view2131298566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swtNewComLikeMobile, "field 'likeMobileBtn' and method 'switchClick'");
    target.likeMobileBtn = Utils.castView(view, R.id.swtNewComLikeMobile, "field 'likeMobileBtn'", Switch.class);
    view2131298567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swtBuddyRequestMobile, "field 'familyMobileBtn' and method 'switchClick'");
    target.familyMobileBtn = Utils.castView(view, R.id.swtBuddyRequestMobile, "field 'familyMobileBtn'", Switch.class);
    view2131298564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swtBuddyUpdateMobile, "field 'fansMobileBtn' and method 'switchClick'");
    target.fansMobileBtn = Utils.castView(view, R.id.swtBuddyUpdateMobile, "field 'fansMobileBtn'", Switch.class);
    view2131298565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swtTITP, "field 'todayInPast' and method 'switchClick'");
    target.todayInPast = Utils.castView(view, R.id.swtTITP, "field 'todayInPast'", Switch.class);
    view2131298570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swtPA, "field 'parentingArticle' and method 'switchClick'");
    target.parentingArticle = Utils.castView(view, R.id.swtPA, "field 'parentingArticle'", Switch.class);
    view2131298569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotifySettingFragment target = this.target;
    // A second call finds target already null and throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields makes later refreshSetting calls skip these switches through
    // the null check in setNotiSettingState.
    target.momentMobileBtn = null;
    target.captionMobileBtn = null;
    target.likeMobileBtn = null;
    target.familyMobileBtn = null;
    target.fansMobileBtn = null;
    target.todayInPast = null;
    target.parentingArticle = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    view2131298568.setOnClickListener(null);
    view2131298568 = null;
    view2131298566.setOnClickListener(null);
    view2131298566 = null;
    view2131298567.setOnClickListener(null);
    view2131298567 = null;
    view2131298564.setOnClickListener(null);
    view2131298564 = null;
    view2131298565.setOnClickListener(null);
    view2131298565 = null;
    view2131298570.setOnClickListener(null);
    view2131298570 = null;
    view2131298569.setOnClickListener(null);
    view2131298569 = null;

    // Called last so the superclass clears its own bindings after this class has cleared its own.
    super.unbind();
  }
}
