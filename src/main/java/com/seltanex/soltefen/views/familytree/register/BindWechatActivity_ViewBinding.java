/*
 * Click wiring for the WeChat binding screen: the constructor finds the next and skip buttons in
 * the source view and routes both clicks to the same target.onClick, which switches on the view
 * id. It keeps each button in a field so that unbind can detach its listener.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class BindWechatActivity_ViewBinding implements Unbinder {
    public BindWechatActivity target;

    /**
     * These fields keep references to the bound buttons so that unbind can clear their listeners.
     */
    public View view2131362322;
    public View view2131365446;

    @UiThread
    public BindWechatActivity_ViewBinding(final BindWechatActivity target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findView(source, R.id.bt_next, "method 'onClick'");
        view2131362322 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findView(source, R.id.btn_skip, "method 'onClick'");
        view2131365446 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the buttons from calling back into the activity after
        // unbinding.
        view2131362322.setOnClickListener(null);
        view2131362322 = null;
        view2131365446.setOnClickListener(null);
        view2131365446 = null;
    }
}
