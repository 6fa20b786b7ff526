/*
 * Assigns the dialog's RecyclerView and title TextView by looking up rv and tv_title in the source
 * view. unbind sets both fields back to null and throws on a second call, because the first call
 * sets target to null.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.raldevio.shop.R;

public class CommSelectDialog_ViewBinding implements Unbinder {
  public CommSelectDialog target;

  @UiThread
  public CommSelectDialog_ViewBinding(CommSelectDialog target, View source) {
    this.target = target;

    target.mBabyRv = ViewFinder.findRequiredViewAsType(source, R.id.rv, "field 'mBabyRv'", RecyclerView.class);
    target.titleTv = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBabyRv = null;
    target.titleTv = null;
  }
}
