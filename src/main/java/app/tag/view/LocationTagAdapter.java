/*
 * Builds the views for tags in a flow layout and keeps an optional leading location tag at the
 * front of the list. Each view gets an icon chosen from the tag's id and its tag_name as text.
 * Clicking a tag that is not a location tag calls the tag's directTo with this adapter's babyId.
 * addTag puts a new tag first, replacing a location tag that already sits at index 0.
 */
package app.tag.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.FlowLayout;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocationTagAdapter extends TagFlowAdapter {
    public final long babyId;

    public LocationTagAdapter(List tags, long babyId) {
        super(tags);
        this.babyId = babyId;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        return createTagView(parent, position, (TagEntity) o);
    }

    public View createTagView(final FlowLayout parent, int position, final TagEntity tag) {

        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_tag, parent, false);
        TextView textView = (TextView) tagView.findViewById(R.id.tag);
        // "location_more" gets the more icon, "location_one" gets the location icon, and any other
        // id gets the person icon.
        if (TextUtils.equals(tag.tag_id, "location_more")) {
            ViewUtils.setDrawables(textView, R.drawable.tag_more, 0, 0, 0);
        } else if (TextUtils.equals(tag.tag_id, "location_one")) {
            ViewUtils.setDrawables(textView, R.drawable.tag_location, 0, 0, 0);
        } else {
            ViewUtils.setDrawables(textView, R.drawable.ic_tag_human_sm, 0, 0, 0);
        }
        tagView.setOnClickListener(v -> onTagClicked(tag, parent, v));
        textView.setText(tag.tag_name);
        return tagView;
    }

    public final void onTagClicked(TagEntity tag, FlowLayout parent, View v) {
        // Both location ids start with "location", so clicks on them do nothing; tag_id must be
        // non-null here or startsWith throws.
        if(tag.tag_id.startsWith("location")) return;
        Context context = parent.getContext();
        tag.directTo(context, babyId);
    }

    public void addTag(TagEntity tag) {
        if(tags != null && !tags.isEmpty()){
            TagEntity tagEntity = (TagEntity) tags.get(0);
            // Only index 0 is checked. Example: [location_one, A] plus B gives [B, A], while [A,
            // location_one] plus B gives [B, A, location_one].
            if(tagEntity.tag_id.startsWith("location")) {
                tags.remove(tagEntity);
            }
        }else{
            // A null or empty list is replaced by a new list.
            tags = new ArrayList<>();
        }
        // A null tag still drops a leading location tag and triggers a refresh.
        if(tag!=null) {
            tags.add(0, tag);
        }
        notifyDataChanged();
    }
}
