package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import android.widget.LinearLayout;

import com.seltanex.soltefen.databinding.BravavanHomeUploadMenuItemBinding;

/**
 * One entry of the home upload menu (photo, diary, ...): an icon button above its label
 * (bravavan_home_upload_menu_item).
 */
public class BravavanHomeUploadMenuItem extends LinearLayout {

    public BravavanHomeUploadMenuItem(Context context) {
        this(context, null);
    }

    public BravavanHomeUploadMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BravavanHomeUploadMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        BravavanHomeUploadMenuItemBinding.inflate(LayoutInflater.from(context), this);
    }
}
