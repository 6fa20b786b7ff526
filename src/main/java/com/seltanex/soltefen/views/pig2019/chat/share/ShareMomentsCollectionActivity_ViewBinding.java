/*
 * Binds the activity's mRV RecyclerView after the superclass has bound its own views, and clears
 * it on unbind. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ShareMomentsCollectionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public ShareMomentsCollectionActivity target;

  @UiThread
  public ShareMomentsCollectionActivity_ViewBinding(ShareMomentsCollectionActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRV = ViewFinder.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareMomentsCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The own field is cleared before super.unbind, mirroring the reverse of the binding order in
    // the constructor.
    target.mRV = null;

    super.unbind();
  }
}
