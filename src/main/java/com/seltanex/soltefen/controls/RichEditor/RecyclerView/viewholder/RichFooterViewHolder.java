/*
 * Holder for a footer row that shows a line built from a relation label and a date taken from the
 * model's ObmeTix, with fallbacks when either is absent. It also makes the fill layout editable or
 * not according to edit mode. Its focus and destroy callbacks do nothing.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichFooterDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichFooterFillLayout;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichTextView;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ObmeTix;

import java.util.Date;

public class RichFooterViewHolder extends RichBaseViewHolder<RichFooterDataModel> {

    @BindView(R.id.richFooterFillLayout)
    RichFooterFillLayout richFooterFillLayout;
    @BindView(R.id.tvFooterContent)
    RichTextView tvFooterContent;

    public RichFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(RichFooterDataModel data, boolean isEditMode) {
        // data must be non-null, because mObmeTix is read from it without a check.
        super.bindData(data, isEditMode);

        // Set on every bind because recycled holders may switch between edit and read mode.
        richFooterFillLayout.setEditable(isEditMode);

        String relation = null;
        Date created_at = null;

        ObmeTix obmeTix = data.mObmeTix;
        if (obmeTix != null) {
            relation = StringHelper
                    .getRelationVisibleByKey(data.mObmeTix.relation);
            created_at = data.mObmeTix.created_at;
        }

        // Covers both a missing ObmeTix and a relation key with no visible text; the parents
        // string is shown in either case.
        if(TextUtils.isEmpty(relation)){
            relation = Global.getString(R.string.setting_baby_info_parents);
        }

        // Without a creation time the current moment is used, so such a footer shows today's date.
        if(created_at==null){
            created_at = new Date();
        }

        // rich_footer_write_content is formatted with relation as the first argument and this date
        // as the second. Edit and read mode produce the same text.
        String date = DateHelper.getYYYYMMDDFormat(created_at.getTime());
        if (isEditMode) {
            tvFooterContent.setText(Global.getString(R.string.rich_footer_write_content, relation, date));
        } else {
            tvFooterContent.setText(Global.getString(R.string.rich_footer_write_content, relation, date));
        }
    }

    @Override
    public void requestFocus() {
    }

    @Override
    public void clearFocus() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onDestroy() {

    }

}
