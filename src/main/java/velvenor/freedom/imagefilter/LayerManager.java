package velvenor.freedom.imagefilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The stacking order of the pendants (stickers) on a photo. Each layer has its own id (lid), the
 * pendant it shows (oid) and the areas that count as touching it. Level 0 is the bottom; the last
 * level is drawn on top. A removed layer is kept by id, so undo can put it back.
 */
public class LayerManager {

    /**
     * One layer: the pendant id, the areas it covers and the area a touch selects it by.
     */
    public static class Layer {
        private final long lid;
        private final long oid;
        private List<THRect> rects;
        private THRect touchRect;

        Layer(long lid, long oid, List<THRect> rects, THRect touchRect) {
            this.lid = lid;
            this.oid = oid;
            this.rects = rects;
            this.touchRect = touchRect;
        }

        public long getLid() {
            return lid;
        }

        public long getOid() {
            return oid;
        }

        public List<THRect> getRects() {
            return rects;
        }

        public THRect getTouchRect() {
            return touchRect;
        }

        /** A copy with its own copies of the areas. */
        @Override
        public Layer clone() {
            ArrayList<THRect> copy = new ArrayList<THRect>();
            if (rects != null) {
                for (THRect r : rects)
                    copy.add(r == null ? null : r.clone());
            }
            return new Layer(lid, oid, copy, touchRect == null ? null : touchRect.clone());
        }
    }

    private final HashMap<Long, Layer> layers = new HashMap<Long, Layer>();
    /** Layer ids from bottom to top. */
    private final ArrayList<Long> order = new ArrayList<Long>();
    private long nextLid = 0;

    /** Adds a layer for pendant oid on top of the others; returns its id. */
    public long addLayer(long oid, List<THRect> rects, THRect touchRect) {
        long lid = nextLid++;
        layers.put(lid, new Layer(lid, oid, rects, touchRect));
        order.add(lid);
        return lid;
    }

    /** The layer with this id (also after it was removed), or null. */
    public Layer getLayer(long lid) {
        return layers.get(lid);
    }

    /** Puts a saved copy back under its id, e.g. when undoing an edit. */
    public void putLayer(Layer layer) {
        if (layer != null)
            layers.put(layer.getLid(), layer);
    }

    /** Sets the areas of a layer after its pendant was moved, scaled or rotated. */
    public void updateLayer(long lid, List<THRect> rects, THRect touchRect) {
        Layer layer = layers.get(lid);
        if (layer == null)
            return;
        layer.rects = rects;
        layer.touchRect = touchRect;
    }

    /** The level of a layer (0 = bottom), or -1 when it isn't shown. */
    public int getLevel(long lid) {
        return order.indexOf(lid);
    }

    /** Moves the layer to the top; returns its new level, or -1 when it isn't shown. */
    public int setLayerTop(long lid) {
        if (order.indexOf(lid) < 0)
            return -1;
        return setLevel(lid, order.size() - 1);
    }

    /**
     * Puts the layer at the level (clamped to the stack); a level below 0 takes it off the stack.
     * Returns the level it ends at, or -1.
     */
    public int setLevel(long lid, int level) {
        order.remove(Long.valueOf(lid));
        if (level < 0 || !layers.containsKey(lid))
            return -1;
        level = Math.min(level, order.size());
        order.add(level, lid);
        return level;
    }

    /** Takes the layer off the stack; returns the level it had, or -1. */
    public int removeLayer(long lid) {
        int level = order.indexOf(lid);
        if (level >= 0)
            order.remove(level);
        return level;
    }

    /** How many layers are shown. */
    public int getSum() {
        return order.size();
    }

    /** The id of the layer at a level (0 = bottom). */
    public long getLid(int level) {
        return order.get(level);
    }

    /** The topmost layer whose touch area contains the point, or -1. */
    public long getTouchedLid(float x, float y) {
        for (int i = order.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(order.get(i));
            if (layer != null && layer.touchRect != null && layer.touchRect.isInArea(x, y))
                return layer.lid;
        }
        return -1L;
    }

    public void clear() {
        layers.clear();
        order.clear();
        nextLid = 0;
    }
}
