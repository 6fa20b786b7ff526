/*
 * A bottom-menu tab view that inflates its own layout and shows a name, an icon and an optional
 * tips badge. setData stores a pressed and a normal icon id. On a selection change,
 * dispatchSetSelected swaps the icon between them and marks the name view selected. isSelected
 * then reads that state back from the name view. Call setData before any selection change: until
 * then both stored ids are 0.
 */
package com.seltanex.soltefen.views.bravavan.home.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;

import skin.support.widget.SkinCompatTextView;

public class BravaVanHomeTabItem extends FrameLayout{
    private ImageView mIconIv;
    private SkinCompatTextView mNameTv;
    private TextView mTipsTv;
    private int pressIconResId,normalIconResId;
    public BravaVanHomeTabItem(@NonNull Context context) {
        super(context);
        initView();
    }

    public BravaVanHomeTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // Attaching to this FrameLayout makes the inflated views its children, which is why the
        // findViewById calls below on this view succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.bravavan_tab_layout,this,true);
        mIconIv = findViewById(R.id.bravavan_tab_icon_press);
        mTipsTv = findViewById(R.id.bravavan_tab_tips_press);
        mNameTv = findViewById(R.id.tvTitle);
    }

    /**
     * 设置item的icon和name，一次设置就行，可根据select的状态改变
     * @param iconPress 选中的icon
     * @param iconNormal 普通的icon
     * @param name
     */
    public void setData(@DrawableRes int iconPress, @DrawableRes int iconNormal, @StringRes int name){
        pressIconResId = iconPress;
        normalIconResId = iconNormal;
        // Always starts with the normal icon, whatever the current selection. The pressed icon
        // appears only on a later selection change.
        mIconIv.setImageResource(normalIconResId);
        mNameTv.setText(name);
    }

    /**
     * 设置提示（如小红点或消息提醒），可随时设置
     * @param tips 如果null则不显示
     */
    public void setTips(String tips){
        // Only null hides the badge, and GONE means it takes no space. An empty string still shows
        // an empty badge.
        mTipsTv.setVisibility(tips == null ? GONE : VISIBLE);
        mTipsTv.setText(tips);
    }
    @Override
    public void dispatchSetSelected(boolean selected) {
        mNameTv.setSelected(selected);
        mIconIv.setImageResource(selected ? pressIconResId : normalIconResId);
    }
    @Override
    public boolean isSelected() {
        // Reads the name view, which dispatchSetSelected updates on each selection change, so this
        // reflects the last state passed down.
        return mNameTv.isSelected();
    }
}
