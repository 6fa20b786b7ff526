/*
 * Wires ChatManageActivity to its layout: bind finds each required view by resource id, casts it
 * into the matching field of the activity, and attaches click listeners that forward to
 * onClickView or toMemgersList. unbind sets the same fields back to null. The base toolbar binder
 * handles inherited views through the super calls first. The fields are usable only between bind
 * and unbind.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class ChatManageActivity$$ViewBinder<T extends ChatManageActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the inherited toolbar views before this subclass looks up its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so every view listed here must exist in the inflated layout. castView then checks that the
    // view fits the field's type.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.switchMessageNotify, "field 'switchMessageNotify'");
    target.switchMessageNotify = finder.castView(view, R.id.switchMessageNotify, "field 'switchMessageNotify'");
    // This view is both stored in a field and given a click handler, which is why the description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.layoutMessageNotify, "field 'layoutMessageNotify' and method 'onClickView'");
    target.layoutMessageNotify = finder.castView(view, R.id.layoutMessageNotify, "field 'layoutMessageNotify'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onClickView once. All four click targets share onClickView, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutReport, "field 'layoutReport' and method 'onClickView'");
    target.layoutReport = finder.castView(view, R.id.layoutReport, "field 'layoutReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onClickView'");
    target.tvExit = finder.castView(view, R.id.tvExit, "field 'tvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPics, "field 'tvPics'");
    target.tvPics = finder.castView(view, R.id.tvPics, "field 'tvPics'");
    view = finder.findRequiredView(source, R.id.chat_manage_bulletinRoot, "field 'bulletinRoot'");
    target.bulletinRoot = finder.castView(view, R.id.chat_manage_bulletinRoot, "field 'bulletinRoot'");
    view = finder.findRequiredView(source, R.id.chat_bulletinIV, "field 'bulletinIconIV'");
    target.bulletinIconIV = finder.castView(view, R.id.chat_bulletinIV, "field 'bulletinIconIV'");
    view = finder.findRequiredView(source, R.id.tvBulletinArror, "field 'bulletinArror'");
    target.bulletinArror = finder.castView(view, R.id.tvBulletinArror, "field 'bulletinArror'");
    view = finder.findRequiredView(source, R.id.tvBulletinLive, "field 'bulletinLiveTV'");
    target.bulletinLiveTV = finder.castView(view, R.id.tvBulletinLive, "field 'bulletinLiveTV'");
    view = finder.findRequiredView(source, R.id.tvBulletin, "field 'bulletinContentTV'");
    target.bulletinContentTV = finder.castView(view, R.id.tvBulletin, "field 'bulletinContentTV'");
    view = finder.findRequiredView(source, R.id.chat_manage_bulletinTimeTV, "field 'bulletinTimeTV'");
    target.bulletinTimeTV = finder.castView(view, R.id.chat_manage_bulletinTimeTV, "field 'bulletinTimeTV'");
    view = finder.findRequiredView(source, R.id.chat_manage_user_more_infoTV, "field 'membersMoreInfoTV'");
    target.membersMoreInfoTV = finder.castView(view, R.id.chat_manage_user_more_infoTV, "field 'membersMoreInfoTV'");
    // layoutPics has no field in the activity; it is looked up only so its click can be routed to
    // onClickView.
    view = finder.findRequiredView(source, R.id.layoutPics, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The members button also has no field, and its click calls toMemgersList without passing the
    // view.
    view = finder.findRequiredView(source, R.id.chat_manage_user_more_infoBtn, "method 'toMemgersList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMemgersList();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After the parent clears its fields, each field assigned in bind is nulled so the activity no
    // longer holds these views.
    super.unbind(target);

    target.gridView = null;
    target.switchMessageNotify = null;
    target.layoutMessageNotify = null;
    target.layoutReport = null;
    target.tvExit = null;
    target.tvPics = null;
    target.bulletinRoot = null;
    target.bulletinIconIV = null;
    target.bulletinArror = null;
    target.bulletinLiveTV = null;
    target.bulletinContentTV = null;
    target.bulletinTimeTV = null;
    target.membersMoreInfoTV = null;
  }
}
