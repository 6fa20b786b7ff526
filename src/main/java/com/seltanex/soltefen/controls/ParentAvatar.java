/*
 * An avatar tile made of a circular image, an optional badge image over it and a name label, all
 * inflated from one layout. Callers pick one of three setters. The URL overload shows a loaded
 * avatar at full opacity with an optional waiting badge. The resource-only overload shows a
 * half-transparent placeholder with an add badge. setData takes an explicit badge icon and a name.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class ParentAvatar extends FrameLayout {
    private ImageView mAvatar;
    private ImageView mAdd;
    private TextView mName;

    public ParentAvatar(Context context) {
        super(context);
        init();
    }

    public ParentAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParentAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.parent_avatar, this, true);
        mAvatar = (ImageView)findViewById(R.id.avatar);
        mAdd = (ImageView)findViewById(R.id.add);
        mName = (TextView)findViewById(R.id.name);
    }

    /**
     * A null or empty URL shows defaultAvatar directly. Otherwise ImageLoaderHelper loads the URL
     * into mAvatar as a circle, with defaultAvatar as the fallback image.
     */
    public void setAvatar(String url, int defaultAvatar, boolean addWaiting){
        if(TextUtils.isEmpty(url)){
            mAvatar.setImageResource(defaultAvatar);
        }else{
            ImageLoaderHelper.getInstance().showCircle(url, mAvatar, defaultAvatar);
        }

        // Resets the opacity that setAvatar(int) lowers to 0.5, so a tile reused after showing the
        // placeholder looks normal again.
        mAvatar.setAlpha(1.0f);
        if(addWaiting) {
            mAdd.setVisibility(VISIBLE);
            mAdd.setImageResource(R.drawable.icon_invite_waiting);
        }else{
            // INVISIBLE keeps the badge's space in the layout, while setData uses GONE, which
            // removes it.
            mAdd.setVisibility(INVISIBLE);
        }
    }

    public void setAvatar(int defaultAvatar){
        mAvatar.setImageResource(defaultAvatar);
        mAvatar.setAlpha(0.5f);
        mAdd.setVisibility(VISIBLE);
        mAdd.setImageResource(R.drawable.icon_add_avatar);
    }

    /**
     * An addIcon of 0 means no badge and hides it with GONE. The image opacity is not touched, so
     * it keeps whatever an earlier setAvatar call left.
     */
    public void setData(String avatarUrl, int defaultAvatar, int addIcon, String name){
        if(TextUtils.isEmpty(avatarUrl)){
            mAvatar.setImageResource(defaultAvatar);
        }else{
            ImageLoaderHelper.getInstance().showCircle(avatarUrl, mAvatar, defaultAvatar);
        }

        if(addIcon != 0){
            mAdd.setVisibility(VISIBLE);
            mAdd.setImageResource(addIcon);
        }else{
            mAdd.setVisibility(GONE);
        }

        setName(name);
    }

    public void setName(int resId){
        mName.setText(resId);
    }
    public void setName(String name){
        mName.setText(name);
    }
}
