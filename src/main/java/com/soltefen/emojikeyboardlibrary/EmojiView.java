/*
 * A vertical emoji panel: it inflates its layout, puts an EmojiPagerAdapter into a vertically
 * paging ViewPager2 and forwards taps on the delete and send buttons to an EmojiKeyboardClick
 * listener. Emoji data is fetched from EmojiKeyboardDataProvider on an IO thread. Only a non-empty
 * result makes the view hand the provider to the adapter, and that step runs back on the UI
 * thread. Detaching the view from its window releases the adapter.
 */
package com.soltefen.emojikeyboardlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.soltefen.th_base.thread.ThreadHelper;

import adapter.EmojiPagerAdapter;

import java.util.List;

public class EmojiView extends LinearLayout implements View.OnClickListener {
    public ViewPager2 viewPager;
    /**
     * Written from the IO thread in init(); it stays null until that load finishes.
     */
    public List emojis;
    public EmojiPagerAdapter adapter;
    private EmojiKeyboardClick listener;


    private void init() {
        // In the layout editor preview nothing is inflated and no data load starts, so the view
        // shows empty.
        if (isInEditMode()) {
            return;
        }
        setOrientation(VERTICAL);
        setClickable(true);
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the findViewById calls right after it find them.
        View.inflate(getContext(), R.layout.emoji_view, this);
        setBackgroundColor(Color.parseColor("#D0D3DD"));

        findViewById(R.id.emoji_delete_btn).setOnClickListener(this);
        findViewById(R.id.emoji_send_btn).setOnClickListener(this);

        viewPager = findViewById(R.id.emoji_vp);
        adapter = new EmojiPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Loading runs off the main thread, so init() returns before any emoji data exists.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                emojis = EmojiKeyboardDataProvider.getInstance().getData(getContext());
                // On a null or empty list the adapter is never given a loader.
                if (emojis == null || emojis.size() < 1) {
                    return;
                }
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setLoader(EmojiKeyboardDataProvider.getInstance());
                    }
                });
            }
        });

    }

    public EmojiView(Context context) {
        super(context);
        init();
    }

    public EmojiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that come before setListener, or after it is given null, are ignored.
        if (listener == null) {
            return;
        }
        if (id == R.id.emoji_delete_btn) {
            listener.onEmojiDelete();
        } else if (id == R.id.emoji_send_btn) {
            listener.onEmojiSend();
        }
    }

    /** The listener that gets the picked emojis and the delete/send taps; null for none. */
    public EmojiKeyboardClick getListener() {
        return listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adapter.release();
    }

    public void setListener(EmojiKeyboardClick listener) {
        this.listener = listener;
    }

    /**
     * Swaps the delete button for the send button; nothing in this class shows the delete button
     * again.
     */
    public void showSendBtn() {
        findViewById(R.id.emoji_delete_btn).setVisibility(GONE);
        findViewById(R.id.emoji_send_btn).setVisibility(VISIBLE);
    }

    /** What the panel reports: a tapped emoji (its code from the emoji list), delete and send. */
    public interface EmojiKeyboardClick {
        void onEmojiSelected(String code);

        void onEmojiDelete();

        void onEmojiSend();
    }

}
