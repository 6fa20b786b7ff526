/*
 * Row model for FenceSelectAdapter. viewType selects the holder, and fenceServerBean carries the
 * data for fence and add rows. Each constructor fixes one kind of row.
 */
package com.seltanex.soltefen.views.pig2019.map.rv;

import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;

public class FenceVM {

    /**
     * These values are what the adapter switches on. Any other value is shown as a divider.
     */
    public static final int TYPE_FENCE = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DIVIDER = 2;

    public int viewType;

    public FenceServerBean fenceServerBean;

    /**
     * Used for divider rows. It leaves fenceServerBean null, which is safe only because divider
     * holders never read it.
     */
    public FenceVM(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Builds an add-template row with a new bean holding only a name and color. An empty name
     * makes the add holder ask the user for one.
     */
    public FenceVM(String name, String color) {
        viewType = TYPE_ADD;
        fenceServerBean = new FenceServerBean();
        fenceServerBean.name = name;
        fenceServerBean.textureColor = color;
    }

    /**
     * Wraps an existing fence by reference. Its holder posts this same bean when the row is
     * tapped.
     */
    public FenceVM(FenceServerBean bean) {
        viewType = TYPE_FENCE;
        fenceServerBean = bean;
    }
}
