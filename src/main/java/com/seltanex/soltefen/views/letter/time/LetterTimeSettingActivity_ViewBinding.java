/*
 * Binds LetterTimeSettingActivity's views by id and attaches debounced click listeners to
 * tvSendTime, btnToggle and btnNext, each forwarding to target.onClick. The superclass binding
 * runs first in the constructor and last in unbind. The three clickable views are kept in fields
 * so unbind can detach their listeners.
 */
package com.seltanex.soltefen.views.letter.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.raldevio.shop.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LetterTimeSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public LetterTimeSettingActivity target;

    public View sendTimeView;
    public View toggleView;
    public View nextView;

    @UiThread
    public LetterTimeSettingActivity_ViewBinding(final LetterTimeSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.layoutSetDate = Utils.findRequiredView(source, R.id.layoutSetDate, "field 'layoutSetDate'");
        target.layoutNoDate = Utils.findRequiredView(source, R.id.layoutNoDate, "field 'layoutNoDate'");
        target.tvSendTitle = Utils.findRequiredViewAsType(source, R.id.tvSendTitle, "field 'tvSendTitle'", TextView.class);
        // One lookup serves as both the field value and the click target, so the cast view and the
        // listener view are the same object.
        View view = Utils.findRequiredView(source, R.id.tvSendTime, "field 'tvSendTime' and method 'onClick'");
        target.tvSendTime = Utils.castView(view, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
        sendTimeView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap on btnNext opens the next
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNoDateHint = Utils.findRequiredViewAsType(source, R.id.tvNoDateHint, "field 'tvNoDateHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnToggle, "field 'btnToggle' and method 'onClick'");
        target.btnToggle = Utils.castView(view, R.id.btnToggle, "field 'btnToggle'", TextView.class);
        toggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LetterTimeSettingActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutSetDate = null;
        target.layoutNoDate = null;
        target.tvSendTitle = null;
        target.tvSendTime = null;
        target.tvNoDateHint = null;
        target.btnToggle = null;
        target.btnNext = null;

        // Detaching the listeners stops these views from calling back into the activity once its
        // bindings are gone.
        sendTimeView.setOnClickListener(null);
        sendTimeView = null;
        toggleView.setOnClickListener(null);
        toggleView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        // Called after this class clears its own fields, the reverse of the constructor order.
        super.unbind();
    }
}
