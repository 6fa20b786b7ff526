/*
 * Binds tag beans to card rows in a list. The constructor gives the base adapter the card layout
 * and the data. convert casts each item and passes it to bindTag, which fills in the image and the
 * name.
 */
package app.quavabex;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import app.imageloader.ImageLoader2;

import java.util.List;

public class TagListAdapter3 extends CommonAdapter {

    public TagListAdapter3(List datas) {
        super(R.layout.item_tag_list_card, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Every item must be an NTagServerBean; any other type makes this cast throw
        // ClassCastException.
        bindTag(holder, (NTagServerBean) item);
    }

    public void bindTag(BaseViewHolder holder, NTagServerBean item){
        // The image is set from the first moment when moments is non-empty; otherwise it is cleared.
        if (item.moments != null && !item.moments.isEmpty()) {
            holder.showImage(R.id.item_tag_image, item.moments.get(0).getPicture(ImageLoader2.HALF_SIZE));
        } else {
            holder.showImage(R.id.item_tag_image, null);
        }

        // The name is set whether or not an image was found.
        holder.setText(R.id.item_tag_name, item.tag_name);
    }
}
