/*
 * Holds the footer row shown when a tag has no moments; binding sets nothing, so the row shows
 * only what its layout inflates.
 */
package com.seltanex.soltefen.views.ImageTag.certificate.adapter;

import android.view.View;

import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

public class CertificateFooterVH extends BaseHolder {
    public CertificateFooterVH(View itemView) {
        super(itemView);
    }

    public void bindData() {
    }

}
