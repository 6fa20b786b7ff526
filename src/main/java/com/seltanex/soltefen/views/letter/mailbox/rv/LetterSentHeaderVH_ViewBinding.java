/*
 * Looks up title_tv and tips_tv in the header layout and stores them into LetterSentHeaderVH.
 * unbind nulls both fields and may run only once.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LetterSentHeaderVH_ViewBinding implements Unbinder {
  private LetterSentHeaderVH target;

  @UiThread
  public LetterSentHeaderVH_ViewBinding(LetterSentHeaderVH target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterSentHeaderVH target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTips = null;
  }
}
