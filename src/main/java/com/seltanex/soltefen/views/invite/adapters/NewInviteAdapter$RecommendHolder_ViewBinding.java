/*
 * Connects each view field of a RecommendHolder to its view in the row layout, and sends clicks on
 * the relation label, the accept button and the reject button to the holder's onClick. The
 * constructor looks up every view and assigns it right away. unbind clears those fields and
 * removes the three listeners, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.invite.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NewInviteAdapter$RecommendHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, so a second unbind call finds null and throws.
   */
  private NewInviteAdapter.RecommendHolder target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  private View requestRelationTvView;

  private View acceptBtnView;

  private View rejectBtnView;

  @UiThread
  public NewInviteAdapter$RecommendHolder_ViewBinding(NewInviteAdapter.RecommendHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request_layout, "field 'requestLayout'", ViewGroup.class);
    target.requestAvatarIv = Utils.findRequiredViewAsType(source, R.id.request_avatarIV, "field 'requestAvatarIv'", ImageView.class);
    target.requestNameTv = Utils.findRequiredViewAsType(source, R.id.request_nameTV, "field 'requestNameTv'", TextView.class);
    target.requestBirthTv = Utils.findRequiredViewAsType(source, R.id.request_birth_tv, "field 'requestBirthTv'", TextView.class);
    target.requestRelationTipsTv = Utils.findRequiredViewAsType(source, R.id.request_relation_tips, "field 'requestRelationTipsTv'", TextView.class);
    // This view fills a field and also gets a listener, so it is found once and then cast, and the
    // same object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.request_relation_tv, "field 'requestRelationTv' and method 'onClick'");
    target.requestRelationTv = Utils.castView(view, R.id.request_relation_tv, "field 'requestRelationTv'", TextView.class);
    requestRelationTvView = view;
    // The debouncing listener drops quick repeated taps, so a double tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_acceptBtn, "field 'acceptBtn' and method 'onClick'");
    target.acceptBtn = Utils.castView(view, R.id.request_acceptBtn, "field 'acceptBtn'", TextView.class);
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_rejectBtn, "field 'rejectBtn' and method 'onClick'");
    target.rejectBtn = Utils.castView(view, R.id.request_rejectBtn, "field 'rejectBtn'", TextView.class);
    rejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.resultRoot = Utils.findRequiredViewAsType(source, R.id.request_resultRoot, "field 'resultRoot'", ViewGroup.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.request_resultTv, "field 'resultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInviteAdapter.RecommendHolder target = this.target;
    // Fails loudly on a second unbind instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestLayout = null;
    target.requestAvatarIv = null;
    target.requestNameTv = null;
    target.requestBirthTv = null;
    target.requestRelationTipsTv = null;
    target.requestRelationTv = null;
    target.acceptBtn = null;
    target.rejectBtn = null;
    target.resultRoot = null;
    target.resultTv = null;

    // Listeners are removed so the views no longer hold the old holder through the anonymous
    // classes.
    requestRelationTvView.setOnClickListener(null);
    requestRelationTvView = null;
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
  }
}
