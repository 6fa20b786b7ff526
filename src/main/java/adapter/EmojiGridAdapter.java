package adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis of a vertically scrolling emoji grid (EmojiVerticalView), one cell each. Each cell
 * carries its emoji code as its tag and reports taps to the click listener set on the adapter.
 */
public class EmojiGridAdapter extends RecyclerView.Adapter<EmojiGridAdapter.EmojiHolder> {

    private final List<String> data = new ArrayList<>();
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<String> emojis) {
        data.clear();
        if (emojis != null) {
            data.addAll(emojis);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView item = new TextView(parent.getContext());
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 7 : ViewGroup.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new EmojiHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
        String code = data.get(position);
        TextView item = (TextView) holder.itemView;
        item.setText(toEmoji(code));
        item.setTag(code);
        item.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** A code such as "0x1F600" as the emoji it stands for; text that is no code is shown as is. */
    static String toEmoji(String code) {
        try {
            return new String(Character.toChars(Integer.decode(code)));
        } catch (RuntimeException e) {
            return code;
        }
    }

    public static class EmojiHolder extends RecyclerView.ViewHolder {
        public EmojiHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
