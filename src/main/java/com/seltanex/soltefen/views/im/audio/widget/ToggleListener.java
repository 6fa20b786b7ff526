/*
 * Callbacks for a view moving between off, on and disabled states.
 */
package com.seltanex.soltefen.views.im.audio.widget;

import android.view.View;

public interface ToggleListener {
    void toggleOff(View v);

    void toggleOn(View v);

    void toggleDisable(View v);
}
