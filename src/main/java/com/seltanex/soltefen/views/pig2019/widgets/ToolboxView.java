/*
 * Fills one toolbox row from server data: title, optional icon, an optional count badge and a hot
 * marker. A null entry hides the whole row.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.pig2019.beans.Pig2019ServerTimeline;

public class ToolboxView extends FrameLayout {
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvHot)
    TextView tvHot;

    /**
     * Only the two-argument constructor exists, so the row is created from XML or with attributes.
     */
    public ToolboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_toolbox, this, true);
        ButterKnife.bind(this);
    }

    public void setData(int position, Pig2019ServerTimeline.ToolBox toolBox) {
        if(toolBox == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The entry is stored as the tag so code holding the view can read it back.
            setTag(toolBox);
            // The first row (position 0) has no divider, and every later row shows one.
            divider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            tvTitle.setText(toolBox.title);

            // A badge of 0 or below hides the count. A positive badge is formatted into
            // vip_discount.
            if(toolBox.badge > 0) {
                tvCount.setText(ResourceUtils.getString(R.string.vip_discount, toolBox.badge));
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(toolBox.icon)) {
                // The image is cleared so a reused row does not keep an earlier icon.
                ivIcon.setImageDrawable(null);
            } else {
                ImageLoaderHelper.getInstance().show(toolBox.icon, ivIcon);
            }

            tvHot.setVisibility(toolBox.hot ? View.VISIBLE : View.GONE);
        }
    }
}
