/*
 * Binds MailBoxActivity's indicator and pager fields and sends clicks on the back and write
 * buttons to its onClick. The superclass constructor binds first; unbind clears this class's
 * fields and listeners, then calls the superclass. The one-argument constructor uses the window's
 * decor view as the source, so the activity's content must be set before binding.
 */
package com.seltanex.soltefen.views.letter.mailbox;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;

import velvenor.freedom.indicator.TabPageAnimIndicator;

public class MailBoxActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MailBoxActivity target;

  /**
   * Kept so unbind can remove this button's listener.
   */
  private View view2131296727;

  private View view2131299966;

  @UiThread
  public MailBoxActivity_ViewBinding(MailBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailBoxActivity_ViewBinding(final MailBoxActivity target, View source) {
    super(target, source);

    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageAnimIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    view2131296727 = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // ButterKnife's debouncing listener drops a click that arrives before an earlier click has
    // been handled, so a quick double tap triggers onClick once.
    view2131296727.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131299966 = Utils.findRequiredView(source, R.id.write_btn, "method 'onClick'");
    view2131299966.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MailBoxActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131299966.setOnClickListener(null);
    view2131299966 = null;

    // The superclass is unbound last, after this subclass has released its own fields and
    // listeners.
    super.unbind();
  }
}
