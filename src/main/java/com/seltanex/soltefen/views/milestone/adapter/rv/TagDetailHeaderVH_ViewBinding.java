/*
 * Implements ButterKnife's Unbinder for TagDetailHeaderVH. The constructor finds each annotated
 * view in the row's root by id, casts it to the field's type and stores it in the holder. For the
 * six clickable ids it also installs a debouncing listener that forwards to target.onClick. It
 * keeps its own references to those six views so that unbind can detach their listeners after it
 * has cleared the holder's fields.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagDetailHeaderVH_ViewBinding implements Unbinder {
  private TagDetailHeaderVH target;

  /**
   * These are kept only so unbind can remove the click listeners, since by then the holder's typed
   * fields for the same views are already null.
   */
  private View mMSIconView;
  private View typeArrowIvView;
  private View mMSTitleTvView;
  private View mMSDesTvView;
  private View addPhotoTvView;
  private View tvMedicalAddPhotoView;

  public TagDetailHeaderVH_ViewBinding(final TagDetailHeaderVH target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: the view is found, cast, remembered, and
    // then given a listener.
    View view;
    // ButterKnife puts the description string into the exception it throws when the id is missing
    // from the layout; castView does the same when the view is of the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_type_icon, "field 'mMSIcon' and method 'onClick'");
    target.mMSIcon = Utils.castView(view, R.id.iv_type_icon, "field 'mMSIcon'", ImageView.class);
    mMSIconView = view;
    // ButterKnife's debouncing listener filters taps that arrive in quick succession, so a fast
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_arrow, "field 'typeArrowIv' and method 'onClick'");
    target.typeArrowIv = Utils.castView(view, R.id.iv_type_arrow, "field 'typeArrowIv'", ImageView.class);
    typeArrowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_milestone_title, "field 'mMSTitleTv' and method 'onClick'");
    target.mMSTitleTv = Utils.castView(view, R.id.tv_milestone_title, "field 'mMSTitleTv'", TextView.class);
    mMSTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not remembered here.
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.tv_res_num, "field 'mNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_milestone_des, "field 'mMSDesTv' and method 'onClick'");
    target.mMSDesTv = Utils.castView(view, R.id.tv_milestone_des, "field 'mMSDesTv'", TextView.class);
    mMSDesTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_pricavy, "field 'mPrivacyTv'", TextView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'dataLayout'", FrameLayout.class);
    target.myInfoTv = Utils.findRequiredViewAsType(source, R.id.my_info_tv, "field 'myInfoTv'", TextView.class);
    target.customInfoTv = Utils.findRequiredViewAsType(source, R.id.custom_info_tv, "field 'customInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "field 'addPhotoTv' and method 'onClick'");
    target.addPhotoTv = Utils.castView(view, R.id.tv_add_photo, "field 'addPhotoTv'", TextView.class);
    addPhotoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clMedical = Utils.findRequiredViewAsType(source, R.id.cl_medical, "field 'clMedical'", ConstraintLayout.class);
    target.tvMedicalTitle = Utils.findRequiredViewAsType(source, R.id.tv_medical_title, "field 'tvMedicalTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_medical_add_photo, "field 'tvMedicalAddPhoto' and method 'onClick'");
    target.tvMedicalAddPhoto = Utils.castView(view, R.id.tv_medical_add_photo, "field 'tvMedicalAddPhoto'", TextView.class);
    tvMedicalAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'rlTop'", RelativeLayout.class);
    target.tvMedicalAVCount = Utils.findRequiredViewAsType(source, R.id.tv_medical_av_count, "field 'tvMedicalAVCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TagDetailHeaderVH target = this.target;
    // Unbinding a second time fails here, because this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views, so any use of them
    // after unbind throws a NullPointerException.
    target.mMSIcon = null;
    target.typeArrowIv = null;
    target.mMSTitleTv = null;
    target.mNumTv = null;
    target.mMSDesTv = null;
    target.mPrivacyTv = null;
    target.dataLayout = null;
    target.myInfoTv = null;
    target.customInfoTv = null;
    target.addPhotoTv = null;
    target.clMedical = null;
    target.tvMedicalTitle = null;
    target.tvMedicalAddPhoto = null;
    target.rlTop = null;
    target.tvMedicalAVCount = null;

    // Removing the listeners also drops their references to the holder through the anonymous
    // classes.
    mMSIconView.setOnClickListener(null);
    mMSIconView = null;
    typeArrowIvView.setOnClickListener(null);
    typeArrowIvView = null;
    mMSTitleTvView.setOnClickListener(null);
    mMSTitleTvView = null;
    mMSDesTvView.setOnClickListener(null);
    mMSDesTvView = null;
    addPhotoTvView.setOnClickListener(null);
    addPhotoTvView = null;
    tvMedicalAddPhotoView.setOnClickListener(null);
    tvMedicalAddPhotoView = null;
  }
}
