/*
 * Shows one voice clip block. bind passes the model and the edit flag to the player, and the
 * player's delete callback reports the item's adapter position to the focus listener. The holder
 * registers with EventBus when it is built. When an OnViewDestroyEvent arrives, it releases the
 * player and unregisters.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.event.OnViewDestroyEvent;
import com.seltanex.soltefen.widgets.rich_editor.VoicePlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class RichVoiceViewHolder extends RichBaseMediaViewHolder<RichVoiceDataModel> {
    @BindView(2131366481)
    VoicePlayerView voicePlayerView;
    @BindView(2131365189)
    FrameLayout root;
    @BindView(2131365179)
    View divider;
    @BindView(2131364120)
    ViewGroup layoutMediaContent;
    public final int spacing = DensityUtils.dpToPx(15);

    public RichVoiceViewHolder(int type, View itemView) {
        super(itemView);
        // The registration lasts until an OnViewDestroyEvent arrives. onDestroy releases the
        // player but leaves the subscription in place.
        EventBus.getDefault().register(this);
        voicePlayerView.setOnClickListener(this);
        // Deletion comes from the player's own callback, not from a button on the holder.
        voicePlayerView.setOnVoiceDeleteListener(this::onDeleteClicked);
        if (type == 1) {
            root.setBackground(null);
            divider.getLayoutParams().height = DensityUtils.dpToPxDouble(0.5d);
            divider.setBackgroundColor(ResourceUtils.getColor(R.color.line_color));
        }
        divider.setVisibility(View.GONE);
    }

    private void onDeleteClicked() {
        if (null != focusListener) {
            focusListener.clickBtnDelete(getAbsoluteAdapterPosition());
        }
    }

    @Override
    public void bind(RichMetaDataModel data, boolean editable) {
        final RichVoiceDataModel model = (RichVoiceDataModel) data;
        super.bind(model, editable);
        voicePlayerView.setData(model, editable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voicePlayerView.onDestroy();
    }

    /**
     * The event is delivered on the main thread, so the player is released on the UI thread
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnViewDestroyEvent event) {
        voicePlayerView.onDestroy();
        // Unregistering after the release stops later events of this type from reaching this
        // holder.
        EventBus.getDefault().unregister(this);
    }
}
