/*
 * Shows one family entry as an avatar and a name. Both constructors inflate the same layout into
 * this view and look up its two children. setData then fills them as an empty slot, an add button
 * or a real member.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleItemBean;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

public class FamilyView extends RelativeLayout {
    public FamilyView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout, so initView can find its children
        // on this view rather than on the returned one.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_select_family, this);
        initView(view);
    }

    public FamilyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_select_family, this);
        initView(view);
    }
    BabyCircleItemBean data;
    private TextView nameTv;
    private ImageView avatarIv;
    private void initView(View view) {
        nameTv = (TextView) findViewById(R.id.tv_name);
        avatarIv = (ImageView) findViewById(R.id.iv_avatar);
    }

    private void setSeleted(boolean selected) {
        if(selected) {
            avatarIv.animate().scaleX(1.5f).scaleY(1.5f).start();
        } else {
            avatarIv.animate().scaleX(1f).scaleY(1f).start();
        }
    }

    public void setData(BabyCircleItemBean data) {
        this.data = data;
        // A null bean blanks both the image and the text, so a reused view keeps nothing from
        // earlier data.
        if(data == null) {
            avatarIv.setImageResource(R.drawable.transparent);
            nameTv.setText("");
            return;
        } else if(TextUtils.isEmpty(data.name)) {
            // an entry without a name is shown as the "add" button
            avatarIv.setImageResource(R.drawable.icon_family_tags_add);
            nameTv.setText(R.string.btn_add);
            return;
        } else {
            // An avatar address goes to the image helper with the rounded default head as its
            // fallback resource; with no address, that default is set directly.
            if(!TextUtils.isEmpty(data.avatar)) {
                ImageLoaderHelper.getInstance().showCircle(data.avatar, avatarIv, R.drawable.image_head_user_rounded);
            } else {
                avatarIv.setImageResource(R.drawable.image_head_user_rounded);
            }
            nameTv.setText(data.name);
        }
    }
}
