/*
 * Connects the dialog's download button to its download method through a debouncing click
 * listener, and undoes that link on unbind.
 */
package com.seltanex.soltefen.views.album.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class LiteDownloadDialog_ViewBinding implements Unbinder {
    private LiteDownloadDialog target;

    private View btnDownloadView;

    public LiteDownloadDialog_ViewBinding(final LiteDownloadDialog target, View source) {
        this.target = target;

        // Fails with the quoted method name if the layout has no btn_download.
        btnDownloadView = Utils.findRequiredView(source, R.id.btn_download, "method 'download'");
        btnDownloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.download(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Clearing the listener drops the anonymous listener's reference to the dialog.
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;

    }
}
