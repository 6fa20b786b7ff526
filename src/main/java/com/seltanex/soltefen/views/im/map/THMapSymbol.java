/*
 * Base for map overlays: a position, a draw order and visibility, which starts as true.
 */
package com.seltanex.soltefen.views.im.map;

public abstract class THMapSymbol {
    protected THLatLng center;
    protected int zIndex;
    protected boolean visible = true;

    public abstract void setVisible(boolean visible);

    public abstract void remove();
}
