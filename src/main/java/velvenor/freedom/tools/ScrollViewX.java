package velvenor.freedom.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling, for screens whose action bar fades in as the content
 * scrolls up. The listener is the one set with setOnScrollViewListener or, when none is set, the
 * screen itself if it implements {@link OnScrollViewListener}. getAlphaforActionBar turns the
 * scroll position into the action bar's alpha.
 */
public class ScrollViewX extends ScrollView {

    /** Told whenever the view scrolls, with the new and the old scroll position. */
    public interface OnScrollViewListener {
        void onScrollChanged(ScrollViewX scrollView, int l, int t, int oldl, int oldt);
    }

    /** Default scroll distance over which the action bar goes from clear to opaque, in dp. */
    private static final int DEFAULT_FADE_DISTANCE_DP = 200;

    private OnScrollViewListener mListener;
    private int mFadeDistance;

    public ScrollViewX(Context context) {
        this(context, null);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFadeDistance = Math.round(DEFAULT_FADE_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mListener = listener;
    }

    /** The scroll distance, in pixels, over which getAlphaforActionBar goes from 0 to 255. */
    public void setFadeDistance(int px) {
        mFadeDistance = Math.max(1, px);
    }

    /** 0 (clear) at the top, rising evenly to 255 (opaque) once scrolled by the fade distance. */
    public int getAlphaforActionBar(int scrollY) {
        if (scrollY <= 0) {
            return 0;
        }
        if (scrollY >= mFadeDistance) {
            return 255;
        }
        return scrollY * 255 / mFadeDistance;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        OnScrollViewListener listener = mListener;
        if (listener == null && getContext() instanceof OnScrollViewListener) {
            listener = (OnScrollViewListener) getContext();
        }
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
