/*
 * Provides a pull-to-refresh container whose header is created in every constructor. The header is
 * registered both as the header view and as a UI handler, so it receives the state and position
 * callbacks. The two setters forward to the header, choosing the preference key under which
 * completion times are stored.
 */
package com.seltanex.soltefen.controls.ptrlayout;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Frame layout that always uses a PtrSoltefenDefaultHeader, built from the same attributes, as both
 * its header view and a UI handler.
 */
public class PtrSoltefenFrameLayout extends PtrFrameLayout {

    private PtrSoltefenDefaultHeader mHeader;

    public PtrSoltefenFrameLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public PtrSoltefenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PtrSoltefenFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Passing this layout's attrs lets XML attributes on it, such as the rotate time,
        // configure the header.
        mHeader = new PtrSoltefenDefaultHeader(context, attrs);
        setHeaderView(mHeader);
        addPtrUIHandler(mHeader);
    }

    public void setLastUpdateTimeKey(String key) {
        mHeader.setLastUpdateTimeKey(key);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        mHeader.setLastUpdateTimeRelateObject(object);
    }
}
