/*
 * The base for attribute rows. Both constructors call initView from inside the superclass
 * constructor, which runs before subclass field initializers, so initView must not rely on them.
 * Fields without initializers keep the views it assigns. getValue implementations read the
 * attribute stored by setData.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

/**
 * 标签属性基类
 */
public abstract class ItemView extends LinearLayout {

    public TagEntity.TagAttribute attribute;
    /**
     * 拍摄时间，由调用者传入
     */
    public long taken;

    public ItemView(Context context) {
        super(context);
        init();
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initView();
    }

    public abstract void initView();

    public abstract String getValue();

    public void setData(TagEntity.TagAttribute attr) {
        attribute = attr;
    }

    public void setTaken( long taken) {
        this.taken = taken;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
