/*
 * Connects a FamiChainVH to its layout by looking up three views by id in the source view, and
 * puts a debouncing click listener on the source view that calls target.onClick. unbind undoes
 * this so the holder and its views can be released.
 */
package com.seltanex.soltefen.views.familytree.circle.rv.chain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamiChainVH_ViewBinding implements Unbinder {
  private FamiChainVH target;

  private View viewSource;

  public FamiChainVH_ViewBinding(final FamiChainVH target, View source) {
    this.target = target;

    View view;
    // Fails at once if an id is missing or has another view type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivChain = Utils.findRequiredViewAsType(source, R.id.ivChain, "field 'ivChain'", ImageView.class);
    // The click goes on the row's root view itself, since onClick is bound without a child id.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FamiChainVH target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivChain = null;

    // Clearing the listener drops the anonymous class's reference to target.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
