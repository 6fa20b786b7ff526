/*
 * Wires the views of a home-screen layout into a NewMainHomeFragment and detaches them again. The
 * constructor looks each view up in source by id and stores it in a fragment field. For three of
 * those views it also attaches a debounced click listener that forwards to target.clickView.
 * unbind reverses all of this. The fragment fields hold live views only between the constructor
 * and unbind, and unbind may run once, since a second call throws. The superclass binding's
 * constructor runs first and its unbind runs last.
 */
package com.seltanex.soltefen.mainHome;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class NewMainHomeFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Kept so unbind can clear the fragment's fields; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private NewMainHomeFragment target;

  /**
   * These three View fields keep the clickable views, so unbind can remove their listeners after
   * the fragment's own fields have been nulled.
   */
  private View view2131296619;

  private View view2131297250;

  private View view2131297252;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source or the
   * view is not of the requested class, so the layout and these field types must stay in step. The
   * quoted strings only name the field in that error message.
   */
  @UiThread
  public NewMainHomeFragment_ViewBinding(final NewMainHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each of the three clickable views: it is looked up once, cast into the field,
    // remembered for unbind, then given its listener.
    View view;
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.mServerTipsVS = Utils.findRequiredViewAsType(source, R.id.home_server_tipsVS, "field 'mServerTipsVS'", ViewStub.class);
    target.mNotificationsTipsRoot = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsRoot, "field 'mNotificationsTipsRoot'", FrameLayout.class);
    target.mNotificationsMsgCountTv = Utils.findRequiredViewAsType(source, R.id.home_menu_msgCountBtn, "field 'mNotificationsMsgCountTv'", TextView.class);
    target.mNotificationTipsIV = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsIV, "field 'mNotificationTipsIV'", ImageView.class);
    target.mNotificationTipsTV = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsTV, "field 'mNotificationTipsTV'", TextView.class);
    target.mNotificationTipsCountTV = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsCount, "field 'mNotificationTipsCountTV'", TextView.class);
    target.addBabyTipsVS = Utils.findRequiredViewAsType(source, R.id.layoutAddBaby, "field 'addBabyTipsVS'", ViewStub.class);
    target.noNetworkTipsVS = Utils.findRequiredViewAsType(source, R.id.noNetworkRetryRL, "field 'noNetworkTipsVS'", ViewStub.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mToolbar'", Toolbar.class);
    target.mFakeActionbar = Utils.findRequiredView(source, R.id.fake_actionbar_bg, "field 'mFakeActionbar'");
    target.mFakeStatusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'mFakeStatusbar'");
    target.mMsgBtn = Utils.findRequiredViewAsType(source, R.id.btnMsg, "field 'mMsgBtn'", ImageView.class);
    // clickView receives the clicked view, so the fragment tells the three buttons apart by the
    // view passed in. The debouncing listener ignores a click that arrives while an earlier one is
    // still being handled.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'mSearchBtn' and method 'clickView'");
    target.mSearchBtn = Utils.castView(view, R.id.btnSearch, "field 'mSearchBtn'", PressImageView.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.headerTvName = Utils.findRequiredViewAsType(source, R.id.headerTvName, "field 'headerTvName'", TextView.class);
    target.headerTimeline = Utils.findRequiredViewAsType(source, R.id.headerTimeline, "field 'headerTimeline'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.home_mainRV, "field 'mRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_menu_notifyBtn, "field 'home_notifyBtn' and method 'clickView'");
    target.home_notifyBtn = Utils.castView(view, R.id.home_menu_notifyBtn, "field 'home_notifyBtn'", FrameLayout.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.home_notifyTips = Utils.findRequiredView(source, R.id.home_menu_notifyTipsIcon, "field 'home_notifyTips'");
    view = Utils.findRequiredView(source, R.id.home_menu_msgBtn, "field 'home_msgBtn' and method 'clickView'");
    target.home_msgBtn = Utils.castView(view, R.id.home_menu_msgBtn, "field 'home_msgBtn'", FrameLayout.class);
    view2131297250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still reaches the
    // fragment.
    NewMainHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloatingActionButton = null;
    target.mServerTipsVS = null;
    target.mNotificationsTipsRoot = null;
    target.mNotificationsMsgCountTv = null;
    target.mNotificationTipsIV = null;
    target.mNotificationTipsTV = null;
    target.mNotificationTipsCountTV = null;
    target.addBabyTipsVS = null;
    target.noNetworkTipsVS = null;
    target.mToolbar = null;
    target.mFakeActionbar = null;
    target.mFakeStatusbar = null;
    target.mMsgBtn = null;
    target.mSearchBtn = null;
    target.headerTvName = null;
    target.headerTimeline = null;
    target.mRV = null;
    target.home_notifyBtn = null;
    target.home_notifyTips = null;
    target.home_msgBtn = null;

    // Listeners are removed through the saved views rather than the fragment fields, which were
    // nulled just above.
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131297250.setOnClickListener(null);
    view2131297250 = null;

    // Called last, so the superclass releases its bindings after this class's own.
    super.unbind();
  }
}
