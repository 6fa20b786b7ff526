/*
 * ButterKnife binding for BiuPropChooseDialog: the constructor looks up the dialog's four bound
 * views by id and gives content_layout, root_layout and img_close a debounced click listener that
 * forwards to the dialog's onClick. It keeps those three views so unbind can later detach their
 * listeners and null out the dialog's view fields. unbind may run only once.
 */
package com.seltanex.soltefen.views.im.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BiuPropChooseDialog_ViewBinding implements Unbinder {
  private BiuPropChooseDialog target;

  private View contentLayoutView;
  private View rootLayoutView;
  private View imgCloseView;

  public BiuPropChooseDialog_ViewBinding(final BiuPropChooseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the inflated layout; the text names the
    // field and method that needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'layoutContent' and method 'onClick'");
    target.layoutContent = Utils.castView(view, R.id.content_layout, "field 'layoutContent'", LinearLayout.class);
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleCommon = Utils.findRequiredView(source, R.id.layout_title_common, "field 'titleCommon'");
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recyclerView, "field 'commonRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BiuPropChooseDialog target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.titleCommon = null;
    target.commonRecyclerView = null;
    target.recyclerView = null;

    // Each anonymous listener captures target, so clearing them stops the views from keeping the
    // dialog reachable.
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
