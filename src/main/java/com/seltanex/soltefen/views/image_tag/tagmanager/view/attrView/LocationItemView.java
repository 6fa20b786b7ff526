/*
 * A read-only row showing an attribute's name and value. getValue returns the text in valueView,
 * and nothing in this class changes it after setData. Tapping the row only writes a log message.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import view.Logger2;

/**
 * 位置类型属性
 */
public class LocationItemView extends ItemView {
    public TextView titleView;
    public TextView valueView;

    @Override
    public void setData(TagEntity.TagAttribute attr) {
        super.setData(attr);
        titleView.setText(attr.columns_name);
        valueView.setText(attr.columns_value);
    }

    @Override
    public String getValue() {
        // Before setData this returns whatever text the layout gives valueView.
        return valueView.getText().toString();
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.tag_item_location_view, this);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.value);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.logInfo("跳转位置地图");
            }
        });
    }

    public LocationItemView(Context context) {
        super(context);
    }

    public LocationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
