/*
 * Connects RecommendAfterRegisterActivity to its layout. It looks up the container and two text
 * views, assigns them to the activity's fields, and wires both buttons to the activity's single
 * onClick. unbind reverses this, clearing the fields and listeners before handing off to the
 * parent binding.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RecommendAfterRegisterActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private RecommendAfterRegisterActivity target;

  private View btnEnterView;
  private View btnAddBabyView;

  @UiThread
  public RecommendAfterRegisterActivity_ViewBinding(RecommendAfterRegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendAfterRegisterActivity_ViewBinding(final RecommendAfterRegisterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContainer'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tips_tv, "field 'titleTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.message_tips_tv, "field 'msgTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    btnEnterView = view;
    // The debouncing listener drops taps that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_baby, "method 'onClick'");
    btnAddBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendAfterRegisterActivity target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.titleTv = null;
    target.msgTv = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
    btnAddBabyView.setOnClickListener(null);
    btnAddBabyView = null;

    super.unbind();
  }
}
