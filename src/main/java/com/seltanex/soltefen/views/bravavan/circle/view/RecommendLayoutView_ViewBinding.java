/*
 * Connects a RecommendLayoutView to its layout: the constructor finds four required child views by
 * id, stores them in the target's fields, and routes clicks on the recommend button to the
 * target's onClick through a debouncing listener. unbind reverses this by nulling those fields and
 * detaching the button listener, and it can run only once.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RecommendLayoutView_ViewBinding implements Unbinder {
  private RecommendLayoutView target;

  private View btnRecommendView;

  @UiThread
  public RecommendLayoutView_ViewBinding(RecommendLayoutView target) {
    // Passes the target as the view root as well, so every id has to be found among the target's
    // own descendants.
    this(target, target);
  }

  @UiThread
  public RecommendLayoutView_ViewBinding(final RecommendLayoutView target, View source) {
    this.target = target;

    View view;
    target.recommendRV = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRV'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.adIv = Utils.findRequiredViewAsType(source, R.id.ad_recommend, "field 'adIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The button is held only by this binding and has no field on the target, so this reference is
    // how unbind later reaches it to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_recommend, "method 'onClick'");
    btnRecommendView = view;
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
    RecommendLayoutView target = this.target;
    // After the first unbind the target field is null, so a second call fails fast here instead of
    // writing into views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendRV = null;
    target.emptyLayout = null;
    target.adIv = null;
    target.titleTv = null;

    btnRecommendView.setOnClickListener(null);
    btnRecommendView = null;
  }
}
