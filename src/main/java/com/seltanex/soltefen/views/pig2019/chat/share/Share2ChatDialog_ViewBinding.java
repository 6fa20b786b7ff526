/*
 * Connects Share2ChatDialog to its layout. The constructor looks up each view by ID, stores it in
 * the dialog's fields and sends clicks on tv_share and ll_share_content to the dialog's onClick.
 * The two clickable views are kept in fields of their own so unbind can remove their listeners.
 * unbind clears the dialog's fields and those listeners, and may run only once per binding.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class Share2ChatDialog_ViewBinding implements Unbinder {
  public Share2ChatDialog target;

  /**
   * Holds the tv_share view so unbind can detach its click listener.
   */
  public View view2131366140;

  public View view2131366545;

  @UiThread
  public Share2ChatDialog_ViewBinding(final Share2ChatDialog target, View source) {
    this.target = target;

    View view;
    target.layoutShareContent = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_content, "field 'layoutShareContent'", LinearLayout.class);
    target.shareContentViewStub = ViewFinder.findRequiredViewAsType(source, R.id.share_content_view_stub, "field 'shareContentViewStub'", ViewStub.class);
    // One lookup serves both the tvShare field and the click listener, which is why the
    // description names both.
    view = ViewFinder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = ViewFinder.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view2131366140 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutFamilyPanel = ViewFinder.findRequiredViewAsType(source, R.id.layout_family_panel, "field 'layoutFamilyPanel'", LinearLayout.class);
    target.rvSharePanel = ViewFinder.findRequiredViewAsType(source, R.id.rv_share_panel, "field 'rvSharePanel'", RecyclerView.class);
    // ll_share_content gets only a click handler and no field in the dialog.
    view = ViewFinder.findRequiredView(source, R.id.ll_share_content, "method 'onClick'");
    view2131366545 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Share2ChatDialog target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutShareContent = null;
    target.shareContentViewStub = null;
    target.tvShare = null;
    target.layoutFamilyPanel = null;
    target.rvSharePanel = null;

    // Removing the listeners stops the views from calling into the dialog after unbinding.
    view2131366140.setOnClickListener(null);
    view2131366140 = null;
    view2131366545.setOnClickListener(null);
    view2131366545 = null;
  }
}
