package com.seltanex.soltefen.ForFuture.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

public class MailboxDraftActivity_ViewBinding extends com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding {
  private MailboxDraftActivity target;

  public MailboxDraftActivity_ViewBinding(final MailboxDraftActivity target, View source) {
    super(target, source);

    this.target = target;

        // The base binder binds the inherited toolbar views first.
        // findRequiredView throws if the view is missing, and the error names the field.
        View view = Utils.findRequiredView(source, R.id.mailbox_draft_null, "field 'nullView'");
        target.nullView = Utils.castView(view, R.id.mailbox_draft_null, "field 'nullView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mailbox_draft_rv, "field 'rv'");
        target.rv = Utils.castView(view, R.id.mailbox_draft_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MailboxDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        // Clearing the fields releases the views once the activity is unbound.
        target.nullView = null;
        target.rv = null;

    super.unbind();
  }
}
