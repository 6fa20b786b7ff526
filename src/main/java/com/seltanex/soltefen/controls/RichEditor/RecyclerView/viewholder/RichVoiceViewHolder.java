/*
 * Shows one voice clip through a VoicePlayerView, handing it the bound model and forwarding
 * destroy to it after the base. Clicks on the player go to this holder as listener. Diary mode,
 * contentMode 1, drops the root background and thins the divider; any other mode sets the player's
 * theme to 1 instead.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichVoiceDataModel;
import com.seltanex.soltefen.controls.RichEditor.VoicePlayerView;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class RichVoiceViewHolder extends RichBaseMediaViewHolder<RichVoiceDataModel> {
    @BindView(R.id.voicePlayerView)
    VoicePlayerView voicePlayerView;
    @BindView(R.id.rich_content_divider)
    View divider;
    @BindView(R.id.rich_media_base_root)
    FrameLayout root;

    public RichVoiceViewHolder(int contentMode, View itemView) {
        super(itemView);

        voicePlayerView.setOnClickListener(this);

        // diary mode
        if(contentMode == 1){
            ViewHelper.setBackground(root, null);
            divider.getLayoutParams().height = DeviceUtils.dpToPx(0.5f);
            divider.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_gray));
        }else{
            voicePlayerView.setTheme(1);
        }
    }

    @Override
    public void bindData(RichVoiceDataModel element, boolean isEdit) {
        super.bindData(element, isEdit);

        // Each bind replaces the player's data, so a recycled holder shows the newly bound clip.
        voicePlayerView.setData(element);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Forwards destroy to the player after the base class's own teardown.
        voicePlayerView.onDestroy();
    }
}
