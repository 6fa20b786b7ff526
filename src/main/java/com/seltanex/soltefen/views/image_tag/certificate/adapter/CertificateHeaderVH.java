/*
 * Shows the certificate tag's name in the header row and passes a tap on the header container to
 * CategoryListener.onAddClick.
 */
package com.seltanex.soltefen.views.image_tag.certificate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class CertificateHeaderVH extends ContextViewHolder {

    @BindView(R2.id.mCertificateNameTv)
    TextView mCertificateNameTv;

    @Nullable
    private CertificateCategoryAdapter.CategoryListener listener;

    public CertificateHeaderVH(View itemView) {
        super(itemView);
    }

    public void bind(boolean large, @Nullable TagEntity tag, CertificateCategoryAdapter.CategoryListener listener) {
        // Stored before the null check, so taps still reach the listener while no tag is loaded.
        this.listener = listener;
        if (tag == null) return;

        mCertificateNameTv.setText(tag.tag_name);

        // Both branches set the padding because a recycled holder may carry the other state; large
        // adds 10dp on the left and on the right.
        if(large) {
            itemView.setPadding(DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10), 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
    }

    @OnClick(R2.id.rl_certificate_header)
    public void onClick() {
        if(listener != null) {
            listener.onAddClick();
        }
    }

}
