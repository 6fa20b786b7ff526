package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.emojikeyboardlibrary.EmojiKeyboardDataProvider;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;
import com.soltefen.emojikeyboardlibrary.EmojiView;

import java.util.List;

/**
 * The pages of an emoji panel (a ViewPager2 adapter): each page is a grid of seven emojis a row
 * taken from the {@link EmojiKeyboardDataProvider}. A tapped emoji goes to the host panel's
 * listener when the host is an {@link EmojiView} or an {@link EmojiKeyboardView}. There are no pages until
 * {@link #setLoader} gives it the loaded emojis.
 */
public class EmojiPagerAdapter extends RecyclerView.Adapter<EmojiPagerAdapter.PageHolder> {

    private static final int COLUMNS = 7;

    private final View host;
    private EmojiKeyboardDataProvider loader;

    public EmojiPagerAdapter(View host) {
        this.host = host;
    }

    /** Shows the emojis the loader holds (its data must be loaded already). */
    public void setLoader(EmojiKeyboardDataProvider loader) {
        this.loader = loader;
        notifyDataSetChanged();
    }

    /** Drops the loader when the panel goes away; the pager is left without pages. */
    public void release() {
        loader = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return loader == null ? 0 : loader.getPage();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GridLayout grid = new GridLayout(parent.getContext());
        grid.setColumnCount(COLUMNS);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(grid);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        GridLayout grid = (GridLayout) holder.itemView;
        grid.removeAllViews();
        if (loader == null) {
            return;
        }
        List<String> emojis = loader.getDataByPage(position);
        if (emojis == null) {
            return;
        }
        Context context = grid.getContext();
        int itemWidth = loader.getItemWidth();
        for (final String emoji : emojis) {
            TextView item = new TextView(context);
            item.setText(EmojiGridAdapter.toEmoji(emoji));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            item.setLayoutParams(lp);
            item.setOnClickListener(v -> onEmojiClicked(emoji));
            grid.addView(item);
        }
    }

    private void onEmojiClicked(String emoji) {
        if (host instanceof EmojiView) {
            EmojiView.EmojiKeyboardClick listener = ((EmojiView) host).getListener();
            if (listener != null) {
                listener.onEmojiSelected(emoji);
            }
        } else if (host instanceof EmojiKeyboardView) {
            EmojiKeyboardView.EmojiKeyboardListener listener = ((EmojiKeyboardView) host).listener;
            if (listener != null) {
                listener.onEmojiSelected(emoji);
            }
        }
    }

    /** One page of emojis. */
    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
