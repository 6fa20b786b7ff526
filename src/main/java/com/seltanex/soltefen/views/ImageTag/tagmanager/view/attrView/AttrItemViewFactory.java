/*
 * Builds the editor row for one tag attribute. It picks an ItemView subclass from the attribute's
 * columns_type, then passes the new row the taken value and the attribute.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view.attrView;

import android.content.Context;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.DateItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.ItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.LocationItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.SpinnerItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.StringItemView;

public class AttrItemViewFactory {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_AGE = "dateage";
    public static final String TYPE_DATE = "datetime";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_SELECT = "select";

    public static ItemView createItemView(Context context, TagEntity.TagAttribute attribute, long taken) {
        ItemView itemView;
        // Matching is exact and case-sensitive. Text and any type not listed get a StringItemView,
        // and a null columns_type throws NullPointerException from the string switch.
        switch (attribute.columns_type) {
            case TYPE_DATE:
            case TYPE_AGE:
                itemView = new DateItemView(context);
                ((DateItemView)itemView).setMode(attribute.columns_type);
                break;
            case TYPE_LOCATION:
                itemView = new LocationItemView(context);
                break;
            case TYPE_SELECT:
                itemView = new SpinnerItemView(context);
                break;
            case TYPE_TEXT:
            default:
                itemView = new StringItemView(context);
                break;
        }
        // taken is applied before setData, so the row already holds it when the attribute is
        // bound.
        itemView.setTaken(taken);
        itemView.setData(attribute);

        return itemView;
    }
}
