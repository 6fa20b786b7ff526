package com.seltanex.soltefen.views.ImageTag.tagmanager.view.attrView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

/**
 * Base of the editors for one tag attribute (made by AttrItemViewFactory): it holds the attribute
 * and the shooting time the caller passes in; subclasses build their views in initView and give
 * the edited value from getValue.
 */
public abstract class ItemView extends LinearLayout {

    public TagEntity.TagAttribute tagAttribute;
    /** Shooting time, passed in by the caller. */
    public long taken;

    public ItemView(Context context) {
        super(context);
        initView();
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from this constructor, before the subclass's field initializers, so it must not rely
     * on fields a subclass initializes in their declarations.
     */
    protected abstract void initView();

    public abstract String getValue();

    public void setData(TagEntity.TagAttribute attr) {
        tagAttribute = attr;
    }

    public void setTaken(long taken) {
        this.taken = taken;
    }
}
