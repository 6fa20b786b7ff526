/*
 * Stand-in for Toro 1.x (im.ene.lab.toro, jcenter-only, not served): Toro, which plays the video of the
 * first fully visible ToroVideoViewHolder of each registered RecyclerView once scrolling stops,
 * and pauses the others. Detaching the activity pauses them all.
 */
package im.ene.lab.toro;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import im.ene.lab.toro.widget.ToroVideoView;

import java.util.Map;
import java.util.WeakHashMap;

public final class Toro {

    private static final Map<RecyclerView, RecyclerView.OnScrollListener> REGISTERED = new WeakHashMap<>();
    private static final Map<Activity, Boolean> ATTACHED = new WeakHashMap<>();

    private Toro() {
    }

    public static void attach(Activity activity) {
        ATTACHED.put(activity, Boolean.TRUE);
    }

    public static void detach(Activity activity) {
        ATTACHED.remove(activity);
        for (RecyclerView view : REGISTERED.keySet()) {
            if (view.getContext() == activity) {
                pauseAll(view);
            }
        }
    }

    public static void register(final RecyclerView view) {
        if (view == null || REGISTERED.containsKey(view)) {
            return;
        }
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    update(recyclerView);
                }
            }
        };
        view.addOnScrollListener(listener);
        REGISTERED.put(view, listener);
        view.post(new Runnable() {
            @Override
            public void run() {
                update(view);
            }
        });
    }

    public static void unregister(RecyclerView view) {
        if (view == null) {
            return;
        }
        RecyclerView.OnScrollListener listener = REGISTERED.remove(view);
        if (listener != null) {
            view.removeOnScrollListener(listener);
        }
        pauseAll(view);
    }

    private static void update(RecyclerView view) {
        boolean started = false;
        Rect visible = new Rect();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            RecyclerView.ViewHolder holder = view.getChildViewHolder(child);
            if (!(holder instanceof ToroVideoViewHolder)) {
                continue;
            }
            ToroVideoView video = ((ToroVideoViewHolder) holder).getVideoView();
            if (video == null) {
                continue;
            }
            boolean fullyVisible = video.getVisibility() == View.VISIBLE && video.getHeight() > 0
                    && video.getGlobalVisibleRect(visible) && visible.height() >= video.getHeight();
            if (!started && fullyVisible && video.hasSource()) {
                if (!video.isPlaying()) {
                    video.start();
                }
                started = true;
            } else if (video.isPlaying()) {
                video.pause();
            }
        }
    }

    private static void pauseAll(RecyclerView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = view.getChildViewHolder(view.getChildAt(i));
            if (holder instanceof ToroVideoViewHolder) {
                ToroVideoView video = ((ToroVideoViewHolder) holder).getVideoView();
                if (video != null && video.isPlaying()) {
                    video.pause();
                }
            }
        }
    }
}
