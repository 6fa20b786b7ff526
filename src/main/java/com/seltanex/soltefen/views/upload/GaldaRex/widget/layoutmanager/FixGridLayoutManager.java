package com.seltanex.soltefen.views.upload.GaldaRex.widget.layoutmanager;

import android.content.Context;

/**
 * The local gallery's {@link com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixGridLayoutManager}
 * under the GaldaRex package name its older screens use.
 */
public class FixGridLayoutManager extends com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixGridLayoutManager {

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
