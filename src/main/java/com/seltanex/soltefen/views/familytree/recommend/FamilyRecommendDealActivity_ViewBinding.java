/*
 * Connects the views of the FamilyRecommendDealActivity layout to the activity's fields and sends
 * their clicks to its handlers, then undoes that on unbind. The constructor looks up each view by
 * resource id under the given root. It casts a view wherever the field has a narrower type. For
 * six views it installs a debouncing click listener that forwards to clickBackBtn, onClick or
 * switchLocationPermission. Those six views are also kept in this object's own fields, so unbind
 * can detach their listeners after the activity's fields have been nulled. The superclass binds
 * its views first and is unbound last.
 */
package com.seltanex.soltefen.views.familytree.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FamilyRecommendDealActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * The activity being bound. Unbind sets it to null, which is how a second unbind is detected.
   */
  private FamilyRecommendDealActivity target;

  /**
   * These are the views that received a click listener. They are held here so unbind can still
   * reach them to clear the listener once the activity's own fields are null.
   */
  private View boundBackBtnView;
  private View boundAvatarIvView;
  private View boundRelationTvView;
  private View boundAcceptBtnView;
  private View boundRejectBtnView;
  private View boundIvLocationPermissionView;

  @UiThread
  public FamilyRecommendDealActivity_ViewBinding(FamilyRecommendDealActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole window
    // rather than within one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyRecommendDealActivity_ViewBinding(final FamilyRecommendDealActivity target,
      View source) {
    // The superclass binding runs first, so its views are in place before this class looks up its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source. The description string names
    // the field and method that needed the view, so the error message points at them.
    view = Utils.findRequiredView(source, R.id.family_recommend_deal_back_btn, "field 'backBtn' and method 'clickBackBtn'");
    target.backBtn = Utils.castView(view, R.id.family_recommend_deal_back_btn, "field 'backBtn'", ImageView.class);
    boundBackBtnView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBackBtn(clicked);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.family_recommend_deal_title_tv, "field 'mTitle'", TextView.class);
    // avatarIv, relationTv, acceptBtn and rejectBtn all forward to the same onClick, so the
    // activity has to tell them apart by the clicked view, for example by its id.
    view = Utils.findRequiredView(source, R.id.request_avatarIV, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.request_avatarIV, "field 'avatarIv'", ImageView.class);
    boundAvatarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.request_nameTV, "field 'nameTv'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.request_birth_tv, "field 'birthTv'", TextView.class);
    target.relationTipsTv = Utils.findRequiredViewAsType(source, R.id.request_relation_tips, "field 'relationTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.request_relation_tv, "field 'relationTv' and method 'onClick'");
    target.relationTv = Utils.castView(view, R.id.request_relation_tv, "field 'relationTv'", TextView.class);
    boundRelationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_acceptBtn, "field 'acceptBtn' and method 'onClick'");
    target.acceptBtn = Utils.castView(view, R.id.request_acceptBtn, "field 'acceptBtn'", TextView.class);
    boundAcceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_rejectBtn, "field 'rejectBtn' and method 'onClick'");
    target.rejectBtn = Utils.castView(view, R.id.request_rejectBtn, "field 'rejectBtn'", TextView.class);
    boundRejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.resultRoot = Utils.findRequiredViewAsType(source, R.id.request_resultRoot, "field 'resultRoot'", ViewGroup.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.request_resultTv, "field 'resultTv'", TextView.class);
    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request_layout, "field 'requestLayout'", ViewGroup.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
    // This one is bound as a plain View with no cast, unlike the typed fields around it.
    target.layoutLocationPermission = Utils.findRequiredView(source, R.id.tv_view_me_location_permission, "field 'layoutLocationPermission'");
    view = Utils.findRequiredView(source, R.id.img_view_me_switch, "field 'ivLocationPermission' and method 'switchLocationPermission'");
    target.ivLocationPermission = Utils.castView(view, R.id.img_view_me_switch, "field 'ivLocationPermission'", ImageView.class);
    boundIvLocationPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, because switchLocationPermission takes no arguments.
        target.switchLocationPermission();
      }
    });
    target.layoutSetRelation = Utils.findRequiredView(source, R.id.item_info_view, "field 'layoutSetRelation'");
    target.dividerNote = Utils.findRequiredView(source, R.id.dividerNote, "field 'dividerNote'");
    target.dividerSource = Utils.findRequiredView(source, R.id.dividerSource, "field 'dividerSource'");
    target.dividerRelation = Utils.findRequiredView(source, R.id.dividerRelation, "field 'dividerRelation'");
  }

  @Override
  public void unbind() {
    FamilyRecommendDealActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mTitle = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.birthTv = null;
    target.relationTipsTv = null;
    target.relationTv = null;
    target.acceptBtn = null;
    target.rejectBtn = null;
    target.resultRoot = null;
    target.resultTv = null;
    target.requestLayout = null;
    target.tvNote = null;
    target.tvSource = null;
    target.layoutLocationPermission = null;
    target.ivLocationPermission = null;
    target.layoutSetRelation = null;
    target.dividerNote = null;
    target.dividerSource = null;
    target.dividerRelation = null;

    // Listeners are removed through the saved views, since the matching activity fields were
    // cleared just above.
    boundBackBtnView.setOnClickListener(null);
    boundBackBtnView = null;
    boundAvatarIvView.setOnClickListener(null);
    boundAvatarIvView = null;
    boundRelationTvView.setOnClickListener(null);
    boundRelationTvView = null;
    boundAcceptBtnView.setOnClickListener(null);
    boundAcceptBtnView = null;
    boundRejectBtnView.setOnClickListener(null);
    boundRejectBtnView = null;
    boundIvLocationPermissionView.setOnClickListener(null);
    boundIvLocationPermissionView = null;

    // The superclass unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
