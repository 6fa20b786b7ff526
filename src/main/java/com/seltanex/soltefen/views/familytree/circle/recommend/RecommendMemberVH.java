/*
 * Binds one RecyclerView row's avatar image and name text, then hands both views to a
 * RecommendModel, which fills them in and handles the row tap. setData stores the model that
 * onClick later uses.
 */
package com.seltanex.soltefen.views.familytree.circle.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;

public class RecommendMemberVH extends RecyclerView.ViewHolder {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;

    private RecommendModel model;

    public RecommendMemberVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Must run before the row is tapped, because onClick calls the stored model and it stays null
     * until this is called.
     */
    public void setData(RecommendModel model) {
        this.model = model;
        model.show(ivAvatar, tvName);
    }

    /**
     * With no id given, the click binding goes on the whole item view; the binding class attaches
     * its listener to the source view itself.
     */
    @OnClick
    void onClick(View view) {
        model.onClick(view.getContext());
    }
}
