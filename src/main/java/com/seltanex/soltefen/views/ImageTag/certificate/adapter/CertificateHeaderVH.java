/*
 * Holds the header row at the top of the list in normal mode. bindData shows the tag's name and
 * keeps the listener, so a tap on the add control calls onPlusClick.
 */
package com.seltanex.soltefen.views.ImageTag.certificate.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

public class CertificateHeaderVH extends BaseHolder {
    @BindView(R.id.tv_certificate_title)
    TextView mCertificateNameTv;

    CertificateCategoryAdapter.OnAddClickListener listener;

    public CertificateHeaderVH(View itemView) {
        super(itemView);
    }

    public void bindData(TagEntity entity, CertificateCategoryAdapter.OnAddClickListener listener) {
        this.listener = listener;
        // The listener is stored before the null check, so the add control still works while no
        // tag is known; in that case the title keeps its previous text.
        if (entity == null) {
            return;
        }
        mCertificateNameTv.setText(entity.tag_name);
    }

    @OnClick(R.id.tv_certificate_add)
    void onClick() {
        if (listener != null) {
            listener.onPlusClick();
        }
    }
}
