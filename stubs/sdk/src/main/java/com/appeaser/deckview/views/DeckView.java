/*
 * Stand-in for DeckView (com.appeaser.deckview, GitHub-only): DeckView, a vertical stack of cards,
 * one per item of the callback's data, each overlapping the one above it. A tap on a card reports
 * onItemClick; when swiping is enabled, a sideways fling dismisses the card (onViewDismissed).
 * notifyDataSetChanged rebuilds the cards from the data; with none left, onNoViewsToDeck is called.
 */
package com.appeaser.deckview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeckView<T> extends FrameLayout {

    /** The items of the deck and what happens to their cards. */
    public interface Callback<T> {
        List<T> getData();

        void loadViewData(WeakReference<DeckChildView<T>> weakView, T item);

        void unloadViewData(DeckChildView<T> view, T item);

        void onViewDismissed(DeckChildView<T> view, T item);

        void onItemClick(DeckChildView<T> view, T item);

        void onNoViewsToDeck();
    }

    private final ScrollView scrollView;
    private final LinearLayout column;
    private Callback<T> callback;
    private boolean swipeEnabled = true;

    private final Runnable rebuild = new Runnable() {
        @Override
        public void run() {
            rebuildCards();
        }
    };

    public DeckView(Context context) {
        this(context, null);
    }

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        column.setPadding(pad, pad, pad, pad);
        column.setClipChildren(false);
        scrollView.addView(column, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(Callback<T> callback) {
        this.callback = callback;
        rebuildCards();
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /** Scrolls so that the card at index is at the top. */
    public void scrollToChild(int index) {
        if (index >= 0 && index < column.getChildCount()) {
            final View child = column.getChildAt(index);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, child.getTop());
                }
            });
        }
    }

    /** Rebuilds the cards from the callback's data after delay milliseconds. */
    public void notifyDataSetChanged(long delay) {
        removeCallbacks(rebuild);
        if (delay > 0) {
            postDelayed(rebuild, delay);
        } else {
            rebuildCards();
        }
    }

    @SuppressWarnings("unchecked")
    private void rebuildCards() {
        if (callback == null) {
            return;
        }
        for (int i = 0; i < column.getChildCount(); i++) {
            DeckChildView<T> old = (DeckChildView<T>) column.getChildAt(i);
            callback.unloadViewData(old, old.item);
        }
        column.removeAllViews();
        List<T> data = callback.getData();
        if (data == null || data.isEmpty()) {
            callback.onNoViewsToDeck();
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int cardHeight = (int) ((width - dp(32)) * 0.75f);
        for (int i = 0; i < data.size(); i++) {
            final DeckChildView<T> card = new DeckChildView<>(getContext());
            card.item = data.get(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
            if (i > 0) {
                lp.topMargin = -cardHeight / 2;
            }
            column.addView(card, lp);
            attachGestures(card);
            callback.loadViewData(new WeakReference<>(card), card.item);
        }
    }

    private void attachGestures(final DeckChildView<T> card) {
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (callback != null) {
                    callback.onItemClick(card, card.item);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (swipeEnabled && callback != null && Math.abs(velocityX) > Math.abs(velocityY) * 2) {
                    callback.onViewDismissed(card, card.item);
                    return true;
                }
                return false;
            }
        });
        card.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
