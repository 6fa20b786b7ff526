/*
 * A LinearLayout tag chip whose label and icon children are looked up after XML inflation and then
 * filled from a TagEntity, with height and weight tags getting their own icon and text color.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view.tagView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class TagItemBig extends LinearLayout {

    private TextView mTextView;
    private ImageView mIconIv;

    public TagItemBig(Context context) {
        super(context);
    }

    public TagItemBig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagItemBig(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both child fields stay null until the inflated layout finishes, so setValue must only be
     * called after this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTextView = (TextView) findViewById(R.id.tvLabel);
        mIconIv = (ImageView) findViewById(R.id.ivCross);
    }

    public void setValue(TagEntity tagEntity) {
        // The view's tag holds the tag id, which can be read back later through getTag().
        setTag(tagEntity.tag_id);
        // Tag names that are neither height nor weight leave the icon and text color as they are,
        // and only the label text changes.
        if (TagUtil.isHeightTag(tagEntity.tag_name))
            fakeStatureView();
        else if (TagUtil.isWeightTag(tagEntity.tag_name))
            fakeWeightView();
        mTextView.setText(tagEntity.tag_name);
    }

    private void fakeStatureView() {
        mIconIv.setImageResource(R.drawable.icon_tag_height);
        mTextView.setTextColor(ResourceUtils.getColorResource(R.color.height));
    }

    private void fakeWeightView() {
        mIconIv.setImageResource(R.drawable.icon_tag_weight);
        mTextView.setTextColor(ResourceUtils.getColorResource(R.color.weight));
    }
}
