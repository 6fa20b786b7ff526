/*
 * Overlays a draggable scroll handle and a date bubble on a list. setRecyclerView records the
 * list's orientation and installs a scroll listener. Each scroll shows the handle, moves it to
 * match the scroll position and schedules it to hide after 1.5s. Dragging the handle works the
 * other way: the touch position is mapped to an item index, the list jumps there, and the handle
 * and bubble text follow. Handler message 0 is the shared hide timer, cancelled while the handle
 * is held and restarted on release.
 */
package com.seltanex.soltefen.views.upload.online_gallery.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;

import app.section.DateSectionAdapter;

public class RecyclerViewFastScroll extends FrameLayout {

    /**
     * Taken from the LinearLayoutManager in setRecyclerView and used to choose the axis in every
     * calculation.
     */
    public int orientation;
    public RecyclerView recyclerView;
    /**
     * Position of the touch that grabbed the handle. Drags are measured from here, not from the
     * previous move event.
     */
    public float downX;
    public float downY;
    public View handle;
    /**
     * Starts false, and while it is false, touches never grab the handle.
     */
    public boolean handleVisible;
    public int scrollRange;
    public View bubble;
    public TextView primaryText;
    public TextView secondaryText;

    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                hideHandle();
            }
            return true;
        }
    });
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            showHandle();
            handler.removeMessages(0);
            // Each scroll pushes the hide back by another 1.5s, so the handle stays visible while
            // scrolling continues.
            handler.sendEmptyMessageDelayed(0, 1500L);
            refreshScrollHandle();
        }
    };

    public RecyclerViewFastScroll(Context context) {
        super(context);
        initial(context);
    }

    public RecyclerViewFastScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public RecyclerViewFastScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initial(context);
    }

    private void initial(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_fast_scroll, this, true);
        handle = findViewById(R.id.handle);
        bubble = findViewById(R.id.bubble);
        primaryText = (TextView)findViewById(R.id.primary_text);
        secondaryText = (TextView)findViewById(R.id.secondary_text);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The list must use a LinearLayoutManager and must be a CustomRecyclerView, because
        // refreshScrollHandle casts it. Set it before any touch or scroll, since both read it.
        LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
        orientation = manager.getOrientation();
        recyclerView.setOnScrollListener(scrollListener);
    }

    private void showHandle() {
        if(!handleVisible) {
            handleVisible = true;
            handle.setVisibility(View.VISIBLE);
        }
    }

    private void hideHandle() {
        // Scroll state 0 is idle. If the list is still moving, the handle stays visible and the
        // next scroll event schedules the hide again.
        if(handleVisible && recyclerView.getScrollState() == 0) {
            handleVisible = false;
            handle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the handle at the same fraction of this view as the list is scrolled. For example,
     * offset 500 of range 2400 with extent 400 in an 800px-tall view gives 200px.
     */
    private void refreshScrollHandle() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) this.recyclerView;
        if(orientation == RecyclerView.VERTICAL) {
            scrollRange = recyclerView.getVerticalRange();
            float ratio = (float)recyclerView.getVerticalOffset()/(scrollRange - recyclerView.computeVerticalScrollExtent());
            setPosition(getHeight() * ratio);
        } else {
            scrollRange = recyclerView.getHorizontalRange();
            float ratio = (float)recyclerView.getHorizontalOffset()/(scrollRange - recyclerView.computeHorizontalScrollExtent());
            setPosition(getWidth() * ratio);
        }
    }

    private void refreshDate() {
        if( recyclerView.getAdapter() instanceof DateSectionAdapter) {
            DateSectionAdapter adapter = (DateSectionAdapter) recyclerView.getAdapter();
            // The first attached child is the first visible item, and its adapter position selects
            // the section titles for the bubble.
            View v = recyclerView.getChildAt(0);
            int pos = recyclerView.getChildPosition(v);
            if(orientation == RecyclerView.HORIZONTAL) {
                // Uses the item two past the first visible child, clamped to the last item.
                // getSectionTitles must return at least two strings.
                pos += 2;
                pos = Math.min(pos, recyclerView.getAdapter().getItemCount() - 1);
            }
            String[] strings = adapter.getSectionTitles(pos);
            primaryText.setText(strings[0]);
            secondaryText.setText(strings[1]);
        }
    }

    private void setPosition(float targetPosition) {
        if(orientation == RecyclerView.VERTICAL) {
            // The handle is centred on the target and kept inside this view. In an 800px view with
            // a 40px handle, a target of 790 gives 770, which is clamped to 760.
            int y = getValueInRange(0, this.getHeight() - this.handle.getHeight(), (int)(targetPosition - (float)(this.handle.getHeight() / 2)));
            this.handle.setY((float)y);
        } else {
            int x = getValueInRange(0, this.getWidth() - this.handle.getWidth(), (int)(targetPosition - (float)(this.handle.getWidth() / 2)));
            this.handle.setX((float)x);
        }
    }

    private int getValueInRange(int min, int max, int value) {
        // Clamps value to the range [min, max]. If max is below min, max wins.
        int minimum = Math.max(min, value);
        return Math.min(minimum, max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            // ACTION_DOWN takes the gesture only when it starts on the visible handle. Returning
            // false lets the rest of the gesture go elsewhere.
            case 0:
                if(this.isPointInside(event.getX(), event.getY())) {
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.handler.removeMessages(0);
                    bubble.setVisibility(View.VISIBLE);
                    return true;
                }

                return false;
            case 1:
                // ACTION_UP restarts the hide timer and hides the date bubble.
                this.handler.sendEmptyMessageDelayed(0, 1500L);
                bubble.setVisibility(View.INVISIBLE);
                return true;
            case 2:
                // ACTION_MOVE acts only once the finger is more than 5px from the down point along
                // the scroll axis.
                if(this.couldMove(event.getX(), event.getY())) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    if(orientation == RecyclerView.VERTICAL) {
                        // Maps the touch's share of this view to an item index. For example, y =
                        // 400 in an 800px view over 100 items scrolls to item 50.
                        int itemPosition = (int)(event.getY() / this.getHeight() * itemCount);
                        recyclerView.scrollToPosition(itemPosition);
                    } else {
                        int itemPosition = (int)(event.getX() / this.getWidth() * itemCount);
                        recyclerView.scrollToPosition(itemPosition);
                    }
                    // The hide timer is cancelled again so the handle stays visible while it is
                    // dragged.
                    this.handler.removeMessages(0);
                    refreshScrollHandle();
                    refreshDate();
                }

                return true;
            default:
                return true;
        }
    }

    /**
     * Hit-tests the handle's current bounds, including all four edges, and only while the handle
     * is shown.
     */
    private boolean isPointInside(float x, float y) {
        boolean inside = false;
        if(!this.handleVisible) {
            return false;
        } else {
            if(x >= this.handle.getX() && x <= this.handle.getX() + (float)this.handle.getWidth() && y >= this.handle.getY() && y <= this.handle.getY() + (float)this.handle.getHeight()) {
                inside = true;
            }

            return inside;
        }
    }

    private boolean couldMove(float x, float y) {
        if(orientation == RecyclerView.VERTICAL) {
            return Math.abs(y - this.downY) > 5.0F;
        } else {
            return Math.abs(x - this.downX) > 5.0F;
        }
    }
}
