/*
 * A compact link preview that shows an article's icon and title, or a progress bar while no
 * article is set. setLink switches between the two states. A click anywhere on the layout opens
 * the article's uri, but only once an article is set.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltanex.soltefen.BigCircle.helper.CircleSwitchUriHelper;
import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

public class LinkContentLayout extends LinearLayout implements View.OnClickListener {

    @Bind(R.id.imgLinkIcon)
    ImageView imgLinkIcon;

    @Bind(R.id.tvLinkTitle)
    TextView tvLinkTitle;

    @Bind(R.id.pgbLinkLoad)
    AppMainProgressBar pgbLinkLoad;

    @Bind(R.id.layoutLinkInside)
    public LinearLayout layoutLinkInside;

    ArticleModel model;

    public LinkContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view and the fields are bound right after, so setLink
        // works as soon as the constructor returns.
        LayoutInflater.from(context).inflate(R.layout.layout_link_content, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    public void setLink(ArticleModel model) {
        this.model = model;
        // A null model means the preview is still loading, so the icon and title are hidden and
        // the spinner is shown. A later non-null call reverses this.
        if(model == null) {
            imgLinkIcon.setVisibility(GONE);
            tvLinkTitle.setVisibility(GONE);
            pgbLinkLoad.setVisibility(View.VISIBLE);
        }
        else {
            imgLinkIcon.setVisibility(View.VISIBLE);
            tvLinkTitle.setVisibility(View.VISIBLE);
            // The image URL goes through the shared image loader, and the title text comes from
            // the model's title field.
            ImageLoaderHelper.getInstance().show(model.getImgUrl(), imgLinkIcon);
            tvLinkTitle.setText(model.title);
            pgbLinkLoad.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks while loading do nothing, since there is no uri to open yet.
        if(model != null) {
            CircleSwitchUriHelper.switchToUri(getContext(), model.uri, null);
        }
    }
}
