/*
 * Row holder for a RecyclerView whose item view is itself an EmojiVerticalView, exposed through a
 * public field.
 */
package com.seltanex.soltefen.views.im.bar.expression.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.emojikeyboardlibrary.EmojiVerticalView;

public class ChatEmojiVH extends RecyclerView.ViewHolder {

    public EmojiVerticalView emojiView;

    public ChatEmojiVH(@NonNull View itemView) {
        super(itemView);
        // Throws ClassCastException unless the adapter inflates an EmojiVerticalView.
        emojiView = (EmojiVerticalView) itemView;
    }

    public void setData() {

    }
}
