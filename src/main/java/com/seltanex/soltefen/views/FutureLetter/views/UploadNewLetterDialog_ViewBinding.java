/*
 * Binds UploadNewLetterDialog's view fields from a root view by id and sends done-button clicks to
 * the dialog's onClick. unbind clears every bound field and the listener, and can be called only
 * once. The one-argument constructor searches the dialog window's decor view, so it needs the
 * content view to be set first.
 */
package com.seltanex.soltefen.views.FutureLetter.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.UploadProgressNewBar;

public class UploadNewLetterDialog_ViewBinding implements Unbinder {
    private UploadNewLetterDialog target;

    private View viewDoneBtn;

    public UploadNewLetterDialog_ViewBinding(UploadNewLetterDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public UploadNewLetterDialog_ViewBinding(final UploadNewLetterDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of the wrong type, so a layout
        // change that drops one of these views fails here, at binding time.
        target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tvReceiver, "field 'tvReceiver'", TextView.class);
        target.tvSender = Utils.findRequiredViewAsType(source, R.id.tvSender, "field 'tvSender'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'doneBtn' and method 'onClick'");
        target.doneBtn = Utils.castView(view, R.id.btn_done, "field 'doneBtn'", TextView.class);
        // The button is kept so that unbind can remove its click listener.
        viewDoneBtn = view;
        // The debouncing listener filters out rapid repeated clicks before they reach the dialog's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.pgbProgress, "field 'pgbProgress'", UploadProgressNewBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        target.resultLayout = Utils.findRequiredViewAsType(source, R.id.layout_send_result, "field 'resultLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UploadNewLetterDialog target = this.target;
        // A second unbind finds target null and throws, so the bindings are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReceiver = null;
        target.tvSender = null;
        target.tvTime = null;
        target.doneBtn = null;
        target.pgbProgress = null;
        target.tvProgress = null;
        target.resultLayout = null;

        // Removing the listener drops the reference the button held to the dialog through the
        // anonymous class.
        viewDoneBtn.setOnClickListener(null);
        viewDoneBtn = null;
    }
}
