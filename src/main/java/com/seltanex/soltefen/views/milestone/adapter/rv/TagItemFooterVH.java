/*
 * Footer row that shows a tag's day description, or a prompt to add one, followed by an edit icon,
 * and lets editors change the text in a dialog. bindData must run before any tap, because the
 * click handler set in the constructor reads canEdit, fm and specialTagEntity. Saving updates
 * desText and the entity before the server call; if the call fails, the previous text is put back.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.TagDescEditDialog;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.widgets.THToast;

public class TagItemFooterVH extends BaseHolder {

    @BindView(R.id.tv_add_des)
    TextView addDesTv;

    private SpecialTagEntity specialTagEntity;
    private boolean canEdit;
    private String desText;
    /**
     * This holds the entity's description from before the latest edit, captured in the dialog
     * callback so that a failed request can restore it.
     */
    private String prevDesc;
    private FragmentManager fm;
    SpanUtils spanUtils;

    public void bindData(FragmentManager fm, boolean canEdit, boolean isChapter, SpecialTagEntity point) {
        this.fm = fm;
        this.canEdit = canEdit;
        this.specialTagEntity = point;
        desText = specialTagEntity.getDayDesc();
        if (TextUtils.isEmpty(desText)) {
            // With no description, editors see a gray prompt whose text depends on whether the tag
            // is unique, while viewers get an empty string and a transparent image in place of the
            // edit icon.
            spanUtils = new SpanUtils()
                    .append(canEdit ? (Global.getString(specialTagEntity.tag != null && specialTagEntity.tag.isUnique() ? R.string.add_desc : R.string.add_tag_desc)) : "")
                    .setForegroundColor(ResourceUtils.getColorResource(R.color.normal_gray))
                    .appendSpace(5)
                    .appendImage(!canEdit ? R.drawable.transparent : R.drawable.icon_edit_des_default, 2);
        } else {
            spanUtils = new SpanUtils()
                    .append(desText)
                    .appendSpace(5)
                    .appendImage(!canEdit ? R.drawable.transparent : R.drawable.icon_edit_des_default, 2);
        }

        addDesTv.setText(spanUtils.create());
        // The last two margin arguments are 22 dp, and then 60 dp for chapter rows or 0 for other
        // rows.
        ViewHelper.setMargins(addDesTv, 0, 0, DeviceUtils.dpToPx(22.0), DeviceUtils.dpToPx(isChapter ? 60.0 : 0.0));
    }

    private void updateDesc() {
        // The success path always redraws with the edit icon. On failure a toast appears, and
        // the text stored before the request is put back to the previous one.
        final SpecialTagEntity entity = specialTagEntity;
        // Both values are captured now so the callback restores the right entity even if the row
        // is rebound before the response arrives.
        final String previous = prevDesc;
        ImageTagServiceFactory.changeTagDesc(specialTagEntity.getBabyId(), specialTagEntity.getTagId(), specialTagEntity.getPostDescBean(), new THDataCallback<TagModifyForServer>() {
            @Override
            public void dataLoadSuccess(int i, TagModifyForServer tagModifyForServer) {
                addDesTv.setText(new SpanUtils()
                        .append(desText)
                        .appendSpace(5)
                        .appendImage(R.drawable.icon_edit_des_default, 2).create());
            }

            @Override
            public void dataLoadFail(int i, ServerError serverError) {
                entity.dayDesc = previous;
                // desText is reset only if this row still shows the same entity; otherwise the
                // field belongs to the newer binding.
                if (entity == specialTagEntity) desText = entity.getDayDesc();
                THToast.show(R.string.prompt_modify_fail);
            }
        });
    }

    public TagItemFooterVH(View itemView) {
        super(itemView);
        // addDesTv is used right after super(itemView), so it must already be bound by then.
        addDesTv.setOnClickListener(v-> editDesc(v));
    }

    private void editDesc(View view) {
        // Viewers get no dialog.
        if (!canEdit) return;
        // The lambda parameter desText is the new text and hides the field of the same name, which
        // is why the field is written as this.desText below.
        TagDescEditDialog.showDialog(fm, desText, Global.getString(specialTagEntity.tag != null && specialTagEntity.tag.isUnique() ? R.string.add_desc : R.string.add_tag_desc), desText -> {
            // This must be recorded before the entity is overwritten; otherwise a failure would
            // restore the new text.
            prevDesc = specialTagEntity.dayDesc;
            this.desText = desText;
            specialTagEntity.dayDesc = desText;
            updateDesc();
        });
    }
}
