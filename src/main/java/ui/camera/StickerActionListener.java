/*
 * Callback for sticker events: a selection reports the body view and sticker, and a toggle reports
 * a Boolean state.
 */
package ui.camera;

import android.view.View;

import com.seltanex.soltefen.views.camera.sticker.BBStickerView;

public interface StickerActionListener {
    void onStickerSelected(View body, BBStickerView sticker);

    void onStickerToggled(View body, Boolean state);
}
