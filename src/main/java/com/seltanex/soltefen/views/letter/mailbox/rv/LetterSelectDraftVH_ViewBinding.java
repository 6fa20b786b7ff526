/*
 * Binds LetterSelectDraftVH's fields to the views of its item layout and routes taps on btnDraft
 * and btnDelete to the holder's single onClick, which tells them apart by id. Both buttons are
 * kept in fields so unbind can detach their listeners. unbind also nulls every bound field and
 * throws if called again.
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

public class LetterSelectDraftVH_ViewBinding implements Unbinder {
  private LetterSelectDraftVH target;

  private View btnDraftView;
  private View btnDeleteView;

  @UiThread
  public LetterSelectDraftVH_ViewBinding(final LetterSelectDraftVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source; the AsType form also rejects a view of
    // the wrong class.
    target.layoutTo = Utils.findRequiredView(source, R.id.layoutTo, "field 'layoutTo'");
    target.RVMembers = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'RVMembers'", RecyclerView.class);
    target.layoutMoreCount = Utils.findRequiredView(source, R.id.layoutMoreCount, "field 'layoutMoreCount'");
    target.tvMoreCount = Utils.findRequiredViewAsType(source, R.id.tvMoreCount, "field 'tvMoreCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.ivSummary = Utils.findRequiredViewAsType(source, R.id.ivSummary, "field 'ivSummary'", ImageView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    View view;
    // The buttons have no field on the holder, so the view is remembered here only for unbind.
    view = Utils.findRequiredView(source, R.id.btnDraft, "method 'onClick'");
    btnDraftView = view;
    // Debounced, so a fast double tap does not open the editor twice or post two delete events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    btnDeleteView = view;
    // Same handler as btnDraft; the switch on the view id inside onClick decides the action.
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
    LetterSelectDraftVH target = this.target;
    // Single-use guard: target is nulled before the fields, so a second call fails here.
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

    btnDraftView.setOnClickListener(null);
    btnDraftView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
