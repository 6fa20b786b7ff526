package com.seltanex.soltefen.ForFuture.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds the RecyclerView after the base toolbar bindings.
 */
public class BirthdayCollectionDetailActivity_ViewBinding extends com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding {
  private BirthdayCollectionDetailActivity target;

  public BirthdayCollectionDetailActivity_ViewBinding(final BirthdayCollectionDetailActivity target, View source) {
    super(target, source);

    this.target = target;

        View view;
        // Throws if the layout lacks this id; the description string is used in that error.
        view = Utils.findRequiredView(source, R.id.birthday_collection_detailRV, "field 'mRV'");
        target.mRV = Utils.castView(view, R.id.birthday_collection_detailRV, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BirthdayCollectionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        // Drops the view reference once the view is unbound.
        target.mRV = null;

    super.unbind();
  }
}
