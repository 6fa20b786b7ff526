package com.pribevia.calendar.impl;

import android.widget.ImageView;

/**
 * 加载图片的接口
 */
public interface OnCalendarLoadImageImpl {

    /**
     * 加载ImageView的图片
     *
     * @param imageView  图片控件
     * @param photoModel 图片url
     */
    void loadImage(ImageView imageView, String photoModel);
}
