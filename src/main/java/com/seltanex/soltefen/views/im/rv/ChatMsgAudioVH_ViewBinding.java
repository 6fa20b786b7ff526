/*
 * Binds the audio message holder's bubble, playing icon and duration text to their layout views,
 * after the superclass constructor has bound the shared message views. A click on the bubble
 * reaches the holder's onClick through a debouncing listener. unbind clears these fields and the
 * bubble's click listener and then runs the base unbind, so a second call throws because the
 * target is already null.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgAudioVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
    private ChatMsgAudioVH target;
    private View view2131297024;

    @UiThread
    public ChatMsgAudioVH_ViewBinding(final ChatMsgAudioVH target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onClick'");
        target.bubble = view;
        // Kept only so unbind can detach the click listener. The base binding holds its own
        // reference to the same bubble for its long-press listener, so both listeners live on one
        // view.
        view2131297024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.ivPlaying, "field 'ivPlaying'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMsgAudioVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bubble = null;
        target.ivPlaying = null;
        target.tvDuration = null;

        // The listener is removed before the base unbind runs, and the base unbind then clears the
        // long-press listener.
        view2131297024.setOnClickListener(null);
        view2131297024 = null;

        super.unbind();
    }
}
