/*
 * Shows one voice block in the rich editor's list and forwards the player's delete callback as the
 * holder's adapter position. Each holder registers itself on the default EventBus when it is
 * built. It unregisters only when an OnViewDestroyEvent arrives, and that event also releases the
 * player.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.event.OnViewDestroyEvent;
import com.seltanex.soltefen.widgets.RichEditor.VoicePlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RichVoiceViewHolder extends RichBaseMediaViewHolder<RichVoiceDataModel> {
    @BindView(R.id.rich_content_divider)
    View divider;
    @BindView(R.id.rich_media_base_root)
    FrameLayout root;
    @BindView(R.id.layoutMediaContent)
    ViewGroup layoutMediaContent;
    @BindView(R.id.voicePlayerView)
    VoicePlayerView voicePlayerView;

    /**
     * 15dp converted to pixels once per holder.
     */
    private final int dp15 = DeviceUtils.dpToPx(15);

    public RichVoiceViewHolder(int contentMode, View itemView) {
        super(itemView);
        // Registration happens in the constructor. Only onEvent unregisters, so a holder that
        // never receives the event stays registered.
        EventBus.getDefault().register(this);

        voicePlayerView.setOnClickListener(this);
        // The player's delete callback reports the absolute adapter position. Nothing happens when
        // no edit listener is set.
        voicePlayerView.setOnVoiceDeleteListener(() -> {
            if(mOnRichEditTextListener != null)
                mOnRichEditTextListener.clickBtnDelete(getAbsoluteAdapterPosition());
        });
        if(contentMode == 1) {
            root.setBackground(null);
            divider.getLayoutParams().height = DeviceUtils.dpToPx(0.5);
            divider.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_gray));
        }
        // The divider is hidden in every content mode, including after the mode-1 styling.
        divider.setVisibility(View.GONE);
    }

    @Override
    public void bindData(RichVoiceDataModel data, boolean editable) {
        super.bindData(data, editable);
        // editable is passed through to the player, which decides what to show for editing.
        voicePlayerView.setData(data, editable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voicePlayerView.onDestroy();
    }

    /**
     * Delivered on the main thread, which the player release needs. Every registered voice holder
     * reacts to the same event, releasing its player and unregistering itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnViewDestroyEvent event) {
        voicePlayerView.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
