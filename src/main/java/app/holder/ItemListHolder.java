package app.holder;

import com.soltefen.lego.entity.MediaEntity;

import java.util.List;

/**
 * Event carrying the media entities picked on another screen (e.g. the tag screen) back to the
 * media selection screen, which shows them as its list; null items only redraw the list.
 */
public class ItemListHolder {

    public List<MediaEntity> items;

    public ItemListHolder(List<MediaEntity> items) {
        this.items = items;
    }
}
