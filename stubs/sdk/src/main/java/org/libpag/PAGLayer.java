/*
 * Stand-in for libpag's PAGLayer (org.libpag, com.tencent.tav:libpag). The real library renders
 * through native code that can't be loaded on this JVM, so this plain class keeps what the app
 * reads of a layer: its name, its duration and the layer type constants that
 * PAGFile.getLayersByEditableIndex takes.
 */
package org.libpag;

import android.graphics.RectF;

/** One layer of a PAG animation: a name and a duration in microseconds. */
public class PAGLayer {

    public static final int LayerTypeUnknown = 0;
    public static final int LayerTypeNull = 1;
    public static final int LayerTypeSolid = 2;
    public static final int LayerTypeText = 3;
    public static final int LayerTypeShape = 4;
    public static final int LayerTypeImage = 5;
    public static final int LayerTypePreCompose = 6;

    private final String name;
    private final long durationMicros;

    PAGLayer(String name, long durationMicros) {
        this.name = name == null ? "" : name;
        this.durationMicros = Math.max(0, durationMicros);
    }

    /** The layer's name as set in After Effects ("" when it has none). */
    public String layerName() {
        return name;
    }

    /**
     * The area the layer is shown in, in pixels of its composition; empty here, as the layers'
     * geometry is not decoded.
     */
    public RectF getBounds() {
        return new RectF();
    }

    /** The layer's duration in microseconds. */
    public long duration() {
        return durationMicros;
    }
}
