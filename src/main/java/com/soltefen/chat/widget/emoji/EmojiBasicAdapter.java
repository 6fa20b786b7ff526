/*
 * Feeds a grid with one emoji per item from a list of numeric code point strings. Each string is
 * decoded to a code point and shown as text. A tap passes that character to the owning EmojiView,
 * which forwards it to its listener. setData replaces the whole list and redraws every item.
 */
package com.soltefen.chat.widget.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.chat.R;

import java.util.List;

public class EmojiBasicAdapter extends RecyclerView.Adapter<EmojiBasicAdapter.EmojiKeyboardVH> {
    private List<String> mData;
    private EmojiView emojiView;

    EmojiBasicAdapter(EmojiView emojiView) {
        this.emojiView = emojiView;
    }

    void setData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EmojiKeyboardVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_basic, parent, false);
        return new EmojiKeyboardVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiKeyboardVH holder, int position) {
        holder.setEmoji(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before data arrives.
        return mData != null ? mData.size() : 0;
    }

    class EmojiKeyboardVH extends RecyclerView.ViewHolder {
        private TextView tvEmoji;

        EmojiKeyboardVH(View itemView) {
            super(itemView);

            tvEmoji = itemView.findViewById(R.id.tvEmoji);
        }

        void setEmoji(final String emoji) {
            // Integer.decode reads decimal, "0x" or "#" hex, and leading-zero octal; "0x41" gives
            // 65 and so "A". Text that is not a number throws NumberFormatException.
            int viewInt = Integer.decode(emoji);
            // Character.toChars yields a surrogate pair for code points above 0xFFFF, so emojiText
            // may be two chars long.
            final String emojiText = new String(Character.toChars(viewInt));
            tvEmoji.setText(emojiText);
            // The listener is reset on each bind, so a recycled holder sends the emoji it shows
            // now and not an earlier one.
            tvEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojiView.onEmojiBasicSelected(emojiText);
                }
            });
        }
    }
}
