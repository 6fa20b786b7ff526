/*
 * Holder for a diary footer row with a single text view. It only records the model and edit mode
 * through the base class, and its focus and destroy callbacks do nothing.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichFooterDataModel;

public class RichDiaryFooterVH extends RichBaseViewHolder<RichFooterDataModel> {

    @BindView(R.id.rich_diary_footer_TV)
    TextView tv;

    public RichDiaryFooterVH(View itemView) {
        super(itemView);
    }

    /**
     * Nothing beyond the base bookkeeping happens here; tv is bound but never written in this
     * holder.
     */
    @Override
    public void bindData(RichFooterDataModel data, boolean isEditMode) {
        super.bindData(data, isEditMode);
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
