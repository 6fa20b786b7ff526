/*
 * Displays one step of a relation chain: a member's avatar, a relation label, a trailing arrow and
 * left and right connector views. Construction inflates item_relation_chain into this layout and
 * binds the child views, so setData, showLeft and hideRight work only once a constructor has
 * finished.
 */
package com.seltanex.soltefen.views.familytree.views.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.familytree.model.UserEntity;

public class RelationChainItem extends LinearLayout{

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.left_view)
    View leftView;
    @BindView(R.id.right_view)
    View rightView;
    UserEntity userEntity;

    public RelationChainItem(Context context) {
        super(context);
        init();
    }

    public RelationChainItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelationChainItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this item;
     * ButterKnife.bind must come after inflation, or its required lookups find no views.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_relation_chain, this);
        ButterKnife.bind(this);
    }

    public void setData(User member, String relationName){
        setData(member, relationName, false);
    }
    /**
     * With lastItem true the arrow turns INVISIBLE and keeps its space, while the right connector
     * turns GONE and frees its space. With false both are VISIBLE, so a hideRight made before
     * setData is undone.
     */
    public void setData(User member, String relationName, boolean lastItem){
        userEntity = new UserEntity(member);
        userEntity.showMemberAvatar(avatarIv);
        nameTv.setText(relationName);
        arrowIv.setVisibility(lastItem ? INVISIBLE : VISIBLE);
        rightView.setVisibility(lastItem ? GONE : VISIBLE);
    }

    /**
     * setData never touches leftView, so once shown it stays visible.
     */
    public void showLeft(){
        leftView.setVisibility(VISIBLE);
    }
    public void hideRight(){
        rightView.setVisibility(GONE);
    }
}
