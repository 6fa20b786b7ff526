package visibility;

import android.graphics.Rect;
import android.view.View;

/**
 * Where one view stands on screen: its drawing rect (own coordinates), the part of it visible in
 * global coordinates, and the window's visible display frame. {@link #update} refreshes all three
 * from a view and tells whether any of them changed.
 */
public class VisibleRegion {
    public final Rect drawingRect = new Rect();
    public final Rect visibleRect = new Rect();
    public final Rect windowRect = new Rect();

    public static VisibleRegion obtain() {
        return new VisibleRegion();
    }

    /**
     * Reads the view's current rects into region. A view that is not visible at all gets an empty
     * visible rect. Returns true when any rect differs from what region held before.
     */
    public static boolean update(VisibleRegion region, View view) {
        Rect drawing = new Rect();
        Rect visible = new Rect();
        Rect window = new Rect();
        view.getDrawingRect(drawing);
        if (!view.getGlobalVisibleRect(visible)) {
            visible.setEmpty();
        }
        view.getWindowVisibleDisplayFrame(window);
        boolean changed = !drawing.equals(region.drawingRect)
                || !visible.equals(region.visibleRect)
                || !window.equals(region.windowRect);
        region.drawingRect.set(drawing);
        region.visibleRect.set(visible);
        region.windowRect.set(window);
        return changed;
    }
}
