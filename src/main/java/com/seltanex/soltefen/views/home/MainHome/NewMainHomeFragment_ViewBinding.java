/*
 * Connects the home fragment's fields to views found in the given layout, and wires the search and
 * message buttons to debounced clicks that both call the fragment's clickView. The constructor
 * binds once for a layout; unbind then clears every field, detaches both listeners and hands off
 * to the base binding, and a second unbind throws.
 */
package com.seltanex.soltefen.views.home.MainHome;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;

public class NewMainHomeFragment_ViewBinding extends FragmentBase_ViewBinding {
    /**
     * Non-null only while bound; unbind nulls it first, so it also guards against unbinding twice.
     */
    private NewMainHomeFragment target;

    /**
     * Both click-wired views are kept so unbind can remove their listeners, since each listener
     * captures the fragment and the view would otherwise keep holding it.
     */
    private View view7f0902aa;
    private View view7f090644;

    @UiThread
    public NewMainHomeFragment_ViewBinding(final NewMainHomeFragment target, View source) {
        // The base binding binds its own fields from the same layout before this class binds the
        // fragment's fields.
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view has another
        // type, and the quoted text names the field in that error.
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.mServerTipsVS = Utils.findRequiredViewAsType(source, R.id.home_server_tipsVS, "field 'mServerTipsVS'", ViewStub.class);
        target.mNotificationsTipsRoot = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsRoot, "field 'mNotificationsTipsRoot'", FrameLayout.class);
        target.mNotificationsMsgCountTv = Utils.findRequiredViewAsType(source, R.id.home_menu_msgCountBtn, "field 'mNotificationsMsgCountTv'", TextView.class);
        target.mNotificationTipsIV = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsIV, "field 'mNotificationTipsIV'", ImageView.class);
        target.mNotificationTipsTV = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsTV, "field 'mNotificationTipsTV'", TextView.class);
        target.mNotificationTipsCountTV = Utils.findRequiredViewAsType(source, R.id.home_notification_tipsCount, "field 'mNotificationTipsCountTV'", TextView.class);

        target.addBabyTipsVS = Utils.findRequiredViewAsType(source, R.id.layoutAddBaby, "field 'addBabyTipsVS'", ViewStub.class);
        target.noNetworkTipsVS = Utils.findRequiredViewAsType(source, R.id.noNetworkRetryRL, "field 'noNetworkTipsVS'", ViewStub.class);

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.new_main_home_ab, "field 'mToolbar'", ToolbarCustom.class);
        // These two are bound as plain views, so no type check applies to them.
        target.mFakeActionbar = Utils.findRequiredView(source, R.id.fake_actionbar_bg, "field 'mFakeActionbar'");
        target.mFakeStatusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'mFakeStatusbar'");
        target.mMsgBtn = Utils.findRequiredViewAsType(source, R.id.btnMsg, "field 'mMsgBtn'", ImageView.class);
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        View searchView = Utils.findRequiredView(source, R.id.btnSearch, "field 'mSearchBtn' and method 'clickView'");
        target.mSearchBtn = Utils.castView(searchView, R.id.btnSearch, "field 'mSearchBtn'", PressImageView.class);
        view7f0902aa = searchView;
        // The debouncing listener drops repeat clicks that arrive too quickly, so a fast double
        // tap does not call clickView twice.
        view7f0902aa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both buttons call the same method, which has to tell them apart by the clicked
                // view's id.
                target.clickView(clickedView);
            }
        });

        target.headerTvName = Utils.findRequiredViewAsType(source, R.id.headerTvName, "field 'headerTvName'", TextView.class);
        target.headerTimeline= Utils.findRequiredViewAsType(source,R.id.headerTimeline,"field 'headerTimeline'",TextView.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.home_mainRV, "field 'mRV'", RecyclerView.class);
        View msgBtnView = Utils.findRequiredView(source, R.id.home_menu_msgBtn, "field 'home_msgBtn' and method 'clickView'");
        target.home_msgBtn = Utils.castView(msgBtnView, R.id.home_menu_msgBtn, "field 'home_msgBtn'", FrameLayout.class);
        view7f090644 = msgBtnView;
        view7f090644.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        final NewMainHomeFragment target = this.target;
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
        target.home_msgBtn = null;

        // Listeners are detached after the fields are cleared and before the base unbind, then the
        // view references are dropped.
        view7f0902aa.setOnClickListener(null);
        view7f0902aa = null;

        view7f090644.setOnClickListener(null);
        view7f090644 = null;

        // The base binding is released last, the reverse of the constructor, where it bound first.
        super.unbind();
    }
}
