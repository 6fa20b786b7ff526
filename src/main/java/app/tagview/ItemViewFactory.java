/*
 * Builds the editor view for one tag attribute, choosing the view class from columns_type, then
 * hands it the original taken time and the attribute. Both date types share DateItemView and
 * differ only by the mode string they set.
 */
package app.tagview;

import android.content.Context;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.DateItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.ItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.LocationItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.SpinnerItemView;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.attrView.StringItemView;

/**
 * Item view 工厂类
 */

public abstract class ItemViewFactory {
    public static ItemView createItemView(Context context, TagEntity.TagAttribute tagAttribute, long orgTakenTime) {
        ItemView itemView = null;
        // A switch on a String throws NullPointerException when columns_type is null. An unknown
        // type falls back to a text view, so itemView is never null below.
        switch (tagAttribute.columns_type) {
            case "text":
                itemView = new StringItemView(context);
                break;
            case "dateage":
                DateItemView dateAgeView = new DateItemView(context);
                dateAgeView.setMode("dateage");
                itemView = dateAgeView;
                break;
            case "datetime":
                DateItemView dateTimeView = new DateItemView(context);
                dateTimeView.setMode("datetime");
                itemView = dateTimeView;
                break;
            case "location":
                itemView = new LocationItemView(context);
                break;
            case "select":
                itemView = new SpinnerItemView(context);
                break;
            default:
                itemView = new StringItemView(context);
                break;
        }
        // setTaken is called before setData, so the view already has the taken time when it
        // receives the attribute.
        itemView.setTaken(orgTakenTime);
        itemView.setData(tagAttribute);
        return itemView;
    }
}
