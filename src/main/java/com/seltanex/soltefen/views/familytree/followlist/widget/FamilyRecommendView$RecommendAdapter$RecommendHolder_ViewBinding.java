/*
 * Binds a recommendation row holder to its layout. The constructor assigns the avatar, name, phone
 * and correlate views to the holder and routes clicks on three views to the holder's onClick;
 * unbind undoes all of it. The three click views are kept in fields so unbind can detach their
 * listeners.
 */
package com.seltanex.soltefen.views.familytree.followlist.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamilyRecommendView$RecommendAdapter$RecommendHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released, so a second unbind throws.
   */
  public FamilyRecommendView.RecommendAdapter.RecommendHolder target;

  public View correlateView;

  public View memberDetailView;

  public View unfollowView;

  @UiThread
  public FamilyRecommendView$RecommendAdapter$RecommendHolder_ViewBinding(
      final FamilyRecommendView.RecommendAdapter.RecommendHolder target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    // The correlate button is both a field and a click target, so it is fetched once as a plain
    // View for the listener and then cast for the field.
    View view = Utils.findRequiredView(source, R.id.correlateBtn, "field 'correlateBtn' and method 'onClick'");
    target.correlateBtn = Utils.castView(view, R.id.correlateBtn, "field 'correlateBtn'", TextView.class);
    correlateView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not send
    // the request twice.
    correlateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up by a raw numeric id, not an R constant; it must equal the matching case in the
    // holder's onClick, or its clicks fall through the switch.
    memberDetailView = Utils.findRequiredView(source, 2131365206, "method 'onClick'");
    memberDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unfollowView = Utils.findRequiredView(source, R.id.unfollowBtn, "method 'onClick'");
    unfollowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so any later unbind hits the
    // already-cleared check.
    FamilyRecommendView.RecommendAdapter.RecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.correlateBtn = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the holder.
    correlateView.setOnClickListener(null);
    correlateView = null;
    memberDetailView.setOnClickListener(null);
    memberDetailView = null;
    unfollowView.setOnClickListener(null);
    unfollowView = null;
  }
}
