/*
 * Assistant row holder: reuses Pig2019ChatConversationVH unchanged except that leftContent's end
 * margin is set to zero.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.helper.ViewHelper;

public class Pig2019ChatAssistantVH extends Pig2019ChatConversationVH {

    Pig2019ChatAssistantVH(@NonNull View itemView) {
        super(itemView);

        ViewHelper.resetLayoutParams(leftContent)
                .setEndMargin(0)
                .requestLayout();
    }
}
