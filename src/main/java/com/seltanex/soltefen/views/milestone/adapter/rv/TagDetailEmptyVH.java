/*
 * Fills the placeholder row shown for a tag with no content: a tip text view with an icon that,
 * when tapped, posts a TagDetailInsertTagsEvent carrying the entity's tag id and baby id. For a
 * unique tag whose flag is idcard, medical or insurance, it swaps in a matching tip and image.
 * Every other case shows the layout's own text and drawables. The first bindData call captures
 * those before anything changes them.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.ImageTag.tagDetails.events.TagDetailInsertTagsEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.greenrobot.eventbus.EventBus;

public class TagDetailEmptyVH extends BaseHolder {

    @BindView(R.id.info_tv)           TextView tipsTv;

    public TagDetailEntity tagDetailEntity;

    private CharSequence defaultTips;
    private Drawable[] defaultDrawables;

    public TagDetailEmptyVH(View itemView) {
        super(itemView);
    }

    public void bindData(TagDetailEntity model) {
        tagDetailEntity = model;
        // defaultDrawables marks whether the layout defaults have been captured, so they are read
        // only once, before any flag-specific change. Restoring them on each bind stops a recycled
        // holder from keeping an earlier tag's tip and icon.
        if (defaultDrawables == null) {
            defaultTips = tipsTv.getText();
            defaultDrawables = tipsTv.getCompoundDrawables();
        }
        tipsTv.setText(defaultTips);
        // getCompoundDrawables returns four entries in the order left, top, right, bottom, and
        // they are put back in that same order.
        tipsTv.setCompoundDrawables(defaultDrawables[0], defaultDrawables[1], defaultDrawables[2], defaultDrawables[3]);
        // For a missing entity, a missing tag or a non-unique tag, the text view shows its layout
        // content.
        if(tagDetailEntity == null || tagDetailEntity.getTag() == null || !tagDetailEntity.getTag().isUnique())
            return;

        // A switch on a null String throws. Flags other than these three keep the layout content.
        switch (tagDetailEntity.getTag().tag_flag) {
            case "idcard":
                tipsTv.setText(R.string.tag_idcard_tips);
                ViewHelper.setTextViewDrawable(tipsTv, 0, R.drawable.image_idcard_empty, 0, 0);
                break;
            case "medical":
                tipsTv.setText(R.string.tag_medical_tips);
                ViewHelper.setTextViewDrawable(tipsTv, 0, R.drawable.image_medical_empty, 0, 0);
                break;
            case "insurance":
                tipsTv.setText(R.string.tag_insurance_tips);
                ViewHelper.setTextViewDrawable(tipsTv, 0, R.drawable.image_insurance_empty, 0, 0);
                break;
        }
    }

    @OnClick(R.id.info_tv)
    void clickAddTagsBtn(View view) {
        // tagDetailEntity must have been bound as non-null before a tap, because its ids are read
        // here.
        EventBus.getDefault().post(new TagDetailInsertTagsEvent(tagDetailEntity.tag_id, tagDetailEntity.baby_id));
    }
}
