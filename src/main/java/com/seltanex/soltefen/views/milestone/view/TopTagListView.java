package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.TagDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of a baby's top (pinned) milestone tags at the head of the milestone list:
 * each tag shows its icon and name; tapping one opens that tag's detail for the baby.
 */
public class TopTagListView extends RecyclerView {

    private final TagAdapter adapter = new TagAdapter();
    private long babyId = -1L;

    public TopTagListView(@NonNull Context context) {
        this(context, null);
    }

    public TopTagListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTagListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(adapter);
    }

    /** The baby whose tags these are; used when a tag is opened. */
    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setData(List<TagEntity> tags) {
        adapter.tags.clear();
        if (tags != null) {
            adapter.tags.addAll(tags);
        }
        adapter.notifyDataSetChanged();
    }

    private class TagAdapter extends RecyclerView.Adapter<TagHolder> {
        final List<TagEntity> tags = new ArrayList<>();

        @NonNull
        @Override
        public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = DeviceUtils.dpToPx(8);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView icon = new ImageView(context);
            int size = DeviceUtils.dpToPx(40);
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(icon);

            TextView name = new TextView(context);
            name.setMaxLines(1);
            name.setTextSize(12);
            name.setPadding(0, DeviceUtils.dpToPx(4), 0, 0);
            item.addView(name);
            return new TagHolder(item, icon, name);
        }

        @Override
        public void onBindViewHolder(@NonNull TagHolder holder, int position) {
            TagEntity tag = tags.get(position);
            tag.setTagIcon(holder.icon);
            holder.name.setText(tag.getTagName());
            holder.itemView.setOnClickListener(v -> TagDetailActivity.launchActivity(v.getContext(), tag, babyId, position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    private static class TagHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        TagHolder(@NonNull LinearLayout itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
