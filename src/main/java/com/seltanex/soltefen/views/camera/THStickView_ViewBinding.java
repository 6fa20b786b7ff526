/*
 * Fills the sticker view's progress bar and WebView fields from the inflated layout, failing with
 * the field name if either is missing or of the wrong type. On unbind it clears both fields; a
 * second unbind throws.
 */
package com.seltanex.soltefen.views.camera;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class THStickView_ViewBinding implements Unbinder {
    private THStickView target;

    public THStickView_ViewBinding(THStickView target, View source) {
        this.target = target;

        target.bbStickerViewPb = Utils.findRequiredViewAsType(source, R.id.bb_sticker_view_pb, "field 'bbStickerViewPb'", AppMainProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so its fields can still be cleared after this.target is set to null.
        THStickView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.bbStickerViewPb = null;
        target.webView = null;
    }
}
