/*
 * Follows one View and reports changes in its visible region to a callback. attach() registers an
 * attach-state listener that adds this tracker as a pre-draw listener while the view is attached
 * and removes it on detach. Each pre-draw runs dispatchUpdate, which calls the callback only when
 * VisibleRegion.update returns true. setHidden suppresses reports while hidden, and reset()
 * unhooks everything so the tracker can be reused.
 */
package visibility;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewVisibilityTracker implements ViewTreeObserver.OnPreDrawListener {

    /**
     * A single region object is updated in place and handed to the callback each time.
     */
    public final VisibleRegion region = VisibleRegion.obtain();

    public View view;
    public View.OnAttachStateChangeListener attachListener;
    public PreDrawCallback callback;

    public boolean hidden;

    public interface PreDrawCallback {
        void onVisibleRegionChanged(VisibleRegion visibleRegion);
    }

    public void reset() {
        if (view != null) {
            view.removeOnAttachStateChangeListener(attachListener);
            updatePreDrawListener(view, false);
        }

        region.drawingRect.setEmpty();
        region.visibleRect.setEmpty();
        region.windowRect.setEmpty();
        view = null;
        attachListener = null;
        callback = null;
        hidden = false;
    }

    public void attach(View view, final PreDrawCallback cb) {
        // Resetting first makes a tracker moved to a new view stop listening to the old one.
        reset();

        this.view = view;
        this.callback = cb;
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                updatePreDrawListener(v, true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                updatePreDrawListener(v, false);
            }
        };
        view.addOnAttachStateChangeListener(attachListener);

        // A view that is already attached never fires onViewAttachedToWindow, so the listener is
        // set here. A view that is already laid out gets a report at once instead of waiting for
        // its next draw.
        updatePreDrawListener(view, isAttached(view));
        if (isLaidOut(view)) {
            dispatchUpdate();
        }
    }

    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }

    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }

    public final void updatePreDrawListener(View v, boolean attached) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        // Removing before adding keeps this tracker registered at most once on the observer,
        // however often the attach callback fires.
        vto.removeOnPreDrawListener(this);
        if (attached) {
            vto.addOnPreDrawListener(this);
        }
    }

    public void setHidden(boolean hidden) {
        // An unchanged value returns without dispatching; switching to visible dispatches at once.
        if (this.hidden == hidden) {
            return;
        }

        this.hidden = hidden;
        dispatchUpdate();
    }

    public final void dispatchUpdate() {
        if (view != null && callback != null && !hidden && VisibleRegion.update(region, view)) {
            callback.onVisibleRegionChanged(region);
        }
    }

    @Override
    public boolean onPreDraw() {
        dispatchUpdate();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
