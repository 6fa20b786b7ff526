package com.hyphenate.chat.ui.groupmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds the views and click handlers of ChatManageActivity. The parent binder runs first so the
 * base activity's views are bound too.
 */
public class ChatManageActivity_ViewBinding extends com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding {
  private ChatManageActivity target;
  private View viewLayoutMessageNotify;
  private View viewLayoutReport;
  private View viewTvExit;
  private View viewLayoutPics;
  private View viewChatManageUserMoreInfoBtn;

  public ChatManageActivity_ViewBinding(final ChatManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every id here must exist in
    // chat_manage_activity.
    view = Utils.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = Utils.castView(view, R.id.gridView, "field 'gridView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.switchMessageNotify, "field 'switchMessageNotify'");
    target.switchMessageNotify = Utils.castView(view, R.id.switchMessageNotify, "field 'switchMessageNotify'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutMessageNotify, "field 'layoutMessageNotify' and method 'onClickView'");
    target.layoutMessageNotify = Utils.castView(view, R.id.layoutMessageNotify, "field 'layoutMessageNotify'", LinearLayout.class);
    // The debouncing listener drops a click that comes right after another. This keeps rapid taps
    // from opening screens or dialogs twice.
    viewLayoutMessageNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutReport, "field 'layoutReport' and method 'onClickView'");
    target.layoutReport = Utils.castView(view, R.id.layoutReport, "field 'layoutReport'", LinearLayout.class);
    viewLayoutReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onClickView'");
    target.tvExit = Utils.castView(view, R.id.tvExit, "field 'tvExit'", TextView.class);
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPics, "field 'tvPics'");
    target.tvPics = Utils.castView(view, R.id.tvPics, "field 'tvPics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_manage_bulletinRoot, "field 'bulletinRoot'");
    target.bulletinRoot = Utils.castView(view, R.id.chat_manage_bulletinRoot, "field 'bulletinRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_bulletinIV, "field 'bulletinIconIV'");
    target.bulletinIconIV = Utils.castView(view, R.id.chat_bulletinIV, "field 'bulletinIconIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvBulletinArror, "field 'bulletinArror'");
    target.bulletinArror = Utils.castView(view, R.id.tvBulletinArror, "field 'bulletinArror'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvBulletinLive, "field 'bulletinLiveTV'");
    target.bulletinLiveTV = Utils.castView(view, R.id.tvBulletinLive, "field 'bulletinLiveTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBulletin, "field 'bulletinContentTV'");
    target.bulletinContentTV = Utils.castView(view, R.id.tvBulletin, "field 'bulletinContentTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_manage_bulletinTimeTV, "field 'bulletinTimeTV'");
    target.bulletinTimeTV = Utils.castView(view, R.id.chat_manage_bulletinTimeTV, "field 'bulletinTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_manage_user_more_infoTV, "field 'membersMoreInfoTV'");
    target.membersMoreInfoTV = Utils.castView(view, R.id.chat_manage_user_more_infoTV, "field 'membersMoreInfoTV'", TextView.class);
    // layoutPics and the more-info button have click handlers only, with no field.
    view = Utils.findRequiredView(source, R.id.layoutPics, "method 'onClickView'");
    viewLayoutPics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_manage_user_more_infoBtn, "method 'toMemgersList'");
    viewChatManageUserMoreInfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMemgersList();
      }
    });
  }

  @Override
  public void unbind() {
    ChatManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    viewLayoutMessageNotify.setOnClickListener(null);
    viewLayoutMessageNotify = null;
    viewLayoutReport.setOnClickListener(null);
    viewLayoutReport = null;
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
    viewLayoutPics.setOnClickListener(null);
    viewLayoutPics = null;
    viewChatManageUserMoreInfoBtn.setOnClickListener(null);
    viewChatManageUserMoreInfoBtn = null;

    super.unbind();
  }
}
