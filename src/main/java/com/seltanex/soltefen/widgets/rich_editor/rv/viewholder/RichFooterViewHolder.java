/*
 * Shows a footer line, built from the model's mObmeTix, in a RichTextView inside a
 * RichFooterFillLayout. The constructor sets the text inset and bottom-start gravity once. bind
 * passes editable to the fill layout and, outside edit mode, fills the text from a formatted
 * string resource with a sender label and the creation date. The focus and teardown methods do
 * nothing.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import com.seltanex.soltefen.R;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichFooterFillLayout;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;

import java.util.Date;

import richeditor.view.RichPaints;

public class RichFooterViewHolder extends RichBaseViewHolder {
    @BindView(R.id.tv_footer_content)
    RichTextView tvFooterContent;
    @BindView(R.id.rich_text_view)
    RichFooterFillLayout richFooterFillLayout;

    public RichFooterViewHolder(View itemView) {
        super(itemView);
        tvFooterContent.init(RichPaints.indent);
        tvFooterContent.setGravity(Gravity.START | Gravity.BOTTOM);
    }


    @Override
    public void clearFocus() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void requestFocus() {

    }

    @Override
    public void bind(RichMetaDataModel model, boolean editable) {
        bindFooter((RichFooterDataModel) model, editable);
    }

    public void bindFooter(RichFooterDataModel model, boolean editable) {
        super.bind(model, editable);
        richFooterFillLayout.setEditable(editable);
        ObmeTix obmeTixModel = model.mObmeTix;
        if (obmeTixModel != null) {
            // A relation that yields an empty or null label falls back to a fixed string resource.
            String from = StringFormatUtils.getRelationLabel(obmeTixModel.relation);
            if (TextUtils.isEmpty(from)) {
                from = Global.getStringResource(2131954370);
            }
            // getCreateTime is handed to Date, which reads it as milliseconds since the epoch.
            String date = DateUtils2.formatDateDefault(new Date(model.mObmeTix.getCreateTime()));
            // In edit mode this method never sets the footer text, and it sets nothing when
            // mObmeTix is null.
            if (!editable) {
                // When isFromMe holds, a fixed string resource takes the place of the relation
                // label in the same format, so the computed from value is left unused.
                if (model.mObmeTix.isFromMe()) {
                    tvFooterContent.setText(Global.getFormattedString(2131954267, ResourceUtils.getString(2131953503), date));
                } else {
                    tvFooterContent.setText(Global.getFormattedString(2131954267, from, date));
                }
            }

        }
    }
}
