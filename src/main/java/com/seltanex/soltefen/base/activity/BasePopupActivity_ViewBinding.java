/*
 * Binds BasePopupActivity: finds three required views under source, stores the panel in
 * layoutPanel and routes each view's clicks through ClickListener to its onClick handler. It keeps
 * its own references to the three views so unbind can remove their listeners. unbind may run only
 * once; a second call throws because target is already null.
 */
package com.seltanex.soltefen.base.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class BasePopupActivity_ViewBinding implements Unbinder {

    public BasePopupActivity target;

    public View layoutPanelView2131364126;

    public View appRootView2131364129;

    public View appOtherTopView2131362414;

    @UiThread
    public BasePopupActivity_ViewBinding(BasePopupActivity target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.layout_panel, "field 'layoutPanel' and method 'onClickPanel'");
        target.layoutPanel = view;
        layoutPanelView2131364126 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                // target here is the constructor parameter, so the handlers would keep calling the
                // activity after this.target is cleared; unbind removes the listeners to stop
                // that.
                target.onClickPanel(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.app_root, "method 'onClickRoot'");
        appRootView2131364129 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickRoot(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.app_other_top, "method 'onClickCancel'");
        appOtherTopView2131362414 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCancel(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BasePopupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only layoutPanel is a field on the activity; the root and top views are held here just
        // for listener removal.
        target.layoutPanel = null;

        layoutPanelView2131364126.setOnClickListener(null);
        layoutPanelView2131364126 = null;
        appRootView2131364129.setOnClickListener(null);
        appRootView2131364129 = null;
        appOtherTopView2131362414.setOnClickListener(null);
        appOtherTopView2131362414 = null;
    }
}
