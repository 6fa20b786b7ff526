/*
 * Links MemberTimelineMultibarVH's fields to views under source. Clicks on the bar root go to
 * clickAIRoot and clicks on the close view go to clickAIClose. A single root lookup fills mRoot
 * and also serves as the click target. unbind clears all fields and both listeners, and throws if
 * it is called again.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberTimelineMultibarVH_ViewBinding implements Unbinder {
  private MemberTimelineMultibarVH target;

  /**
   * These two view references are held so unbind can detach the listeners from the root view and
   * the close view.
   */
  private View view7f0a0ceb;

  private View view7f0a0ce5;

  public MemberTimelineMultibarVH_ViewBinding(final MemberTimelineMultibarVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pig_2019_tab1_ai_root, "field 'mRoot' and method 'clickAIRoot'");
    target.mRoot = Utils.castView(view, R.id.pig_2019_tab1_ai_root, "field 'mRoot'", ViewGroup.class);
    view7f0a0ceb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAIRoot(p0);
      }
    });
    target.mAIText = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_ai_tv1, "field 'mAIText'", TextView.class);
    target.mAIMoreText = Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_ai_more_tv, "field 'mAIMoreText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pig_2019_tab1_ai_close, "method 'clickAIClose'");
    view7f0a0ce5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAIClose(p0);
      }
    });
    // The four thumbnails are collected in iv1 to iv4 order, which decides which path index each
    // one shows. Each required lookup throws instead of returning null, so ivs ends up holding all
    // four views.
    target.ivs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_ai_iv1, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_ai_iv2, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_ai_iv3, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_tab1_ai_iv4, "field 'ivs'", ImageView.class));
  }

  @Override
  public void unbind() {
    MemberTimelineMultibarVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mAIText = null;
    target.mAIMoreText = null;
    target.ivs = null;

    // Listeners are detached before their view references are dropped, while those views can still
    // be reached.
    view7f0a0ceb.setOnClickListener(null);
    view7f0a0ceb = null;
    view7f0a0ce5.setOnClickListener(null);
    view7f0a0ce5 = null;
  }
}
