/*
 * Binds the prop message holder's weapon image, three digit images, name label and play icon,
 * after the base binding has run, and routes bubble clicks through a debouncing listener to
 * onClick. unbind nulls these fields, detaches the click listener and then runs the base unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgBiuVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
    private ChatMsgBiuVH target;
    /**
     * Separate from the base binding's private field of the same name; the base one holds the
     * bubble's long-press listener.
     */
    private View view2131297024;

    @UiThread
    public ChatMsgBiuVH_ViewBinding(final ChatMsgBiuVH target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ivWeapon = Utils.findRequiredViewAsType(source, R.id.ivWeapon, "field 'ivWeapon'", ImageView.class);
        target.ivNum1 = Utils.findRequiredViewAsType(source, R.id.ivNum1, "field 'ivNum1'", ImageView.class);
        target.ivNum2 = Utils.findRequiredViewAsType(source, R.id.ivNum2, "field 'ivNum2'", ImageView.class);
        target.ivNum3 = Utils.findRequiredViewAsType(source, R.id.ivNum3, "field 'ivNum3'", ImageView.class);
        target.ivBiuTip = Utils.findRequiredViewAsType(source, R.id.ivBiuTip, "field 'ivBiuTip'", ImageView.class);
        // ivPlay is declared as a plain View, so no cast is needed.
        target.ivPlay = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'");
        view = Utils.findRequiredView(source, R.id.bubble, "method 'onClick'");
        view2131297024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatMsgBiuVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWeapon = null;
        target.ivNum1 = null;
        target.ivNum2 = null;
        target.ivNum3 = null;
        target.ivBiuTip = null;
        target.ivPlay = null;

        view2131297024.setOnClickListener(null);
        view2131297024 = null;

        // Runs last so the base fields and listeners are cleared after this class's.
        super.unbind();
    }
}
