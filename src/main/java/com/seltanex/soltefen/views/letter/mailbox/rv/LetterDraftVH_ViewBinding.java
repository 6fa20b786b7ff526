/*
 * Connects LetterDraftVH's annotated fields and its click handler to views in a row layout, and
 * undoes that in unbind. The constructor looks up each view by ID and assigns it to the holder's
 * fields. It then attaches listeners on btnDraft and btnDelete that forward to onClick. unbind may
 * run only once; it clears the fields and listeners so the holder no longer refers to the views.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LetterDraftVH_ViewBinding implements Unbinder {
  private LetterDraftVH target;

  /**
   * The btnDraft view, kept so that unbind can remove its listener.
   */
  private View view7f090136;

  /**
   * The btnDelete view, kept for the same reason.
   */
  private View view7f09013a;

  @UiThread
  public LetterDraftVH_ViewBinding(final LetterDraftVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, so every bound ID must exist in the row layout;
    // the AsType variant also checks the view's class.
    target.layoutTo = Utils.findRequiredView(source, R.id.layoutTo, "field 'layoutTo'");
    target.RVMembers = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'RVMembers'", RecyclerView.class);
    target.layoutMoreCount = Utils.findRequiredView(source, R.id.layoutMoreCount, "field 'layoutMoreCount'");
    target.tvMoreCount = Utils.findRequiredViewAsType(source, R.id.tvMoreCount, "field 'tvMoreCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.ivSummary = Utils.findRequiredViewAsType(source, R.id.ivSummary, "field 'ivSummary'", ImageView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDraft, "method 'onClick'");
    view7f090136 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables, so a
    // fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterDraftVH target = this.target;
    // A second unbind fails at once, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTo = null;
    target.RVMembers = null;
    target.layoutMoreCount = null;
    target.tvMoreCount = null;
    target.tvName = null;
    target.tvSendTime = null;
    target.ivSummary = null;
    target.tvSummary = null;
    target.tvDate = null;

    // Removing the listeners breaks the views' references back to the holder through the anonymous
    // listener classes.
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
