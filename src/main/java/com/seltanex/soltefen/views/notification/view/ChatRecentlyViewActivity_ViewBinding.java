/*
 * Binds root and mRV of a ChatRecentlyViewActivity by id and clears them on unbind; a second
 * unbind throws IllegalStateException because the first one drops target.
 */
package com.seltanex.soltefen.views.notification.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldevio.shop.R;

import binding.ViewFinder;

public class ChatRecentlyViewActivity_ViewBinding implements Unbinder {
  public ChatRecentlyViewActivity target;

  @UiThread
  public ChatRecentlyViewActivity_ViewBinding(ChatRecentlyViewActivity target, View source) {
    this.target = target;

    // root is looked up with R.id.root from the imported R class and mRV with a numeric id, and
    // each is cast to its field's type.
    target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mRV = ViewFinder.findRequiredViewAsType(source, 2131362761, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatRecentlyViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mRV = null;
  }
}
