package com.seltanex.soltefen.views.upload.GaldaRex.widget.layoutmanager;

import android.content.Context;

/**
 * The local gallery's {@link com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixLinearLayoutManager}
 * under the GaldaRex package name its older screens use.
 */
public class FixLinearLayoutManager extends com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixLinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }
}
