/*
 * Vertical panel that inflates a ViewPager with a TabLayout and fills the pager with two
 * EmojiBasicFragment pages, each wired back to this view. A tap in either page arrives at
 * onEmojiBasicSelected and goes on to the EmojiClickListener, if one is set. The only constructor
 * takes attributes, so it is built from XML. Its context must be a FragmentActivity so it can
 * reach the support fragment manager.
 */
package com.soltefen.chat.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltefen.chat.R;

public class EmojiView extends LinearLayout {
    private EmojiClickListener mListener;

    public void setEmojiClickListener(EmojiClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Without a listener, the selection is dropped.
     */
    void onEmojiBasicSelected(String emoji) {
        if (this.mListener != null) {
            this.mListener.onEmojiBasicSelected(emoji);
        }
    }

    public EmojiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_chat_emoji, this, true);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // The cast throws ClassCastException if the view is inflated in a context that is not a
        // FragmentActivity.
        viewPager.setAdapter(new EmojiVPAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()));
        // This creates one tab per adapter page, so getTabAt(0) and getTabAt(1) below exist only
        // after this call and only because getCount returns 2.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setCustomView(R.layout.tab_emoji_soltefen);
        tabLayout.getTabAt(1).setCustomView(R.layout.tab_emoji_basic);
    }

    class EmojiVPAdapter extends FragmentPagerAdapter {

        EmojiVPAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Every page gets a new fragment linked to this view so its taps reach
            // onEmojiBasicSelected.
            if (position == 0) {
                EmojiBasicFragment fragment = EmojiBasicFragment.newInstance();
                fragment.setEmojiView(EmojiView.this);
                return fragment;
            } else {
                EmojiBasicFragment basicFragment = EmojiBasicFragment.newInstance();
                basicFragment.setEmojiView(EmojiView.this);
                return basicFragment;
            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the two tabs given custom views in initView.
            return 2;
        }
    }

    /**
     * Callbacks for the host of the panel, registered through setEmojiClickListener.
     */
    public interface EmojiClickListener {

        void onEmojiBasicSelected(String emojiText);

        void onEmojiSelected();

        void onEmojiDelete();

        void onEmojiSend();
    }
}
