/*
 * Builds tag chips for a flow layout, picking the icon from tag_id: one icon for "location_more",
 * one for "location_one", and a generic tag icon for all others. Tapping a tag opens it through
 * directTo with the baby id, except for tags whose id starts with "location", where the tap does
 * nothing. refreshLocation keeps a single location tag at the front of the list.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.FlowLayout;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationTagAdapter extends TagFlowAdapter {
    /**
     * Passed to directTo when a tag is tapped.
     */
    private final long babyId;
    private TagEntity locationTag;

    public NotificationTagAdapter(List<TagEntity> data, long babyId) {
        super(data);
        this.babyId = babyId;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object item) {
        TagEntity tag = (TagEntity) item;
        Context context = parent.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_notification_tag, parent, false);
        TextView textView = contentView.findViewById(R.id.tv_tag_name);
        // TextUtils.equals also accepts a null tag_id here, which just gets the generic icon.
        if (TextUtils.equals(tag.tag_id, "location_more")) {
            ViewHelper.setTextViewDrawable(textView, R.drawable.ic_feeds_more_location, 0, 0, 0);
        }else if (TextUtils.equals(tag.tag_id, "location_one")){
            ViewHelper.setTextViewDrawable(textView, R.drawable.ic_feeds_one_location, 0, 0, 0);
        } else {
            ViewHelper.setTextViewDrawable(textView, R.drawable.ic_notification_tag_img_black, 0, 0, 0);
        }
        contentView.setOnClickListener(v -> {
            if (tag.tag_id.startsWith("location")) {
                return;
            }
            tag.directTo(parent.getContext(), babyId);
        });
        textView.setText(tag.tag_name);
        return contentView;
    }

    /**
     * Only the first tag is checked for a location id. For example, [location_one, a, b] with X
     * gives [X, a, b], and with null gives [a, b]; an empty or null list becomes [X] or stays
     * empty.
     */
    public void refreshLocation(TagEntity location) {
        if(tags != null && !tags.isEmpty()) {
            TagEntity l = (TagEntity) tags.get(0);
            if (l.tag_id.startsWith("location")) {
                tags.remove(l);
            }
        } else {
            tags = new ArrayList<>();
        }
        if (location != null) {
            tags.add(0, location);
        }
        notifyDataChanged();
    }
}
