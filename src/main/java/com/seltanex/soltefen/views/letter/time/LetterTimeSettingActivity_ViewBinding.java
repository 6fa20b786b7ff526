package com.seltanex.soltefen.views.letter.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.raldevio.shop.R;

import y0.b_2;
import y0.d;

/**
 * Binds the views of LetterTimeSettingActivity and sends clicks on tvSendTime, btnToggle and
 * btnNext to its single onClick, which branches on the view id.
 */
public class LetterTimeSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public LetterTimeSettingActivity target;

    public View sendTimeView;
    public View toggleView;
    public View nextView;

    @UiThread
    public LetterTimeSettingActivity_ViewBinding(final LetterTimeSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.layoutSetDate = d.d(source, R.id.layoutSetDate, "field 'layoutSetDate'");
        target.layoutNoDate = d.d(source, R.id.layoutNoDate, "field 'layoutNoDate'");
        target.tvSendTitle = d.e(source, R.id.tvSendTitle, "field 'tvSendTitle'", TextView.class);
        View view = d.d(source, R.id.tvSendTime, "field 'tvSendTime' and method 'onClick'");
        target.tvSendTime = d.b(view, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
        // The clickable views are kept so that unbind can remove their listeners.
        sendTimeView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.tvNoDateHint = d.e(source, R.id.tvNoDateHint, "field 'tvNoDateHint'", TextView.class);
        view = d.d(source, R.id.btnToggle, "field 'btnToggle' and method 'onClick'");
        target.btnToggle = d.b(view, R.id.btnToggle, "field 'btnToggle'", TextView.class);
        toggleView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = d.d(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = d.b(view, R.id.btnNext, "field 'btnNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LetterTimeSettingActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutSetDate = null;
        target.layoutNoDate = null;
        target.tvSendTitle = null;
        target.tvSendTime = null;
        target.tvNoDateHint = null;
        target.btnToggle = null;
        target.btnNext = null;

        // Removing the listeners stops these views calling back into the cleared activity.
        sendTimeView.setOnClickListener(null);
        sendTimeView = null;
        toggleView.setOnClickListener(null);
        toggleView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        // The parent binding is released last, after this class's fields are cleared.
        super.unbind();
    }
}
